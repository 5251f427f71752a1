/*
 * Scores how long a survival player stays airborne without falling and turns that into a flight
 * violation level kept in PlayerData. Each handle call first clears the air-tick counter for any
 * exempt state: gliding, recent velocity, placing or breaking blocks, liquids, climbing, potion
 * effects, ground or a solid block overhead. Otherwise it counts one air tick. After the grace
 * count, a small vertical delta adds violation level, capped at MAX_VL, and fires a
 * PenguinViolationEvent; at ALERT_VL it also sends a staff alert and notifies BetterReplay.
 * Several of the exempt and grace paths slowly decay the level instead.
 */
package com.zenlavia.penguin.checks;

import com.zenlavia.penguin.MainClass;
import com.zenlavia.penguin.api.PenguinCheckType;
import com.zenlavia.penguin.api.PenguinViolationEvent;
import com.zenlavia.penguin.checks.alerts.AlertManager;
import com.zenlavia.penguin.data.PlayerData;

import java.util.Locale;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class Flight {

    private final MainClass plugin;

    /**
     * Air ticks allowed before the vertical delta is judged; ticks 1 to 10 only decay the level.
     */
    private static final int MAX_AIR_TICKS = 10;
    private static final double ALERT_VL = 5.0;
    private static final double MAX_VL = 20.0;

    /**
     * Exemption windows in milliseconds, measured from the timestamps PlayerData holds for the
     * last velocity, glide, block place and block break.
     */
    private static final long VELOCITY_EXEMPT_MS = 2500L;
    private static final long GLIDE_EXEMPT_MS = 3000L;
    private static final long BLOCK_PLACE_EXEMPT_MS = 750L;
    private static final long BLOCK_BREAK_EXEMPT_MS = 500L;

    /**
     * A delta below -0.03 counts as a real fall and resets the counter; one above 0.35 counts as a
     * rise, which decays the level but keeps the tick count.
     */
    private static final double MIN_DESCENDING_DELTA = -0.03;
    private static final double MIN_RISE_DELTA = 0.35;

    public Flight(MainClass plugin) {
        this.plugin = plugin;
    }

    public void handle(Player player) {
        if (!plugin.getConfigManager().isFlightEnabled()) return;
        if (player.getGameMode() != GameMode.SURVIVAL) return;
        if (player.isFlying()) return;
        if (player.isInsideVehicle()) return;

        PlayerData data = plugin.getPlayerDataManager().getPlayerData(player);

        long now = System.currentTimeMillis();

        // Stamping the glide time makes the GLIDE_EXEMPT_MS window keep exempting the player for
        // three seconds after gliding stops.
        if (player.isGliding()) {
            data.setLastGlideTime(now);
            resetAir(data);
            return;
        }

        if (now - data.getLastGlideTime() < GLIDE_EXEMPT_MS) {
            resetAir(data);
            return;
        }

        if (now - data.getLastVelocityTime() < VELOCITY_EXEMPT_MS) {
            resetAir(data);
            return;
        }

        if (now - data.getLastBlockPlaceTime() < BLOCK_PLACE_EXEMPT_MS) {
            resetAir(data);
            data.removeFlightVL(0.05);
            return;
        }

        if (player.isInWater() || player.isInLava() || player.isClimbing() || player.isRiptiding()) {
            resetAir(data);
            return;
        }

        if (player.hasPotionEffect(PotionEffectType.LEVITATION) || player.hasPotionEffect(PotionEffectType.SLOW_FALLING)) {
            resetAir(data);
            return;
        }

        if (player.isOnGround()) {
            resetAir(data);
            data.removeFlightVL(1.0);
            return;
        }

        // A solid block right above the head can hold the player in the air
        if (player.getLocation()
                .clone()
                .add(0, player.getHeight() + 0.1, 0)
                .getBlock()
                .getType()
                .isSolid()) {
            resetAir(data);
            return;
        }

        if (now - data.getLastBlockBreakTime() < BLOCK_BREAK_EXEMPT_MS) {
            resetAir(data);
            return;
        }

        // Reached only when no exemption applied; the counter keeps growing until a later call
        // resets it.
        data.setAirTicks(data.getAirTicks() + 1);

        if (data.getAirTicks() <= MAX_AIR_TICKS) {
            data.removeFlightVL(0.02);
            return;
        }

        // Read from PlayerData; this method does not compute it.
        double yDelta = data.getLastYDelta();

        if (yDelta < MIN_DESCENDING_DELTA) {
            resetAir(data);
            data.removeFlightVL(0.15);
            return;
        }

        if (yDelta > MIN_RISE_DELTA) {
            data.removeFlightVL(0.05);
            return;
        }

        // The longer the player hovers past the limit, the more each tick weighs
        double addedVl = 1.0 + ((data.getAirTicks() - MAX_AIR_TICKS) * 0.1);

        // Worked example: at 11 air ticks the added level is 1.1 and at 14 it is 1.4, so from zero
        // the sum 1.1+1.2+1.3+1.4 reaches the alert level of 5.0 on the fourth flagged tick.
        data.addFlightVL(addedVl);

        // Clamping at 20 bounds how long the level takes to decay back below the alert value.
        if (data.getFlightVL() > MAX_VL) {
            data.setFlightVL(MAX_VL);
        }

        boolean alertReached = data.getFlightVL() >= ALERT_VL;
        String information = String.format(
                Locale.ROOT,
                "airTicks=%d, yDelta=%.4f, onGround=%s",
                data.getAirTicks(),
                yDelta,
                player.isOnGround()
        );

        // The event fires on every added level, even below the alert threshold, and
        // isAlertThresholdReached tells listeners which case it is.
        publishViolation(player, data.getFlightVL(), addedVl, information, alertReached);

        if (alertReached) {
            String message = plugin.getMessageManager().getMessage(
                    "ALERTS.FLIGHT",
                    "%player%", player.getName(),
                    "%airticks%", String.valueOf(data.getAirTicks()),
                    "%vl%", String.format(Locale.ROOT, "%.1f", data.getFlightVL())
            );

            AlertManager.sendAlert(player.getName(), "Flight", message);

            if (plugin.isBetterReplayHookEnabled()) {
                plugin.getBetterReplayHook().handleViolation(player, "Flight", data.getFlightVL());
            }
        }
    }

    private void publishViolation(Player player, double violationLevel, double addedViolationLevel, String information, boolean alertReached) {
        PenguinViolationEvent event = new PenguinViolationEvent(
                player,
                PenguinCheckType.FLIGHT,
                violationLevel,
                addedViolationLevel,
                information,
                alertReached
        );

        plugin.getServer().getPluginManager().callEvent(event);
    }

    private void resetAir(PlayerData data) {
        data.setAirTicks(0);
    }
}
