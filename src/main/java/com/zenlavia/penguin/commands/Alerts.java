/*
 * Provides a command that lets a permitted player switch their own alerts on or off. AlertManager
 * reads that choice through hasAlertsEnabled.
 */
package com.zenlavia.penguin.commands;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Alerts implements CommandExecutor {

    /**
     * Stores only the players who opted out, so a player absent from the set, including one never
     * seen, counts as enabled. The set is held only in memory.
     */
    private static final Set<UUID> alertsDisabled = new HashSet<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(color("&cOnly players can use this command."));
            return true;
        }

        if (!player.hasPermission("penguin.alerts")) {
            player.sendMessage(color("&cYou do not have permission."));
            return true;
        }

        UUID uuid = player.getUniqueId();

        // Each use flips the player's state, so running the command twice returns it to where it
        // started.
        if (alertsDisabled.contains(uuid)) {
            alertsDisabled.remove(uuid);
            player.sendMessage(color("&b&lPenguin &8» &aAlerts enabled."));
        } else {
            alertsDisabled.add(uuid);
            player.sendMessage(color("&b&lPenguin &8» &cAlerts disabled."));
        }

        return true;
    }

    public static boolean hasAlertsEnabled(Player player) {
        return !alertsDisabled.contains(player.getUniqueId());
    }

    private String color(String text) {
        return text.replace("&", "§");
    }
}
