// Stand-in for the API of BetterReplay, another server plug-in that is not served here: hands out the one ReplayManager.
package me.justindevb.replay.api;

public final class ReplayAPI {

    private static final ReplayManager MANAGER = new ReplayManager();

    public static ReplayManager get() {
        return MANAGER;
    }
}
