/*
 * Exercises the Reach check for Bedrock attackers. It covers alerts to ops and the console, with
 * stacking of repeats; the PenguinViolationEvent contents for one flagged hit; and the cases that
 * are exempt, allowed or flagged, including a live change to the config.
 */
package com.zenlavia.penguin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlavia.penguin.api.PenguinCheckType;
import com.zenlavia.penguin.api.PenguinViolationEvent;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReachTest {

    private static final String HIT = "hit Alex Steve";
    /**
     * A Bedrock attacker at the origin and a target at x 5 give 4.70 in every alert; the level is
     * appended per assert.
     */
    private static final String ALERT = "Penguin » Alex failed Reach (Distance: 4.70, VL: ";

    @TempDir
    File folder;

    @Test
    void thirdFlaggedHitAlertsOpsAndConsoleAndRepeatsStack() throws Exception {
        PenguinServer penguin = new PenguinServer(folder, false);
        penguin.run("join Alex bedrock", "join Steve op", "join Kai", "move Steve 5 64 0 ground");

        // The first four hits are 50 ms apart. The 2.1 s wait before the fifth lets the repeat
        // count start over.
        String out = penguin.run(HIT, "wait 0.05", HIT, "wait 0.05", HIT, "wait 0.05", HIT, "wait 2.1", HIT);

        // Levels 1 and 2 are silent; level 3 reaches the alert threshold and prints once to Steve
        // and once, without a name, to the console.
        assertTrue(out.startsWith("[Steve] " + ALERT + "3.0)\n" + ALERT + "3.0)\n"), out);
        // The alert for level 4 follows the previous one closely, so it is marked x2.
        assertTrue(out.contains("[Steve] " + ALERT + "4.0) x2\n" + ALERT + "4.0) x2\n"), out);
        assertTrue(out.contains("[Steve] " + ALERT + "5.0)\n"), out);
        // Kai is not op and receives no alert.
        assertFalse(out.contains("[Kai]"), out);
    }

    @Test
    void eachFlaggedHitRaisesViolationEvent() throws Exception {
        PenguinServer penguin = new PenguinServer(folder, false);
        penguin.run("join Alex bedrock", "join Steve", "move Steve 5 64 0 ground", HIT);

        PenguinViolationEvent event = penguin.violations.get(0);
        assertEquals("Alex", event.getPlayer().getName());
        assertEquals(PenguinCheckType.REACH, event.getCheckType());
        // A single hit adds 1.0 to a level of zero, which is below the alert threshold.
        assertEquals(1.0, event.getViolationLevel());
        assertEquals(1.0, event.getAddedViolationLevel());
        assertTrue(event.getInformation().startsWith("distance=4.70, maximum=3.20"), event.getInformation());
        assertFalse(event.isAlertThresholdReached());
    }

    @Test
    void spacingExemptionsAndAllowances() throws Exception {
        PenguinServer penguin = new PenguinServer(folder, false);
        // Far stands at x 5 and Near at x 3.8; Close stays where players join.
        penguin.run("join Far", "join Near", "join Close", "move Far 5 64 0 ground", "move Near 3.8 64 0 ground");

        // The second hit comes with no wait, inside 40 ms of the first, so only one of the two is
        // flagged.
        assertEquals(1, penguin.flagged("join A bedrock", "hit A Far", "hit A Far"), "a hit within 40 ms");
        // Vertical velocity 0.4 exempts the next hit as knockback, while 0.3 in the next line does
        // not.
        assertEquals(0, penguin.flagged("join B bedrock", "velocity B 0 0.4 0", "hit B Far"), "knockback");
        assertEquals(1, penguin.flagged("join C bedrock", "velocity C 0 0.3 0", "hit C Far"), "a small push");
        // A half-block rise without ground counts as a Bedrock launch and exempts the hit.
        assertEquals(0, penguin.flagged("join D bedrock", "move D 0 64.5 0", "hit D Far"), "a Bedrock launch");
        assertEquals(0, penguin.flagged("join E bedrock", "hold E IRON_SPEAR", "hit E Far"), "a spear");
        // A sword gives no extra reach, so 3.8 blocks still flags.
        assertEquals(1, penguin.flagged("join F bedrock", "hold F IRON_SWORD", "hit F Near"), "a sword");
        // An attacker in the air is exempt.
        assertEquals(0, penguin.flagged("join G bedrock", "move G 0 64 0", "hit G Near"), "in the air");
        assertEquals(0, penguin.flagged("join Java", "hit Java Far"), "a Java player");

        penguin.flagged("join H bedrock", "hit H Far", "wait 0.05", "hit H Close", "wait 0.05", "hit H Far");
        // With 1.0 added per flag, as the event test shows, the in-reach hit took 0.25 off: 1.0
        // minus 0.25 plus 1.0 gives 1.75.
        assertEquals(1.75, penguin.violations.get(1).getViolationLevel(), "a hit within reach lowers the level");

        // The live config is edited without a reload, and the next hit is already skipped.
        MainClass.getInstance().getConfig().set("CHECKS.REACH.ENABLED", false);
        assertEquals(0, penguin.flagged("join I bedrock", "hit I Far"), "Reach turned off");
    }
}
