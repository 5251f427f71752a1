/*
 * Loads the plugin configuration and writes a default for each known key that is missing. It then
 * forces a few numeric values back into range and saves if anything changed. Call load at startup
 * and reload after the file has been edited. The getters read the live config on every call, so
 * they reflect the most recent load or reload.
 */
package com.zenlavia.penguin.config;

import com.zenlavia.penguin.MainClass;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private final MainClass plugin;

    public ConfigManager(MainClass plugin) {
        this.plugin = plugin;
    }

    public void load() {
        FileConfiguration config = plugin.getConfig();

        // This flag becomes true as soon as any addDefault call writes a missing key, and only
        // then is the file saved below.
        boolean updated = false;

        updated |= addDefault(config, ConfigKeys.ALERTS_ENABLED, true);

        updated |= addDefault(config, ConfigKeys.REACH_ENABLED, true);
        updated |= addDefault(config, ConfigKeys.REACH_MAX, 3.2);

        updated |= addDefault(config, ConfigKeys.FLIGHT_ENABLED, false);

        updated |= addDefault(config, ConfigKeys.WEBHOOKS_ENABLED, false);
        updated |= addDefault(config, ConfigKeys.WEBHOOKS_URL, "");
        updated |= addDefault(config, ConfigKeys.WEBHOOKS_REACH, true);
        updated |= addDefault(config, ConfigKeys.WEBHOOKS_FLIGHT, true);

        updated |= addDefault(config, ConfigKeys.REPLAY_ENABLED, true);
        updated |= addDefault(config, ConfigKeys.REPLAY_RECORD_ON_VL, 5);
        updated |= addDefault(config, ConfigKeys.REPLAY_RECORD_SECONDS, 120);
        updated |= addDefault(config, ConfigKeys.REPLAY_SESSION_NAME, "penguin-%player%-%check%-%time%");

        updated |= addDefault(config, ConfigKeys.REPLAY_REACH, true);
        updated |= addDefault(config, ConfigKeys.REPLAY_FLIGHT, true);

        updated |= addDefault(config, ConfigKeys.REPLAY_WEBHOOK_ENABLED, true);
        updated |= addDefault(config, ConfigKeys.REPLAY_WEBHOOK_URL, "");

        updated |= addDefault(config, ConfigKeys.BSTATS_ENABLED, true);
        updated |= addDefault(config, ConfigKeys.UPDATER_ENABLED, true);

        // Validation runs after the defaults have been written, so a missing key is already filled
        // when it is checked. Otherwise it would read as 0 and be reset.
        validate(config);

        // Saving and then reloading puts the added defaults on disk and makes the loaded config
        // match the file.
        if (updated) {
            plugin.saveConfig();
            plugin.reloadConfig();
        }
    }

    /**
     * The file is re-read first so that edits made on disk are picked up, then load fills gaps and
     * validates them.
     */
    public void reload() {
        plugin.reloadConfig();
        load();
    }

    /**
     * Each out-of-range value is replaced with its default and saved straight away. For example, a
     * reach of 12.5 becomes 3.2 and record seconds of 3 becomes 120. A non-numeric entry reads as
     * 0 and is reset the same way.
     */
    private void validate(FileConfiguration config) {
        // Reach
        double reach = config.getDouble(ConfigKeys.REACH_MAX);
        if (reach < 1.0 || reach > 10.0) {
            config.set(ConfigKeys.REACH_MAX, 3.2);
            plugin.saveConfig();
        }

        // Replay
        int replaySeconds = config.getInt(ConfigKeys.REPLAY_RECORD_SECONDS);
        if (replaySeconds < 5) {
            config.set(ConfigKeys.REPLAY_RECORD_SECONDS, 120);
            plugin.saveConfig();
        }

        int replayVl = config.getInt(ConfigKeys.REPLAY_RECORD_ON_VL);
        if (replayVl < 1) {
            config.set(ConfigKeys.REPLAY_RECORD_ON_VL, 5);
            plugin.saveConfig();
        }
    }

    /**
     * Writes only when the path is not already set, so a value a user has configured is never
     * overwritten. The return value reports whether a write happened.
     */
    private boolean addDefault(FileConfiguration config, String path, Object value) {
        if (!config.isSet(path)) {
            config.set(path, value);
            return true;
        }
        return false;
    }

    // ------------------------
    // GETTERS
    // ------------------------

    public boolean areAlertsEnabled() {
        // The config is fetched again on each call instead of being cached, so a reload takes
        // effect without rebuilding this object.
        return plugin.getConfig().getBoolean(ConfigKeys.ALERTS_ENABLED);
    }

    public boolean isReachEnabled() {
        return plugin.getConfig().getBoolean(ConfigKeys.REACH_ENABLED);
    }

    public double getReachMax() {
        return plugin.getConfig().getDouble(ConfigKeys.REACH_MAX);
    }

    public boolean isFlightEnabled() {
        return plugin.getConfig().getBoolean(ConfigKeys.FLIGHT_ENABLED);
    }

    public boolean areWebhooksEnabled() {
        return plugin.getConfig().getBoolean(ConfigKeys.WEBHOOKS_ENABLED);
    }

    public String getWebhookUrl() {
        // An empty string is the fallback when the URL is absent, so callers never receive null
        // from this getter.
        return plugin.getConfig().getString(ConfigKeys.WEBHOOKS_URL, "");
    }

    public boolean isReachWebhookEnabled() {
        return plugin.getConfig().getBoolean(ConfigKeys.WEBHOOKS_REACH);
    }

    public boolean isFlightWebhookEnabled() {
        return plugin.getConfig().getBoolean(ConfigKeys.WEBHOOKS_FLIGHT);
    }

    // ------------------------
    // REPLAY
    // ------------------------

    public boolean isReplayEnabled() {
        return plugin.getConfig().getBoolean(ConfigKeys.REPLAY_ENABLED);
    }

    public int getReplayRecordOnVl() {
        return plugin.getConfig().getInt(ConfigKeys.REPLAY_RECORD_ON_VL);
    }

    public int getReplayRecordSeconds() {
        return plugin.getConfig().getInt(ConfigKeys.REPLAY_RECORD_SECONDS);
    }

    public String getReplaySessionName() {
        // Falls back to the same template that load writes as the default.
        return plugin.getConfig().getString(ConfigKeys.REPLAY_SESSION_NAME, "penguin-%player%-%check%-%time%");
    }

    public boolean isReachReplayEnabled() {
        return plugin.getConfig().getBoolean(ConfigKeys.REPLAY_REACH);
    }

    public boolean isFlightReplayEnabled() {
        return plugin.getConfig().getBoolean(ConfigKeys.REPLAY_FLIGHT);
    }

    public boolean isReplayWebhookEnabled() {
        return plugin.getConfig().getBoolean(ConfigKeys.REPLAY_WEBHOOK_ENABLED);
    }

    public String getReplayWebhookUrl() {
        return plugin.getConfig().getString(ConfigKeys.REPLAY_WEBHOOK_URL, "");
    }

    // ------------------------
    // OTHER
    // ------------------------

    public boolean isBStatsEnabled() {
        return plugin.getConfig().getBoolean(ConfigKeys.BSTATS_ENABLED);
    }

    public boolean isUpdaterEnabled() {
        return plugin.getConfig().getBoolean(ConfigKeys.UPDATER_ENABLED);
    }
}
