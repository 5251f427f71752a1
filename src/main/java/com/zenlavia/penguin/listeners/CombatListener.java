/*
 * Sends player-on-player hits to the Reach check. A hit is passed on only when Reach is enabled
 * and BedrockUtil takes the attacker for a Bedrock player. Every other damage event returns
 * without effect.
 */
package com.zenlavia.penguin.listeners;

import com.zenlavia.penguin.MainClass;
import com.zenlavia.penguin.util.BedrockUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Only Bedrock attackers are checked: the limit Reach applies is the config's BEDROCK-MAX-REACH.
 */
public class CombatListener implements Listener {

    private final MainClass plugin;

    public CombatListener(MainClass plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        // Pattern matching binds attacker and victim, and returns when either side is not a
        // player.
        if (!(event.getDamager() instanceof Player attacker) || !(event.getEntity() instanceof Player victim)) return;
        if (!plugin.getConfigManager().isReachEnabled() || !BedrockUtil.isBedrock(attacker)) return;

        plugin.getReachCheck().handle(attacker, victim);
    }
}
