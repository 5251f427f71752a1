/*
 * Builds one webhook message and posts it. The setters fill player, check and details, each of
 * which starts as an empty string. execute then serialises them with Gson as a single embed titled
 * Penguin, with three name/value fields in a fixed order. Each execute opens its own connection
 * and throws IOException unless the status is 2xx.
 */
package com.zenlavia.penguin.webhooks;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * One Discord webhook message: an embed that shows the player, the check and the details.
 */
public class DiscordWebhook {

    private final String url;
    private String player = "";
    private String check = "";
    private String details = "";

    public DiscordWebhook(String url) {
        this.url = url;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Posts the message as JSON; an answer other than 2xx throws.
     */
    public void execute() throws IOException {
        // Map.of rejects null values, so a setter given null makes execute throw
        // NullPointerException. Key order inside each map is not fixed, but the fields list keeps
        // Player, Check, Details.
        String json = new Gson().toJson(Map.of("embeds", List.of(Map.of(
                "title", "Penguin",
                "fields", List.of(field("Player", player), field("Check", check), field("Details", details))))));

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        // setDoOutput is required before getOutputStream, or no request body could be written.
        connection.setDoOutput(true);
        // Closing the stream finishes the body before the status is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }

        // getResponseCode blocks until the answer arrives. 204 with no body counts as success, as
        // WebhookTest uses it; 500 throws.
        int status = connection.getResponseCode();
        // Disconnecting before the status test releases the connection even on the path that
        // throws.
        connection.disconnect();
        if (status < 200 || status >= 300) {
            throw new IOException("Webhook answered HTTP " + status);
        }
    }

    private static Map<String, String> field(String name, String value) {
        return Map.of("name", name, "value", value);
    }
}
