package media.player.engine.api.playback;

/** What the player is doing. */
public interface PlayerStatus {
    /**
     * UNKNOWN is a state of its own, to switch over like the other three.
     */
    enum PlaybackState {
        PAUSED, PLAYING, STOPPED, UNKNOWN
    }

    PlaybackState getPlaybackState();
}
