package app.hub.client.ui.player;

import media.player.engine.api.playback.PlayerStatus;

/**
 * The player's state (PlaybackState, from PlayerStatus) and the media state that analytics
 * listeners are told of, with the position of the last change.
 */
public class PlaybackStatus implements PlayerStatus {
    public enum MediaState {
        BUFFERING, PLAYING, PAUSED, SEEKING, STOPPED, ERROR
    }

    private PlaybackState playbackState = PlaybackState.UNKNOWN;
    /**
     * Until the player reports a change, the status reads UNKNOWN, STOPPED, position 0.
     */
    private MediaState mediaState = MediaState.STOPPED;
    private long position;

    @Override
    public PlaybackState getPlaybackState() {
        return playbackState;
    }

    public MediaState getMediaState() {
        return mediaState;
    }

    public long getPosition() {
        return position;
    }

    /**
     * Package-private, so only the player in this package changes the status, and all three fields
     * change together.
     */
    void set(PlaybackState playbackState, MediaState mediaState, long position) {
        this.playbackState = playbackState;
        this.mediaState = mediaState;
        this.position = position;
    }
}
