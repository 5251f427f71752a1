/*
 * Starts the plug-in twice in separate folders. The first start is in an empty folder and checks
 * that config.yml and messages.yml are written with their defaults. The second is given
 * out-of-range values and checks that they are replaced by the defaults while missing keys are
 * still added.
 */
package com.zenlavia.penguin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartupTest {

    @TempDir
    File folder;

    @Test
    void writesDefaultsAndResetsOutOfRangeValues() throws Exception {
        PenguinServer empty = new PenguinServer(new File(folder, "empty"), false);
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(empty.dataFolder, "config.yml"));
        YamlConfiguration messages = YamlConfiguration.loadConfiguration(new File(empty.dataFolder, "messages.yml"));
        // Passing true as the fallback means this passes only if the key was written as false.
        assertFalse(config.getBoolean("CHECKS.FLIGHT.ENABLED", true));
        assertEquals(3.2, config.getDouble("CHECKS.REACH.BEDROCK-MAX-REACH"));
        assertEquals("penguin-%player%-%check%-%time%", config.getString("REPLAY.SESSION-NAME"));
        assertEquals("%prefix% &aConfiguration reloaded.", messages.getString("RELOAD.SUCCESS"));

        // A reach of 50, 2 recording seconds and a trigger level of 0 are all outside the accepted
        // ranges.
        PenguinServer wrong = new PenguinServer(new File(folder, "wrong"), false,
                "CHECKS.REACH.BEDROCK-MAX-REACH", 50, "REPLAY.RECORD-SECONDS", 2, "REPLAY.RECORD-ON-VL", 0);
        config = YamlConfiguration.loadConfiguration(new File(wrong.dataFolder, "config.yml"));
        assertEquals(3.2, config.getDouble("CHECKS.REACH.BEDROCK-MAX-REACH"));
        assertEquals(120, config.getInt("REPLAY.RECORD-SECONDS"));
        assertEquals(5, config.getInt("REPLAY.RECORD-ON-VL"));
        // get() with Boolean.TRUE requires a stored Boolean, not just a truthy value, for a key
        // the settings never named.
        assertEquals(Boolean.TRUE, config.get("UPDATER.ENABLED"));
    }
}
