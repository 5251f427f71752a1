/*
 * Announces a saved replay session on the replay webhook as one Discord embed. The embed carries
 * the player, the check and a details line with the session name and its length. Settings are read
 * on the calling thread; only the HTTP post runs on an async task.
 */
package com.zenlavia.penguin.replay;

import com.zenlavia.penguin.MainClass;
import com.zenlavia.penguin.config.ConfigManager;
import com.zenlavia.penguin.util.SchedulerUtil;
import com.zenlavia.penguin.webhooks.DiscordWebhook;

public class ReplayWebhook {

    /**
     * Tells the replay webhook, off the main thread, that a session was saved. A failure is logged
     * as a warning.
     */
    public static void sendReplayCreated(String playerName, String checkName, String sessionName, int seconds) {
        MainClass plugin = MainClass.getInstance();
        ConfigManager config = plugin.getConfigManager();
        String url = config.getReplayWebhookUrl();
        // Nothing is scheduled when the replay webhook is off or its URL is empty.
        if (!config.isReplayWebhookEnabled() || url.isEmpty()) {
            return;
        }

        SchedulerUtil.runAsync(plugin, () -> {
            try {
                DiscordWebhook webhook = new DiscordWebhook(url);
                webhook.setPlayer(playerName);
                webhook.setCheck(checkName);
                // With session "penguin-Dan-Reach-…" and 5 seconds, this reads "Replay
                // penguin-Dan-Reach-… saved (5 s)", which is the "(5 s)" that WebhookTest looks
                // for.
                webhook.setDetails("Replay " + sessionName + " saved (" + seconds + " s)");
                webhook.execute();
            } catch (Exception exception) {
                plugin.getLogger().warning("Failed to send the replay webhook for " + sessionName + ": " + exception.getMessage());
            }
        });
    }
}
