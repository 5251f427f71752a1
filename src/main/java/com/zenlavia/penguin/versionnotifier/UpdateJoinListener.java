/*
 * On each join, it checks whether the update checker reports a newer release or a beta build. If
 * so, it schedules a delayed chat notice that only holders of penguin.admin receive. The beta
 * notice takes priority, so when both flags are true, the player sees only the beta warning. The
 * update notice shows the running and latest versions and a clickable link to the release page.
 */
package com.zenlavia.penguin.versionnotifier;

import com.zenlavia.penguin.MainClass;
import com.zenlavia.penguin.util.SchedulerUtil;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateJoinListener implements Listener {

    private final MainClass plugin;
    private final UpdateChecker updateChecker;

    public UpdateJoinListener(MainClass plugin, UpdateChecker updateChecker) {
        this.plugin = plugin;
        this.updateChecker = updateChecker;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();

        // This cheap flag check runs for every join; the permission check waits until the delayed
        // task runs.
        if (updateChecker.isUpdateAvailable() || updateChecker.isRunningBetaBuild()) {
            SchedulerUtil.runLater(plugin, () -> {

                // Built before the permission check, so it is created even for players who will
                // not see it.
                TextComponent link = Component.text("here", NamedTextColor.AQUA)
                        .clickEvent(ClickEvent.openUrl("https://modrinth.com/plugin/penguinanticheat/versions"));

                // Checked inside the delayed task, so it reflects the player's permissions when
                // the message is sent, not at join.
                if (p.hasPermission("penguin.admin")) {
                    if (updateChecker.isRunningBetaBuild()) {
                        // Empty lines frame the notice so it stands apart from other chat.
                        p.sendMessage("");
                        p.sendMessage(Component.text("You are running a newer beta/development build of ", NamedTextColor.WHITE, TextDecoration.BOLD)
                                .append(Component.text("Penguin", NamedTextColor.AQUA))
                                .append(Component.text(".", NamedTextColor.WHITE)));
                        p.sendMessage(Component.text("If you encounter issues, revert back to the latest stable release.", NamedTextColor.GRAY));
                        p.sendMessage("");
                    } else {
                        p.sendMessage("");
                        p.sendMessage(Component.text("A new version of ", NamedTextColor.WHITE, TextDecoration.BOLD)
                                .append(Component.text("Penguin ", NamedTextColor.AQUA))
                                .append(Component.text("is available! (" + plugin.getDescription().getVersion() + " -> " + updateChecker.latestVersion + ") Click ", NamedTextColor.WHITE))
                                .append(link)
                                .append(Component.text(" to view the latest version!", NamedTextColor.WHITE)));
                        p.sendMessage("");
                    }
                }

            }, 20L);
        }
    }
}
