/*
 * Loads messages.yml from the plugin folder, fills in any missing keys with built-in defaults, and
 * turns stored text into chat-ready strings. load() must run before any lookup, because both the
 * file and the configuration stay null until then. Lookups expand %prefix%, convert & codes to §
 * colour codes and can then swap caller-supplied placeholders.
 */
package com.zenlavia.penguin.messages;

import com.zenlavia.penguin.MainClass;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageManager {

    private final MainClass plugin;
    private File file;
    private FileConfiguration messages;

    public MessageManager(MainClass plugin) {
        this.plugin = plugin;
    }

    public void load() {
        file = new File(plugin.getDataFolder(), "messages.yml");

        if (!file.exists()) {
            // Copies the bundled default file on first run without overwriting an existing one.
            plugin.saveResource("messages.yml", false);
        }

        messages = YamlConfiguration.loadConfiguration(file);

        // Each addDefault reports whether it filled a missing key, and the results are OR-ed
        // together so the file is written once and only when something was added.
        boolean updated = false;

        updated |= addDefault(MessageKeys.PREFIX, "&b&lPenguin &8»");

        updated |= addDefault(MessageKeys.RELOAD_SUCCESS, "%prefix% &aConfiguration reloaded.");

        updated |= addDefault(MessageKeys.NO_PERMISSION, "&cYou do not have permission.");
        updated |= addDefault(MessageKeys.UNKNOWN_SUBCOMMAND, "%prefix% &cUnknown subcommand.");

        updated |= addDefault(MessageKeys.USAGE_RELOAD, "%prefix% &7Usage: &f/penguin reload");
        updated |= addDefault(MessageKeys.USAGE_ALERTS, "%prefix% &7Usage: &f/penguin alerts");

        updated |= addDefault(MessageKeys.REACH_ALERT, "%prefix% &f%player% failed &bReach &7(Distance: %distance%, VL: %vl%)");
        updated |= addDefault(MessageKeys.FLIGHT_ALERT, "%prefix% &f%player% failed &bFlight &7(AirTicks: %airticks%, VL: %vl%)");

        if (updated) {
            save();
        }
    }

    /**
     * Re-reads the file from disk, so edits made by hand take effect and any keys removed from the
     * file are restored.
     */
    public void reload() {
        load();
    }

    public void save() {
        try {
            messages.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean addDefault(String path, Object value) {
        if (!messages.isSet(path)) {
            messages.set(path, value);
            return true;
        }
        return false;
    }

    public String getMessage(String path) {
        // A missing path yields an empty string, so the result is never null.
        String msg = messages.getString(path, "");
        // The prefix is inserted before colouring, so its & codes are converted too.
        msg = msg.replace("%prefix%", messages.getString(MessageKeys.PREFIX, "&b&lPenguin &8»"));
        return color(msg);
    }

    public String getRawMessage(String path) {
        return messages.getString(path, "");
    }

    private String color(String msg) {
        // Replaces every &, including any the text meant to show literally.
        return msg.replace("&", "§");
    }

    /**
     * Placeholders are read as name/value pairs, for example ("%player%", "Steve", "%vl%", "3"),
     * so they must come in an even count. Values are inserted after colouring, so any & in them
     * stays as typed.
     */
    public String getMessage(String path, String... placeholders) {
        String msg = getMessage(path);

        for (int i = 0; i < placeholders.length; i += 2) {
            String placeholder = placeholders[i];
            String value = placeholders[i + 1];
            msg = msg.replace(placeholder, value);
        }

        return msg;
    }
}
