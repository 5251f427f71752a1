package com.zenlavia.penguin.util;

import org.bukkit.entity.Player;

public final class BedrockUtil {

    private BedrockUtil() {
    }

    /**
     * Bedrock players joining through Geyser and Floodgate get UUIDs whose upper 64 bits are zero.
     */
    public static boolean isBedrock(Player player) {
        return player.getUniqueId().getMostSignificantBits() == 0L;
    }
}
