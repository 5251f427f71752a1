/*
 * Each checkUpdate call fetches the project's version list on an async task. It takes the
 * version_number of the first entry and compares it with the version in plugin.yml, setting two
 * flags that other code reads through the getters. The fields are volatile because the scheduler's
 * worker thread writes them and the main thread reads them. When the request or the parsing fails,
 * a warning is logged and the flags keep their previous values.
 */
package com.zenlavia.penguin.versionnotifier;

import com.google.gson.JsonParser;
import com.zenlavia.penguin.MainClass;
import com.zenlavia.penguin.util.SchedulerUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks Modrinth, off the main thread, for the newest version. The system property
 * penguin.updater.url points it elsewhere.
 */
public class UpdateChecker {

    private static final String VERSIONS_URL = "https://api.modrinth.com/v2/project/penguinanticheat/version";

    private final MainClass plugin;
    /**
     * Null until the first check succeeds; it is assigned only when the whole parse chain
     * completes.
     */
    public volatile String latestVersion;
    private volatile boolean updateAvailable;
    private volatile boolean runningBetaBuild;

    public UpdateChecker(MainClass plugin) {
        this.plugin = plugin;
    }

    public void checkUpdate() {
        SchedulerUtil.runAsync(plugin, () -> {
            String installed = plugin.getDescription().getVersion();
            try {
                // The property is read at each call, so it must be set before checkUpdate runs;
                // without it the Modrinth constant is used.
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("penguin.updater.url", VERSIONS_URL)).openConnection();
                connection.setRequestProperty("User-Agent", "Penguin/" + installed);
                // The list comes newest first.
                try (InputStream in = connection.getInputStream()) {
                    // An empty array makes get(0) throw, and that lands in the catch below as a
                    // warning.
                    latestVersion = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                            .getAsJsonArray().get(0).getAsJsonObject().get("version_number").getAsString();
                }
            } catch (Exception exception) {
                plugin.getLogger().warning("Could not check for updates: " + exception.getMessage());
                return;
            }

            // With latest 9.9.9 and installed 1.0.0, the first parts compare 9 to 1, so the result
            // is positive and an update is flagged.
            int comparison = compareVersions(latestVersion, installed);
            updateAvailable = comparison > 0;
            // A negative result means the installed build is newer than the published one; zero
            // leaves both flags false.
            runningBetaBuild = comparison < 0;
            plugin.getLogger().info("Latest version: " + latestVersion + ", installed: " + installed
                    + (updateAvailable ? " (update available)" : runningBetaBuild ? " (newer build)" : " (up to date)"));
        });
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public boolean isRunningBetaBuild() {
        return runningBetaBuild;
    }

    /**
     * Compares dotted numbers part by part; a missing part counts as 0, so 1.2 equals 1.2.0.
     */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        // The loop runs to the longer of the two arrays; number() returns 0 past the end of the
        // shorter one.
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int comparison = Integer.compare(number(left, i), number(right, i));
            if (comparison != 0) return comparison;
        }
        return 0;
    }

    private static int number(String[] parts, int index) {
        // Everything from the first non-digit is cut off, so "3-beta" gives 3 and "rc1" gives an
        // empty string, which counts as 0.
        String digits = index < parts.length ? parts[index].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
