package com.cisco.veop.client.screens;

/** The full-screen player screen; its modes: the player itself, the next-event view and catch-up. */
public class PlayerScreen {
    /**
     * Only the modes are declared here; the class holds no state.
     */
    public enum PlayerMode {
        PLAYER, NEXT, CATCHUP
    }
}
