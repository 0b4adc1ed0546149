/*
 * Holds only the enum naming the player control bar's buttons.
 */
package com.cisco.veop.client.widgets;

/** The player's control bar; its buttons. */
public class PlayerControlsView {
    public enum ControlButton {
        PLAY_PAUSE_PINLOCK, REWIND, FORWARD, STOP, SUBTITLES, MINIMIZE, SEEKBAR_START, SEEKBAR_END,
        RESTART, RETURN_TO_LIVE, CHANNEL_LIST, NEXT_EPISODE_CHANNEL, PREV_EPISODE_CHANNEL
    }
}
