package com.zenlavia.penguin;

import com.sun.net.httpserver.HttpServer;
import com.zenlavia.penguin.api.PenguinViolationEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in enabled in the stand-in server inside a test's folder, with what it prints and the
 * violation events that another plug-in's listener receives.
 */
public class PenguinServer {

    public final Server server;
    public final File dataFolder;
    public final List<PenguinViolationEvent> violations = new ArrayList<>();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * settings: path, value pairs written to config.yml first; none leaves the folder empty.
     */
    public PenguinServer(File folder, boolean betterReplay, Object... settings) throws Exception {
        dataFolder = new File(folder, "plugins/Penguin");
        if (settings.length > 0) {
            YamlConfiguration config = new YamlConfiguration();
            for (int i = 0; i < settings.length; i += 2) config.set((String) settings[i], settings[i + 1]);
            config.save(new File(dataFolder, "config.yml"));
        }
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        server = new Server(dataFolder.getParentFile());
        if (betterReplay) {
            server.loadPlugin(new PluginDescriptionFile("BetterReplay", "test", JavaPlugin.class.getName()));
        }
        server.loadPlugin(new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")));
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            void onViolation(PenguinViolationEvent event) {
                violations.add(event);
            }
        }, null);
        // Lets the update check that starts off the main thread end before a test reads the output.
        run("wait 0.2");
    }

    /**
     * Runs console lines and returns what they printed, colour codes removed.
     */
    public String run(String... lines) {
        out.reset();
        for (String line : lines) server.handle(line);
        return out.toString(StandardCharsets.UTF_8).replaceAll("§.", "");
    }

    /**
     * The number of violations that the lines raise.
     */
    public int flagged(String... lines) {
        violations.clear();
        run(lines);
        return violations.size();
    }

    public static String[] repeat(int times, String line) {
        return Collections.nCopies(times, line).toArray(String[]::new);
    }

    /**
     * An HTTP server on this machine that keeps each request body and answers with the status
     * and the answer given.
     */
    public static HttpServer listen(int status, String answer, BlockingQueue<String> bodies) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        return http;
    }

    public static String url(HttpServer http) {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }
}
