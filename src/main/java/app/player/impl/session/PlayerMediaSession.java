package app.player.impl.session;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;

import app.listeners.media.MediaSession;

/** The media session of an ExoPlayer: the engine itself, its name and its version. */
public class PlayerMediaSession implements MediaSession {
    private final ExoPlayer player;

    public PlayerMediaSession(ExoPlayer player) {
        this.player = player;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public String getPlayerName() {
        return "ExoPlayer";
    }

    public String getPlayerVersion() {
        // The version of the ExoPlayer library built into the app, the same for every player.
        return ExoPlayerLibraryInfo.VERSION;
    }
}
