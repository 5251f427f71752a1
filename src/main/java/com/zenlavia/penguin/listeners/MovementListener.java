package com.zenlavia.penguin.listeners;

import com.zenlavia.penguin.MainClass;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Registered before VelocityListener, so Flight reads the vertical change of the move before.
 */
public class MovementListener implements Listener {

    private final MainClass plugin;

    public MovementListener(MainClass plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        plugin.getFlightCheck().handle(event.getPlayer());
    }
}
