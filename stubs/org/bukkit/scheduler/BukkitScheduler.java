// Stand-in for the Paper server API (not the real server): runs tasks on the main thread or off it.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    BukkitTask runTask(Plugin plugin, Runnable task);

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delayTicks);

    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);
}
