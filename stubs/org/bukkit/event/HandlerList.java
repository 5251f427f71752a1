// Stand-in for the Paper server API (not the real server): an event's handlers, unused by the stand-in.
package org.bukkit.event;

public class HandlerList {
}
