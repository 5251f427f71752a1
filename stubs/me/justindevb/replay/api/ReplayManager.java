// Stand-in for the API of BetterReplay, another server plug-in that is not served here: keeps the sessions that are recording, by name, and prints each one it starts and saves.
package me.justindevb.replay.api;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class ReplayManager {

    private final Set<String> recording = ConcurrentHashMap.newKeySet();

    /**
     * False when a session of that name is already recording.
     */
    public boolean startRecording(String name, List<Player> players, int seconds) {
        if (!recording.add(name)) return false;
        System.out.println("[BetterReplay] Recording " + name + " of " + players.stream().map(Player::getName).toList() + " for " + seconds + " s");
        return true;
    }

    /**
     * True when that session was recording and is saved.
     */
    public boolean stopRecording(String name, boolean save) {
        if (!recording.remove(name) || !save) return false;
        System.out.println("[BetterReplay] Saved " + name);
        return true;
    }
}
