/*
 * Enumerates the two check kinds carried by violation events, each with a human-readable display
 * name.
 */
package com.zenlavia.penguin.api;

public enum PenguinCheckType {

    FLIGHT("Flight"),
    REACH("Reach");

    private final String displayName;

    PenguinCheckType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
