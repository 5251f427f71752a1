/*
 * Records on each player's data when they last received a notable velocity and how far they moved
 * vertically in their latest move event. Velocity events set the timestamp for any player. For
 * Bedrock players, a large upward move also sets it.
 */
package com.zenlavia.penguin.listeners;

import com.zenlavia.penguin.MainClass;
import com.zenlavia.penguin.data.PlayerData;
import com.zenlavia.penguin.util.BedrockUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.util.Vector;

public class VelocityListener implements Listener {

    private final MainClass plugin;
    /**
     * Vectors shorter than this are ignored; for example (0.2, 0.2, 0.2) has length of about 0.346
     * and is dropped.
     */
    private static final double MIN_VELOCITY_MAGNITUDE = 0.35;
    /**
     * A single move that rises more than 0.4 blocks counts as a launch for Bedrock players.
     */
    private static final double LAUNCH_Y_THRESHOLD = 0.4;

    public VelocityListener(MainClass plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerVelocity(PlayerVelocityEvent event) {
        Player player = event.getPlayer();
        Vector v = event.getVelocity();

        if (v.length() < MIN_VELOCITY_MAGNITUDE) {
            return;
        }

        PlayerData data = plugin.getPlayerDataManager().getPlayerData(player);
        data.setLastVelocityTime(System.currentTimeMillis());
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Positive when moving up; for example, from y 64.0 to 64.5 gives 0.5.
        double deltaY = event.getTo().getY() - event.getFrom().getY();
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(player);
        // Stored for every player before the Bedrock check, so Java players also get their latest
        // vertical delta.
        data.setLastYDelta(deltaY);

        if (!BedrockUtil.isBedrock(player)) {
            return;
        }

        if (deltaY > LAUNCH_Y_THRESHOLD) {
            data.setLastVelocityTime(System.currentTimeMillis());
        }
    }
}
