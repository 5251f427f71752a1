/*
 * Holds the dotted paths into the plugin configuration, grouped by feature. ConfigManager uses the
 * same constants both to write missing defaults and to read values, so the two cannot drift apart.
 */
package com.zenlavia.penguin.config;

public class ConfigKeys {

    // ------------------------
    // ALERTS
    // ------------------------
    public static final String ALERTS_ENABLED = "ALERTS.ENABLED";

    // ------------------------
    // REACH
    // ------------------------
    public static final String REACH_ENABLED = "CHECKS.REACH.ENABLED";
    /**
     * ConfigManager.validate resets this to 3.2 whenever it falls outside the range 1.0 to 10.0.
     */
    public static final String REACH_MAX = "CHECKS.REACH.BEDROCK-MAX-REACH";

    // ------------------------
    // FLIGHT
    // ------------------------
    public static final String FLIGHT_ENABLED = "CHECKS.FLIGHT.ENABLED";

    // ------------------------
    // WEBHOOKS
    // ------------------------
    public static final String WEBHOOKS_ENABLED = "WEBHOOKS.ENABLED";
    public static final String WEBHOOKS_URL = "WEBHOOKS.URL";

    /**
     * These per-check switches sit beside the global WEBHOOKS.ENABLED flag.
     */
    public static final String WEBHOOKS_REACH = "WEBHOOKS.ALERTS.REACH";
    public static final String WEBHOOKS_FLIGHT = "WEBHOOKS.ALERTS.FLIGHT";

    // ------------------------
    // REPLAY
    // ------------------------
    public static final String REPLAY_ENABLED = "REPLAY.ENABLED";
    /**
     * The value must be at least 1, otherwise it is reset to 5.
     */
    public static final String REPLAY_RECORD_ON_VL = "REPLAY.RECORD-ON-VL";
    /**
     * Values below 5 are reset to 120.
     */
    public static final String REPLAY_RECORD_SECONDS = "REPLAY.RECORD-SECONDS";
    /**
     * The default template contains the placeholders %player%, %check% and %time%.
     */
    public static final String REPLAY_SESSION_NAME = "REPLAY.SESSION-NAME";

    public static final String REPLAY_REACH = "REPLAY.CHECKS.REACH";
    public static final String REPLAY_FLIGHT = "REPLAY.CHECKS.FLIGHT";

    /**
     * The replay webhook has its own URL, separate from WEBHOOKS.URL.
     */
    public static final String REPLAY_WEBHOOK_ENABLED = "REPLAY.WEBHOOK.ENABLED";
    public static final String REPLAY_WEBHOOK_URL = "REPLAY.WEBHOOK.URL";

    // ------------------------
    // OTHER
    // ------------------------
    public static final String BSTATS_ENABLED = "BSTATS.ENABLED";
    public static final String UPDATER_ENABLED = "UPDATER.ENABLED";
}
