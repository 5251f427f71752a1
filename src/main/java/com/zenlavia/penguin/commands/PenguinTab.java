package com.zenlavia.penguin.commands;

import java.util.List;
import java.util.Locale;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes only the first argument, with the subcommands that begin with what was typed.
 */
public class PenguinTab implements TabCompleter {

    private static final List<String> SUBCOMMANDS = List.of("reload", "alerts");

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1) return List.of();

        String typed = args[0].toLowerCase(Locale.ROOT);
        return SUBCOMMANDS.stream().filter(subcommand -> subcommand.startsWith(typed)).toList();
    }
}
