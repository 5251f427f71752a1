/*
 * Starts a timed replay recording of a player when a check's violation level passes the configured
 * threshold, and stops it once that time has passed. If the save succeeds, it posts a webhook
 * notice. A concurrent set of player UUIDs allows at most one recording per player at a time. An
 * entry is added before the start is attempted and removed when the start fails or throws, or when
 * the scheduled stop finishes.
 */
package com.zenlavia.penguin.replay;

import com.zenlavia.penguin.MainClass;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.justindevb.replay.api.ReplayAPI;
import me.justindevb.replay.api.ReplayManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BetterReplayHook {
    private final MainClass plugin;
    /**
     * Concurrent set, because the stop task and the violation handlers may touch it at different
     * times.
     */
    private final Set<UUID> activeRecordings = ConcurrentHashMap.newKeySet();

    public BetterReplayHook(MainClass plugin) {
        this.plugin = plugin;
    }

    /**
     * Each gate returns early: replays disabled globally, violation level below the threshold, or
     * the specific check's replay toggle off. Check names are matched case-insensitively, and any
     * check other than Reach or Flight skips the per-check toggle.
     */
    public void handleViolation(Player player, String checkName, double violationLevel) {
        if (!plugin.getConfigManager().isReplayEnabled()) {
            return;
        }
        if (violationLevel < plugin.getConfigManager().getReplayRecordOnVl()) {
            return;
        }
        if (checkName.equalsIgnoreCase("Reach") && !plugin.getConfigManager().isReachReplayEnabled()) {
            return;
        }
        if (checkName.equalsIgnoreCase("Flight") && !plugin.getConfigManager().isFlightReplayEnabled()) {
            return;
        }
        startRecording(player, checkName);
    }

    private void startRecording(Player player, String checkName) {
        // Set.add returns false when the UUID is already present, so a second violation during an
        // active recording starts nothing new.
        if (!activeRecordings.add(player.getUniqueId())) {
            return;
        }
        String sessionName = buildSessionName(player, checkName);
        int seconds = plugin.getConfigManager().getReplayRecordSeconds();
        try {
            ReplayManager manager = ReplayAPI.get();
            boolean started = manager.startRecording(sessionName, List.of(player), seconds);
            if (!started) {
                activeRecordings.remove(player.getUniqueId());
                return;
            }
            // Bukkit runs 20 ticks per second, so with 30 configured seconds the stop runs after
            // 600 ticks.
            Bukkit.getScheduler().runTaskLater(plugin, () ->
                stopRecording(player.getUniqueId(), player.getName(), checkName, sessionName, seconds),
                seconds * 20L
            );
        } catch (Exception exception) {
            activeRecordings.remove(player.getUniqueId());
            plugin.getLogger().warning("Failed to start replay recording for " + player.getName() + ": " + exception.getMessage());
        }
    }

    /**
     * Receives the UUID and name as plain values rather than reading them from the player at stop
     * time.
     */
    private void stopRecording(UUID uuid, String playerName, String checkName, String sessionName, int seconds) {
        try {
            ReplayManager manager = ReplayAPI.get();
            boolean saved = manager.stopRecording(sessionName, true);
            if (saved) {
                ReplayWebhook.sendReplayCreated(playerName, checkName, sessionName, seconds);
            }
        } catch (Exception exception) {
            plugin.getLogger().warning("Failed to stop replay recording " + sessionName + ": " + exception.getMessage());
        } finally {
            // Runs whether saving succeeded, failed or threw, so the player can be recorded again
            // afterward.
            activeRecordings.remove(uuid);
        }
    }

    private String buildSessionName(Player player, String checkName) {
        String format = plugin.getConfigManager().getReplaySessionName();
        // The timestamp has second resolution, for example 2024-01-05_14-03-09, with dashes and
        // underscores in place of characters such as colons.
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss"));
        return format
            .replace("%player%", player.getName())
            .replace("%check%", checkName)
            .replace("%time%", time);
    }

    public boolean isRecording(Player player) {
        return activeRecordings.contains(player.getUniqueId());
    }
}
