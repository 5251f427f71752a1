/*
 * Checks what the plug-in sends to a local HTTP server. It covers the JSON of alert posts, the
 * per-check toggle, an empty URL and a listener that answers 500. It also covers the replay that
 * starts at level 5 when BetterReplay is loaded and is then announced once it is saved.
 */
package com.zenlavia.penguin;

import static com.zenlavia.penguin.PenguinServer.listen;
import static com.zenlavia.penguin.PenguinServer.repeat;
import static com.zenlavia.penguin.PenguinServer.url;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test has its own attacker, since alerts stack by player name.
 */
class WebhookTest {

    @TempDir
    File folder;

    /**
     * The listen handler adds bodies on the HTTP server's thread, while the tests poll them here
     * with a timeout.
     */
    private final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();

    private PenguinServer start(String attacker, boolean betterReplay, Object... settings) throws Exception {
        PenguinServer penguin = new PenguinServer(folder, betterReplay, settings);
        // A Bedrock attacker and Kai at x 5 on the ground make every hit a Reach violation.
        penguin.run("join " + attacker + " bedrock", "join Kai", "move Kai 5 64 0 ground");
        return penguin;
    }

    /**
     * Flagged hits on Kai, a moment apart.
     */
    private static String[] hits(String attacker, int count) {
        // For a count of 3, joining with "\nwait 0.05\n" and splitting gives five lines: hit,
        // wait, hit, wait, hit.
        return String.join("\nwait 0.05\n", repeat(count, "hit " + attacker + " Kai")).split("\n");
    }

    @Test
    void alertsArriveAsJson() throws Exception {
        // Status 204 with an empty answer is sent with length -1, meaning no response body.
        HttpServer http = listen(204, "", bodies);
        // Three hits reach the alert level, which is what triggers a post.
        start("Bob", false, "WEBHOOKS.ENABLED", true, "WEBHOOKS.URL", url(http)).run(hits("Bob", 3));

        // The post is sent off the main thread, so poll waits up to 5 seconds for it.
        JsonObject embed = JsonParser.parseString(bodies.poll(5, SECONDS)).getAsJsonObject().getAsJsonArray("embeds").get(0).getAsJsonObject();
        List<String> fields = embed.getAsJsonArray("fields").asList().stream()
                .map(field -> field.getAsJsonObject().get("name").getAsString() + ": " + field.getAsJsonObject().get("value").getAsString()).toList();
        // The details field carries the prefixed alert text, here at level 3.0.
        assertEquals(List.of("Player: Bob", "Check: Reach", "Details: Penguin » Distance: 4.70 | VL: 3.0"), fields);
        http.stop(0);
    }

    @Test
    void perCheckToggleEmptyUrlAndFailingListener() throws Exception {
        // Every post gets a 500, so each send fails on the plug-in's side.
        HttpServer http = listen(500, "", bodies);
        PenguinServer penguin = start("Cid", false, "WEBHOOKS.ENABLED", true, "WEBHOOKS.URL", url(http),
                "WEBHOOKS.ALERTS.REACH", false, "CHECKS.FLIGHT.ENABLED", true);
        penguin.run(hits("Cid", 3));
        // Fourteen air moves flag Flight, whose alert is still posted while Reach posts are off.
        penguin.run(repeat(14, "move Kai 5 66 0"));
        assertTrue(bodies.poll(5, SECONDS).contains("Flight"));
        assertNull(bodies.poll(300, MILLISECONDS), "no Reach alert");

        // Editing the live config lets the next hit run with Reach on and an empty URL.
        MainClass.getInstance().getConfig().set("WEBHOOKS.URL", "");
        MainClass.getInstance().getConfig().set("WEBHOOKS.ALERTS.REACH", true);
        // Despite the earlier 500 answers, the hit is still flagged and alerted in the game.
        assertTrue(penguin.run("hit Cid Kai").contains("Cid failed Reach"), "the server runs on");
        assertNull(bodies.poll(300, MILLISECONDS), "an empty URL");
        http.stop(0);
    }

    @Test
    void fifthLevelStartsOneReplayThatIsSavedAndAnnounced() throws Exception {
        HttpServer http = listen(200, "", bodies);
        PenguinServer penguin = start("Dan", true, "REPLAY.RECORD-SECONDS", 5, "REPLAY.WEBHOOK.URL", url(http));

        // Four hits bring the level to 4, below REPLAY.RECORD-ON-VL's default of 5.
        String out = penguin.run(hits("Dan", 4));
        assertFalse(out.contains("BetterReplay"), out);
        out = penguin.run(hits("Dan", 3));
        // Levels 5, 6 and 7 follow, but only one recording starts.
        assertEquals(1, out.split("Recording").length - 1, out);
        // The session name follows the default penguin-%player%-%check%-%time% pattern with a date
        // and time stamp.
        assertTrue(out.matches("(?s).*\\[BetterReplay] Recording penguin-Dan-Reach-\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d of \\[Dan] for 5 s\n.*"), out);

        // After the 5 recording seconds the session is saved, and ReplayWebhook then posts its "(5
        // s)" notice.
        assertTrue(penguin.run("wait 5").contains("[BetterReplay] Saved penguin-Dan-Reach-"));
        String body = bodies.poll(5, SECONDS);
        assertTrue(body.contains("Dan") && body.contains("Reach") && body.contains("penguin-Dan-Reach-") && body.contains("(5 s)"), body);
        http.stop(0);
    }

    @Test
    void replayNeedsItsTogglesAndBetterReplay() throws Exception {
        // A replay needs the per-check toggle, the global REPLAY.ENABLED switch and BetterReplay
        // itself; each line removes one of the three.
        assertFalse(start("Eve", true, "REPLAY.CHECKS.REACH", false).run(hits("Eve", 5)).contains("Recording"));
        assertFalse(start("Fay", true, "REPLAY.ENABLED", false).run(hits("Fay", 5)).contains("Recording"));
        assertFalse(start("Gus", false, "REPLAY.ENABLED", true).run(hits("Gus", 5)).contains("Recording"));
    }
}
