// Stand-in for the Paper server API (not the real server): something that happens on the server.
package org.bukkit.event;

public abstract class Event {

    private static final HandlerList HANDLERS = new HandlerList();

    /**
     * The stand-in's PluginManager finds handlers by their parameter type, so events need no list
     * of their own.
     */
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
