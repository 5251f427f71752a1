/*
 * Drives /penguin through the test server's console lines. It covers who may reload and what a
 * reload picks up from edited files, the alerts toggle with its permission and player-only rules,
 * the usage lines, unknown subcommands and tab completion.
 */
package com.zenlavia.penguin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {

    @TempDir
    File folder;

    @Test
    void reloadReadsEditedFilesForAdminsOnly() throws Exception {
        // No settings are passed, so the plug-in starts in an empty folder and writes its
        // defaults.
        PenguinServer penguin = new PenguinServer(folder, false);
        penguin.run("join Alex op", "join Kai");
        assertEquals("Penguin » Configuration reloaded.\n", penguin.run("cmd console penguin reload"));

        File configFile = new File(penguin.dataFolder, "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        // Turning Flight on and deleting the whole REPLAY section lets the later asserts see both
        // that the edit is read and that missing defaults are restored.
        config.set("CHECKS.FLIGHT.ENABLED", true);
        config.set("REPLAY", null);
        config.save(configFile);
        File messagesFile = new File(penguin.dataFolder, "messages.yml");
        YamlConfiguration messages = YamlConfiguration.loadConfiguration(messagesFile);
        messages.set("RELOAD.SUCCESS", "Done.");
        messages.save(messagesFile);

        // Kai is not op, so he lacks penguin.admin and nothing is reloaded; Flight stays off.
        assertEquals("[Kai] You do not have permission.\n", penguin.run("cmd Kai penguin reload"));
        assertFalse(MainClass.getInstance().getConfigManager().isFlightEnabled());

        // The new text has no %prefix%, so the reply is just "Done.".
        assertEquals("[Alex] Done.\n", penguin.run("cmd Alex penguin reload"));
        assertTrue(MainClass.getInstance().getConfigManager().isFlightEnabled());
        // The reload wrote the deleted REPLAY section back with its default of 120 seconds.
        assertEquals(120, YamlConfiguration.loadConfiguration(configFile).getInt("REPLAY.RECORD-SECONDS"));
    }

    @Test
    void alertsToggleForPlayersWithPermission() throws Exception {
        PenguinServer penguin = new PenguinServer(folder, false);
        // Bob is a Bedrock attacker and Kai stands 5 blocks out on the ground, so each hit exceeds
        // the Bedrock reach limit.
        penguin.run("join Alex op", "join Kai", "join Bob bedrock", "move Kai 5 64 0 ground");
        String hits = "hit Bob Kai";

        // Alex is op, so his alerts start on and this first toggle turns them off.
        assertEquals("[Alex] Penguin » Alerts disabled.\n", penguin.run("cmd Alex penguin alerts"));
        // Three flagged hits 50 ms apart reach the alert level, yet Alex, now muted, gets no line.
        String out = penguin.run(hits, "wait 0.05", hits, "wait 0.05", hits);
        assertTrue(out.contains("Bob failed Reach") && !out.contains("[Alex]"), out);

        assertEquals("[Alex] Penguin » Alerts enabled.\n", penguin.run("cmd Alex penguin alerts"));
        // After re-enabling, the very next flagged hit sends the alert to Alex first.
        assertTrue(penguin.run("wait 0.05", hits).startsWith("[Alex] Penguin » Bob failed Reach"));

        assertEquals("Only players can use this command.\n", penguin.run("cmd console penguin alerts"));
        assertEquals("[Kai] You do not have permission.\n", penguin.run("cmd Kai penguin alerts"));
    }

    @Test
    void usageUnknownSubcommandAndCompletions() throws Exception {
        PenguinServer penguin = new PenguinServer(folder, false);
        penguin.run("join Alex");

        assertEquals("[Alex] Penguin » Usage: /penguin reload\n[Alex] Penguin » Usage: /penguin alerts\n",
                penguin.run("cmd Alex penguin"));
        assertEquals("[Alex] Penguin » Unknown subcommand.\n", penguin.run("cmd Alex penguin foo"));
        // "R" is lower-cased before matching, so it completes to reload.
        assertEquals("[reload]\n", penguin.run("tab Alex penguin R"));
        // An empty first argument matches every subcommand, in list order.
        assertEquals("[reload, alerts]\n", penguin.run("tab Alex penguin "));
        // A second argument is present, so the list is empty.
        assertEquals("[]\n", penguin.run("tab Alex penguin reload "));
    }
}
