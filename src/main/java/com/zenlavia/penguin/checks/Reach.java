/*
 * Flags attacks on another player made from farther than a configured horizontal reach, keeping a
 * reach violation level in the attacker's PlayerData. Rapid repeat hits and hits shortly after
 * velocity are skipped, and the allowed distance grows for airborne fights and spear weapons. An
 * in-range hit decays the level. An out-of-range hit adds 1.0 and fires a PenguinViolationEvent,
 * and from level 3.0 it also sends an alert and notifies BetterReplay.
 */
package com.zenlavia.penguin.checks;

import com.zenlavia.penguin.MainClass;
import com.zenlavia.penguin.api.PenguinCheckType;
import com.zenlavia.penguin.api.PenguinViolationEvent;
import com.zenlavia.penguin.checks.alerts.AlertManager;
import com.zenlavia.penguin.data.PlayerData;

import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Reach {
    private static final double ALERT_VL = 3.0;
    private static final double ADDED_VL = 1.0;

    private final MainClass plugin;

    public Reach(MainClass plugin) {
        this.plugin = plugin;
    }

    public void handle(Player attacker, Player victim) {
        double maxReach = plugin.getConfigManager().getReachMax();

        PlayerData data = plugin.getPlayerDataManager().getPlayerData(attacker);
        long now = System.currentTimeMillis();

        // Hits within 40 ms of the last counted hit are dropped without refreshing the timestamp.
        if (now - data.getLastAttackTime() < 40L) {
            return;
        }

        // Stamped before the velocity exemption, so exempted hits still start a new 40 ms
        // throttle.
        data.setLastAttackTime(now);

        if (now - data.getLastVelocityTime() < 1500L) {
            return;
        }

        Location attackerLoc = attacker.getLocation();
        Location victimLoc = victim.getLocation();

        double deltaX = attackerLoc.getX() - victimLoc.getX();
        double deltaZ = attackerLoc.getZ() - victimLoc.getZ();

        // Only X and Z are used, so a height difference between the players does not change the
        // distance.
        double horizontalDistance = Math.sqrt((deltaX * deltaX) + (deltaZ * deltaZ));

        // Measure to the edge of the victim's hitbox rather than its center
        horizontalDistance -= 0.30;
        // Worked example: a victim 3.6 blocks away gives 3.3 after the hitbox adjustment. With a
        // configured maximum of 3.0 that hit is flagged on the ground, but it passes when either
        // player is airborne, since the limit becomes 3.35.
        horizontalDistance = Math.max(0.0, horizontalDistance);

        boolean airborneCombat = !attacker.isOnGround() || !victim.isOnGround();

        if (airborneCombat) {
            maxReach += 0.35;
        }

        // Only the main hand is read, and the spear match is made on whether the material name
        // contains "spear".
        Material weapon = attacker.getInventory().getItemInMainHand().getType();

        // Spears are allowed at least 5 blocks of reach
        if (weapon.name().toLowerCase(Locale.ROOT).contains("spear") && maxReach < 5.0) {
            maxReach = 5.0;
        }

        if (horizontalDistance <= maxReach) {
            data.removeReachVL(0.25);
            return;
        }

        // Each out-of-range hit adds a flat 1.0, while each in-range hit removes 0.25, so three
        // flagged hits from zero reach ALERT_VL.
        data.addReachVL(ADDED_VL);
        boolean alertReached = data.getReachVL() >= ALERT_VL;

        String information = String.format(
                Locale.ROOT,
                "distance=%.2f, maximum=%.2f, airborne=%s, weapon=%s",
                horizontalDistance,
                maxReach,
                airborneCombat,
                weapon.name()
        );

        publishViolation(attacker, data.getReachVL(), ADDED_VL, information, alertReached);

        if (alertReached) {
            String message = plugin.getMessageManager().getMessage(
                    "ALERTS.REACH",
                    "%player%", attacker.getName(),
                    "%distance%", String.format(Locale.ROOT, "%.2f", horizontalDistance),
                    "%vl%", String.format(Locale.ROOT, "%.1f", data.getReachVL())
            );

            AlertManager.sendAlert(attacker.getName(), "Reach", message);

            if (plugin.isBetterReplayHookEnabled()) {
                plugin.getBetterReplayHook().handleViolation(attacker, "Reach", data.getReachVL());
            }
        }
    }

    private void publishViolation(Player player, double violationLevel, double addedViolationLevel, String information, boolean alertReached) {
        PenguinViolationEvent event = new PenguinViolationEvent(
                player,
                PenguinCheckType.REACH,
                violationLevel,
                addedViolationLevel,
                information,
                alertReached
        );

        plugin.getServer().getPluginManager().callEvent(event);
    }
}
