// Stand-in for the Paper server API (not the real server): an online player, whose state the console sets.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffectType;

public class Player implements Entity, CommandSender {

    private static final Set<String> STATES = Set.of("ground", "flying", "gliding", "water", "lava", "climbing", "riptiding", "vehicle");

    private final String name;
    private final UUID uuid;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> states = new HashSet<>(Set.of("ground"));
    private Location location = new Location(0, 64, 0);
    private GameMode gameMode = GameMode.SURVIVAL;
    /**
     * Holds at most one effect at a time, unlike Paper's players, who can have several.
     */
    private PotionEffectType effect;

    public Player(String name, UUID uuid, boolean op) {
        this.name = name;
        this.uuid = uuid;
        this.op = op;
    }

    /**
     * The console's "set" action: a game mode, an effect (NONE clears it) or one of STATES.
     */
    public void set(String key, String value) {
        String upper = value.toUpperCase(Locale.ROOT);
        if (key.equals("gamemode")) {
            gameMode = GameMode.valueOf(upper);
        } else if (key.equals("effect")) {
            effect = upper.equals("NONE") ? null : PotionEffectType.valueOf(upper);
        } else if (!STATES.contains(key)) {
            throw new IllegalArgumentException("unknown state " + key);
        } else if (Boolean.parseBoolean(value)) {
            states.add(key);
        } else {
            states.remove(key);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    /**
     * Operators have every permission, other players none.
     */
    @Override
    public boolean hasPermission(String permission) {
        // Unlike Paper, permissions that plugin.yml grants to all players by default are refused
        // here to anyone who is not an operator.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location location) {
        this.location = location.clone();
    }

    public double getHeight() {
        // A fixed 1.8 here, whereas Paper's value follows the pose and is lower when sneaking,
        // swimming or gliding.
        return 1.8;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return type == effect;
    }

    public boolean isOnGround() {
        return states.contains("ground");
    }

    public boolean isFlying() {
        return states.contains("flying");
    }

    public boolean isGliding() {
        return states.contains("gliding");
    }

    public boolean isInWater() {
        return states.contains("water");
    }

    public boolean isInLava() {
        return states.contains("lava");
    }

    public boolean isClimbing() {
        return states.contains("climbing");
    }

    public boolean isRiptiding() {
        return states.contains("riptiding");
    }

    public boolean isInsideVehicle() {
        return states.contains("vehicle");
    }
}
