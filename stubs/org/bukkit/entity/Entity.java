// Stand-in for the Paper server API (not the real server): anything that can hit or be hit.
package org.bukkit.entity;

public interface Entity {
}
