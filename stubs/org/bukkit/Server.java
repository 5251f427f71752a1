// Stand-in for the Paper server (not the real server): loads the plug-in from its plugin.yml and
// runs console lines in which a person plays the players' part. See the README for the actions.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

/**
 * Unlike Paper, where Server is an interface and the scheduler is a separate object, this one
 * class is both, and getScheduler returns itself.
 */
public class Server implements BukkitScheduler {

    private record Task(long due, Runnable runnable) implements BukkitTask {
    }

    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    /**
     * Registers the BetterReplay stand-in, enables Penguin from its plugin.yml, then runs console
     * lines from standard input until "stop" or its end. Due tasks run every 50 ms meanwhile.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        server.loadPlugin(new PluginDescriptionFile("BetterReplay", "stand-in", JavaPlugin.class.getName()));
        server.loadPlugin(new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml")));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        for (String line; !"stop".equals(line = lines.poll(50, TimeUnit.MILLISECONDS)); ) {
            server.tick();
            if (line != null) server.handle(line);
        }
        server.pluginManager.disablePlugins();
        // bStats keeps a thread of its own.
        System.exit(0);
    }

    public JavaPlugin loadPlugin(PluginDescriptionFile description) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        description.getCommands().forEach(name -> commands.put(name, new PluginCommand()));
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    /**
     * Runs one console action; a line that fails is reported and the server runs on.
     */
    public void handle(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            Player player = players.get(a.length > 1 ? a[1] : "");
            switch (a[0]) {
                case "join" -> join(a[1], List.of(a).contains("op"), List.of(a).contains("bedrock"));
                case "move" -> {
                    Location from = player.getLocation();
                    player.teleport(new Location(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
                    player.set("ground", String.valueOf(a.length > 5 && a[5].equals("ground")));
                    pluginManager.callEvent(new PlayerMoveEvent(player, from, player.getLocation()));
                }
                case "hit" -> pluginManager.callEvent(new EntityDamageByEntityEvent(player, players.get(a[2])));
                case "velocity" -> pluginManager.callEvent(new PlayerVelocityEvent(player,
                        new Vector(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]))));
                case "place" -> {
                    blocks.put(blockKey(a), Material.valueOf(a[5]));
                    pluginManager.callEvent(new BlockPlaceEvent(player));
                }
                case "break" -> {
                    blocks.remove(blockKey(a));
                    pluginManager.callEvent(new BlockBreakEvent(player));
                }
                case "set" -> player.set(a[2], a[3]);
                case "hold" -> player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(a[2])));
                case "cmd", "tab" -> command(line.stripLeading().split(" ", 3), a[0].equals("tab"));
                case "wait" -> waitSeconds(Double.parseDouble(a[1]));
                default -> System.out.println("Unknown action: " + line);
            }
        } catch (Exception e) {
            System.out.println("Cannot run '" + line + "': " + e);
        }
    }

    private void join(String name, boolean op, boolean bedrock) {
        // Floodgate gives Bedrock players a UUID whose upper 64 bits are zero.
        UUID uuid = bedrock ? new UUID(0, new Random().nextLong()) : UUID.randomUUID();
        Player player = new Player(name, uuid, op);
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private static List<Integer> blockKey(String[] a) {
        return List.of(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
    }

    /**
     * parts: the action, the sender's name or "console", the command line after it.
     */
    private void command(String[] parts, boolean tab) {
        CommandSender sender = parts[1].equals("console") ? console : players.get(parts[1]);
        String[] words = parts[2].split(" ", -1);
        PluginCommand command = commands.get(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            System.out.println("Unknown command: " + words[0]);
        } else if (tab) {
            System.out.println(command.tabComplete(sender, words[0], args));
        } else {
            command.execute(sender, words[0], args);
        }
    }

    private void waitSeconds(double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
            tick();
            Thread.sleep(Math.min(50, left));
        }
        tick();
    }

    /**
     * Runs the main-thread tasks that are due, the earliest first.
     */
    private void tick() {
        long now = System.currentTimeMillis();
        List<Task> due;
        synchronized (tasks) {
            due = tasks.stream().filter(task -> task.due() <= now).sorted(Comparator.comparingLong(Task::due)).toList();
            tasks.removeAll(due);
        }
        for (Task task : due) {
            try {
                task.runnable().run();
            } catch (RuntimeException e) {
                System.out.println("A task failed: " + e);
            }
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delayTicks) {
        // Delays are counted in wall-clock time at 50 ms per tick. A due task runs only when tick
        // is called, which happens before each console line is handled or during a wait. Paper's
        // main thread, by contrast, ticks on its own.
        Task scheduled = new Task(System.currentTimeMillis() + delayTicks * 50, task);
        synchronized (tasks) {
            tasks.add(scheduled);
        }
        return scheduled;
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        // Unlike Paper's scheduler, which hands async tasks to a pool of worker threads, this
        // starts a new thread every time, and the task it returns is never tracked.
        new Thread(task).start();
        return new Task(System.currentTimeMillis(), task);
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Block getBlockAt(int x, int y, int z) {
        // The block carries only its type, with no world or location, unlike Paper's blocks.
        return new Block(blocks.getOrDefault(List.of(x, y, z), Material.AIR));
    }
}
