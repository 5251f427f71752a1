// Stand-in for the Paper server API (not the real server): the few materials the console uses.
package org.bukkit;

public enum Material {
    AIR(false), STONE(true), IRON_SWORD(false), IRON_SPEAR(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
