// Stand-in for the Paper server API (not the real server): a player broke a block.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class BlockBreakEvent extends PlayerEvent {

    public BlockBreakEvent(Player player) {
        super(player);
    }
}
