/*
 * Sends a check alert to staff, the console and a webhook, and folds repeats for the same player
 * and check into a counter. Both static maps are keyed by "player:check" and rewritten on every
 * call, so the count depends on the gap since that key's previous alert.
 */
package com.zenlavia.penguin.checks.alerts;

import com.zenlavia.penguin.commands.Alerts;
import com.zenlavia.penguin.webhooks.WebhookManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AlertManager {

    private static final Map<String, Integer> alertCounts = new HashMap<>();
    private static final Map<String, Long> lastAlertTimes = new HashMap<>();
    private static final long STACK_WINDOW = 2000L;

    public static void sendAlert(String playerName, String checkName, String message) {
        long now = System.currentTimeMillis();
        String stackKey = playerName + ":" + checkName;

        int count = 1;

        if (lastAlertTimes.containsKey(stackKey)) {
            long lastTime = lastAlertTimes.get(stackKey);
            // The window is measured from the previous alert, not the first one, so alerts at 0,
            // 1500 and 3000 ms show as x1, x2 and x3, and a fourth at 5500 ms starts again at 1.
            if (now - lastTime <= STACK_WINDOW) {
                count = alertCounts.getOrDefault(stackKey, 1) + 1;
            }
        }

        alertCounts.put(stackKey, count);
        lastAlertTimes.put(stackKey, now);

        String finalMessage = message;

        if (count > 1) {
            finalMessage += " &8x" + count;
        }

        String formatted = color(finalMessage);

        // A player receives the alert only with the permission and without having toggled alerts
        // off, while the console always receives it.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!player.hasPermission("penguin.alerts")) continue;
            if (!Alerts.hasAlertsEnabled(player)) continue;
            player.sendMessage(formatted);
        }

        Bukkit.getConsoleSender().sendMessage(formatted);

        // The webhook text has each section sign and the character after it removed, so colour
        // codes are gone, including the one before the count.
        WebhookManager.sendAlert(
                checkName,
                playerName,
                color(finalMessage).replaceAll("§.", "")
        );
    }

    private static String color(String text) {
        return text.replace("&", "§");
    }
}
