/*
 * Stamps the time of each block placement on the placing player's stored data, so other code can
 * read when that player last placed a block.
 */
package com.zenlavia.penguin.listeners;

import com.zenlavia.penguin.MainClass;
import com.zenlavia.penguin.data.PlayerData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlaceListener implements Listener {

    private final MainClass plugin;

    public BlockPlaceListener(MainClass plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        // Uses the same data-manager lookup as the break listener but fills a separate field, so
        // break and place times are tracked independently.
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(event.getPlayer());
        data.setLastBlockPlaceTime(System.currentTimeMillis());
    }
}
