/*
 * Stamps the time of each block break on the breaking player's stored data, so other code can read
 * when that player last broke a block.
 */
package com.zenlavia.penguin.listeners;

import com.zenlavia.penguin.MainClass;
import com.zenlavia.penguin.data.PlayerData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener implements Listener {

    private final MainClass plugin;

    public BlockBreakListener(MainClass plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // Fetches the per-player record through the plugin's data manager and stores the current
        // wall-clock time in milliseconds, overwriting the previous break time.
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(event.getPlayer());
        data.setLastBlockBreakTime(System.currentTimeMillis());
    }
}
