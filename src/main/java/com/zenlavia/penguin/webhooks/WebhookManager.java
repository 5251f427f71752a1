package com.zenlavia.penguin.webhooks;

import com.zenlavia.penguin.MainClass;
import com.zenlavia.penguin.util.SchedulerUtil;

public class WebhookManager {
    
    public static void sendAlert(String check, String player, String details) {
        MainClass plugin = MainClass.getInstance();
        
        // Check if webhooks are enabled globally
        if (!plugin.getConfigManager().areWebhooksEnabled()) {
            return;
        }
        
        // Check if webhook for this specific check is enabled
        boolean webhookForCheckEnabled = true;
        // Matching ignores case, and any check other than REACH or FLIGHT keeps the default true,
        // so it is sent whenever webhooks are on globally.
        switch (check.toUpperCase()) {
            case "REACH":
                webhookForCheckEnabled = plugin.getConfigManager().isReachWebhookEnabled();
                break;
            case "FLIGHT":
                webhookForCheckEnabled = plugin.getConfigManager().isFlightWebhookEnabled();
                break;
        }
        
        if (!webhookForCheckEnabled) {
            return;
        }
        
        String webhookUrl = plugin.getConfigManager().getWebhookUrl();
        if (webhookUrl.isEmpty()) {
            return;
        }
        
        // Send the webhook asynchronously
        SchedulerUtil.runAsync(plugin, () -> {
            // A failure here is logged on the async thread; the caller is not told.
            try {
                DiscordWebhook webhook = new DiscordWebhook(webhookUrl);
                
                // Colour codes are removed before the prefix, so the prefix matches only if check
                // has the same casing as in details. Example: "Steve failed Reach (dist 3.5, ping
                // 40)" becomes "dist 3.5 | ping 40".
                String cleanDetails = details;
                
                // Color code removal using regex
                cleanDetails = cleanDetails.replaceAll("§.", ""); // Removes § followed by any character
                
                // Remove the "<player> failed <check> " prefix and reformat the remaining details
                cleanDetails = cleanDetails.replace(player + " failed " + check + " ", "")
                                          .replace("(", "")
                                          .replace(")", "")
                                          .replace(", ", " | ");
                
                webhook.setPlayer(player);
                webhook.setCheck(check);
                webhook.setDetails(cleanDetails);
                webhook.execute();
            } catch (Exception exception) {
                plugin.getLogger().warning("Failed to send the webhook alert for " + player + ": " + exception.getMessage());
            }
        });
    }
}
