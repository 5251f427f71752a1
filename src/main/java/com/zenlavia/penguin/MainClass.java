/*
 * Bootstraps the anti-cheat plugin when Bukkit enables it: it writes the default config, loads
 * settings and messages, creates the shared player-data store and the Flight and Reach checks,
 * then optionally attaches the BetterReplay hook, update checker and bStats metrics before
 * registering event listeners and the penguin command. The managers and checks it builds are kept
 * in fields and handed out through getters, and a static instance lets other code reach the plugin
 * without holding a reference. Everything is built in onEnable, so the getters return null before
 * it runs.
 */
package com.zenlavia.penguin;

import org.bstats.bukkit.Metrics;
import com.zenlavia.penguin.checks.Flight;
import com.zenlavia.penguin.checks.Reach;
import com.zenlavia.penguin.commands.PenguinTab;
import com.zenlavia.penguin.commands.Reload;
import com.zenlavia.penguin.config.ConfigManager;
import com.zenlavia.penguin.data.PlayerDataManager;
import com.zenlavia.penguin.listeners.BlockBreakListener;
import com.zenlavia.penguin.listeners.BlockPlaceListener;
import com.zenlavia.penguin.listeners.CombatListener;
import com.zenlavia.penguin.listeners.MovementListener;
import com.zenlavia.penguin.listeners.VelocityListener;
import com.zenlavia.penguin.messages.MessageManager;
import com.zenlavia.penguin.replay.BetterReplayHook;
import com.zenlavia.penguin.versionnotifier.UpdateChecker;
import com.zenlavia.penguin.versionnotifier.UpdateJoinListener;

import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin {

    /**
     * Set at the start of onEnable; null until then.
     */
    private static MainClass instance;

    private ConfigManager configManager;
    private MessageManager messageManager;

    private Reach reachCheck;
    private Flight flightCheck;

    private PlayerDataManager playerDataManager;
    private BetterReplayHook betterReplayHook;

    @Override
    public void onEnable() {
        instance = this;

        // Copies the bundled config.yml into the data folder only if it is absent, so
        // ConfigManager.load always has a file to read.
        saveDefaultConfig();

        configManager = new ConfigManager(this);
        configManager.load();

        messageManager = new MessageManager(this);
        messageManager.load();

        playerDataManager = new PlayerDataManager();

        reachCheck = new Reach(this);
        flightCheck = new Flight(this);

        // The hook is created only when the config allows it and a plugin named BetterReplay is
        // loaded; otherwise the field stays null, which is what isBetterReplayHookEnabled reports.
        if (configManager.isReplayEnabled() && getServer().getPluginManager().getPlugin("BetterReplay") != null) {
            betterReplayHook = new BetterReplayHook(this);
            getLogger().info("BetterReplay hook enabled.");
        } else {
            betterReplayHook = null;
            getLogger().info("BetterReplay hook disabled or BetterReplay not found.");
        }

        if (configManager.isUpdaterEnabled()) {
            UpdateChecker updateChecker = new UpdateChecker(this);
            updateChecker.checkUpdate();

            getServer().getPluginManager().registerEvents(
                    new UpdateJoinListener(this, updateChecker),
                    this
            );
        }

        if (configManager.isBStatsEnabled()) {
            int pluginID = 31424;
            new Metrics(this, pluginID);
        }

        // Listeners are registered after the config, messages, player data and checks are built,
        // so any event they receive finds those objects in place.
        getServer().getPluginManager().registerEvents(new CombatListener(this), this);
        getServer().getPluginManager().registerEvents(new MovementListener(this), this);
        getServer().getPluginManager().registerEvents(new VelocityListener(this), this);
        getServer().getPluginManager().registerEvents(new BlockPlaceListener(this), this);
        getServer().getPluginManager().registerEvents(new BlockBreakListener(this), this);

        // Requires a penguin command declared in plugin.yml, since Bukkit returns null from
        // getCommand otherwise.
        getCommand("penguin").setExecutor(new Reload(this));
        getCommand("penguin").setTabCompleter(new PenguinTab());

        getLogger().info("Penguin has been enabled.");
    }

    @Override
    public void onDisable() {
        getLogger().info("Penguin has been disabled.");
    }

    public static MainClass getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public Reach getReachCheck() {
        return reachCheck;
    }

    public Flight getFlightCheck() {
        return flightCheck;
    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    public BetterReplayHook getBetterReplayHook() {
        return betterReplayHook;
    }

    public boolean isBetterReplayHookEnabled() {
        return betterReplayHook != null;
    }
}
