/*
 * Defines the Bukkit event that the Flight and Reach checks fire each time they add to a player's
 * violation level. It carries the new total and the amount just added, a detail string, and
 * whether the alert threshold was met. All fields are final and the class does not implement
 * Cancellable, so listeners can only observe it.
 */
package com.zenlavia.penguin.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public final class PenguinViolationEvent extends Event {

    /**
     * Bukkit finds listeners through the static getHandlerList, so it and getHandlers must both
     * return this one shared list.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;
    private final PenguinCheckType checkType;
    private final double violationLevel;
    private final double addedViolationLevel;
    private final String information;
    private final boolean alertThresholdReached;

    public PenguinViolationEvent(Player player, PenguinCheckType checkType, double violationLevel, double addedViolationLevel, String information, boolean alertThresholdReached) {
        this.player = player;
        this.checkType = checkType;
        this.violationLevel = violationLevel;
        this.addedViolationLevel = addedViolationLevel;
        // A null detail is stored as an empty string, so getInformation never returns null.
        this.information = information == null ? "" : information;
        this.alertThresholdReached = alertThresholdReached;
    }

    public Player getPlayer() {
        return player;
    }

    public PenguinCheckType getCheckType() {
        return checkType;
    }

    public double getViolationLevel() {
        return violationLevel;
    }

    public double getAddedViolationLevel() {
        return addedViolationLevel;
    }

    public String getInformation() {
        return information;
    }

    public boolean isAlertThresholdReached() {
        return alertThresholdReached;
    }

    @Override
    public @NotNull HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
