/*
 * Holds the mutable per-player state that the reach and flight checks read and update: two
 * violation levels, an air-tick counter, the previous vertical delta and the times of recent
 * events. Both violation levels are floored at zero by the set and remove methods. The time fields
 * start at zero until something records an event.
 */
package com.zenlavia.penguin.data;

public class PlayerData {

    // REACH
    private double reachVL;

    // FLIGHT
    private int airTicks;
    /**
     * This is a fractional violation level that the flight check raises and lowers by the amounts
     * it is given.
     */
    private double flightVL;
    /**
     * These timestamps are all 0 until their setter is first called.
     */
    private long lastVelocityTime;
    private long lastAttackTime;
    private long lastGlideTime;
    /**
     * The vertical movement from the previous update is stored so that the next update can compare
     * against it.
     */
    private double lastYDelta;
    private long lastBlockPlaceTime;
    private long lastBlockBreakTime;

    // REACH
    public double getReachVL() {
        return reachVL;
    }

    /**
     * Negative input is clamped, so setReachVL(-2) stores 0.
     */
    public void setReachVL(double amount) {
        this.reachVL = Math.max(0, amount);
    }

    /**
     * Adds the amount exactly as given, with no floor or cap applied.
     */
    public void addReachVL(double amount) {
        this.reachVL += amount;
    }

    /**
     * The result stops at zero, so a level of 1.5 with 4 removed becomes 0, not -2.5.
     */
    public void removeReachVL(double amount) {
        this.reachVL = Math.max(0, reachVL - amount);
    }

    // FLIGHT — air ticks
    public int getAirTicks() {
        return airTicks;
    }

    /**
     * Resetting to 0 is done through this setter, because incrementAirTicks only counts upwards.
     */
    public void setAirTicks(int airTicks) {
        this.airTicks = airTicks;
    }

    public void incrementAirTicks() {
        this.airTicks++;
    }

    // FLIGHT — violation level
    public double getFlightVL() {
        return flightVL;
    }

    /**
     * Clamps at zero in the same way as setReachVL.
     */
    public void setFlightVL(double amount) {
        this.flightVL = Math.max(0, amount);
    }

    public void addFlightVL(double amount) {
        this.flightVL += amount;
    }

    /**
     * The level is floored at zero, so a level of 2 with 5 removed becomes 0.
     */
    public void removeFlightVL(double amount) {
        this.flightVL = Math.max(0, flightVL - amount);
    }

    // FLIGHT — velocity tracking
    public long getLastVelocityTime() {
        return lastVelocityTime;
    }

    public void setLastVelocityTime(long lastVelocityTime) {
        this.lastVelocityTime = lastVelocityTime;
    }

    // FLIGHT — previous Y delta
    public double getLastYDelta() {
        return lastYDelta;
    }

    public void setLastYDelta(double lastYDelta) {
        this.lastYDelta = lastYDelta;
    }

    // FLIGHT — attack time
    public long getLastAttackTime() {
        return lastAttackTime;
    }

    public void setLastAttackTime(long lastAttackTime) {
        this.lastAttackTime = lastAttackTime;
    }

    // FLIGHT — glide time
    public long getLastGlideTime() {
        return lastGlideTime;
    }

    public void setLastGlideTime(long lastGlideTime) {
        this.lastGlideTime = lastGlideTime;
    }

    // FLIGHT — block place time
    public long getLastBlockPlaceTime() {
        return lastBlockPlaceTime;
    }

    public void setLastBlockPlaceTime(long lastBlockPlaceTime) {
        this.lastBlockPlaceTime = lastBlockPlaceTime;
    }

    // FLIGHT — block break time
    public long getLastBlockBreakTime() {
        return lastBlockBreakTime;
    }

    public void setLastBlockBreakTime(long lastBlockBreakTime) {
        this.lastBlockBreakTime = lastBlockBreakTime;
    }
}
