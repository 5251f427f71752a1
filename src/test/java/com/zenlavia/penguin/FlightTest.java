/*
 * Exercises the Flight check, which is off by default and switched on through config.yml here. One
 * test confirms that hovering is flagged from the eleventh air move. One runs a list of states and
 * block changes that must each keep the count at zero. One shows that a ground move restarts the
 * count without clearing the level.
 */
package com.zenlavia.penguin;

import static com.zenlavia.penguin.PenguinServer.repeat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlightTest {

    @TempDir
    File folder;

    @Test
    void hoveringIsFlaggedFromTheEleventhMove() throws Exception {
        PenguinServer penguin = new PenguinServer(folder, false, "CHECKS.FLIGHT.ENABLED", true);
        penguin.run("join Steve op");

        // Fourteen moves at y 66 with no ground flag moves 11 to 14, which gives four violations.
        String out = penguin.run(repeat(14, "move Steve 0 66 0"));

        assertEquals(4, penguin.violations.size());
        assertTrue(penguin.violations.get(0).getInformation().startsWith("airTicks=11"));
        // Steve is op, so the alert on the fourteenth move reaches him.
        assertTrue(out.contains("[Steve] Penguin » Steve failed Flight (AirTicks: 14, VL: 5.0)\n"), out);
    }

    @Test
    void exemptionsKeepTheCountFromGrowing() throws Exception {
        PenguinServer penguin = new PenguinServer(folder, false, "CHECKS.FLIGHT.ENABLED", true);
        // The last setup places a block at y 67, directly above the hover spot at y 66, by a
        // different player.
        List<String> setups = List.of("set %s flying true", "set %s gliding true", "set %s water true",
                "set %s lava true", "set %s climbing true", "set %s riptiding true", "set %s vehicle true",
                "set %s gamemode CREATIVE", "set %s effect LEVITATION", "set %s effect SLOW_FALLING",
                "velocity %s 0 0.5 0", "place %s 5 60 5 STONE", "break %s 5 60 5", "place Builder 0 67 0 STONE");
        penguin.run("join Builder");
        // Each setup gets its own fresh player, so no air count carries over from an earlier case.
        for (int i = 0; i < setups.size(); i++) {
            String name = "P" + i;
            penguin.run("join " + name, setups.get(i).formatted(name));
            // Twelve air moves would flag without an exemption, as the first test shows.
            assertEquals(0, penguin.flagged(repeat(12, "move " + name + " 0 66 0")), setups.get(i));
        }
    }

    @Test
    void groundMovesLowerTheLevelAndRestartTheCount() throws Exception {
        PenguinServer penguin = new PenguinServer(folder, false, "CHECKS.FLIGHT.ENABLED", true);
        penguin.run("join Steve");
        penguin.run(repeat(12, "move Steve 0 66 0"));
        penguin.run("move Steve 0 66 0 ground");

        // The ground move restarts the air count, so only the eleventh move flags. Its level of
        // 2.2 shows that the earlier violations were lowered by the ground move rather than
        // cleared.
        assertEquals(1, penguin.flagged(repeat(11, "move Steve 0 66 0")));
        assertEquals(2.2, penguin.violations.get(0).getViolationLevel(), 1e-9);
    }
}
