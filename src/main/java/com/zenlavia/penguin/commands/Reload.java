/*
 * Routes every /penguin subcommand. With no argument it prints both usage lines. "reload" needs
 * penguin.admin and re-reads the config and then the messages before confirming. "alerts" goes to
 * one Alerts object that this executor keeps. Any other word gets the unknown-subcommand message.
 * Each path returns true, so Bukkit never adds the plugin.yml usage text of its own.
 */
package com.zenlavia.penguin.commands;

import com.zenlavia.penguin.MainClass;
import com.zenlavia.penguin.messages.MessageKeys;
import com.zenlavia.penguin.messages.MessageManager;

import java.util.Locale;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * The executor of all of /penguin: reload is done here, alerts is handed on to Alerts.
 */
public class Reload implements CommandExecutor {

    private final MainClass plugin;
    /**
     * A single Alerts is made per executor and reused for every alerts call.
     */
    private final Alerts alerts = new Alerts();

    public Reload(MainClass plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        MessageManager messages = plugin.getMessageManager();

        if (args.length == 0) {
            sender.sendMessage(messages.getMessage(MessageKeys.USAGE_RELOAD));
            sender.sendMessage(messages.getMessage(MessageKeys.USAGE_ALERTS));
            return true;
        }

        // Locale.ROOT keeps the lower-casing independent of the server's default locale, so
        // "RELOAD" matches "reload" everywhere.
        switch (args[0].toLowerCase(Locale.ROOT)) {
            case "reload" -> {
                if (!sender.hasPermission("penguin.admin")) {
                    sender.sendMessage(messages.getMessage(MessageKeys.NO_PERMISSION));
                    return true;
                }
                plugin.getConfigManager().reload();
                messages.reload();
                // The success text is fetched after messages.reload(), so an edited RELOAD.SUCCESS
                // shows on this very reply, as CommandTest's "Done." shows.
                sender.sendMessage(messages.getMessage(MessageKeys.RELOAD_SUCCESS));
            }
            // The whole args array is passed on, so Alerts sees "alerts" at index 0.
            case "alerts" -> alerts.onCommand(sender, command, label, args);
            default -> sender.sendMessage(messages.getMessage(MessageKeys.UNKNOWN_SUBCOMMAND));
        }
        return true;
    }
}
