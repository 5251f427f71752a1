// Stand-in for the Paper server API (not the real server): a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {
}
