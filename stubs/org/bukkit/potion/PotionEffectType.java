// Stand-in for the Paper server API (not the real server): the potion effects the console can give.
package org.bukkit.potion;

public enum PotionEffectType {
    LEVITATION, SLOW_FALLING
}
