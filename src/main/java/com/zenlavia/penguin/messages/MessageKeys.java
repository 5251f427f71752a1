/*
 * Holds the dotted YAML paths that message lookups use, so every caller names the same key.
 */
package com.zenlavia.penguin.messages;

public class MessageKeys {

    public static final String PREFIX = "PREFIX";
    public static final String RELOAD_SUCCESS = "RELOAD.SUCCESS";
    public static final String NO_PERMISSION = "ERRORS.NO-PERMISSION";
    public static final String UNKNOWN_SUBCOMMAND = "ERRORS.UNKNOWN-SUBCOMMAND";
    public static final String USAGE_RELOAD = "USAGE.RELOAD";
    public static final String USAGE_ALERTS = "USAGE.ALERTS";
    public static final String REACH_ALERT = "ALERTS.REACH";
    public static final String FLIGHT_ALERT = "ALERTS.FLIGHT";

}
