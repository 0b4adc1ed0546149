package e.a.a.b.events;

import android.content.Context;

import com.cisco.veop.sf_sdk.dm.DmEvent;

import app.hub.client.ui.player.Player;
import app.hub.client.ui.player.StreamingPlayer;
import app.media.sdk.core.playback.MediaTrack;
import app.player.ExoPlayerMediaView;
import media.player.engine.api.playback.PlaybackSession;

import java.util.List;

/**
 * Holds the program's one player (read as getPlayer or getCurrentPlayer) and hands it the
 * streaming sessions to play. Made at the start by MainActivity.
 */
public class PlayerManager {
    /**
     * Null until MainActivity calls createInstance; getInstance returns null before that.
     */
    private static PlayerManager instance;
    private final StreamingPlayer player;

    private PlayerManager(StreamingPlayer player) {
        this.player = player;
    }

    public static PlayerManager createInstance(Context context, ExoPlayerMediaView mediaView) {
        // The old player is stopped before it is replaced, so two players never play at once; the
        // old manager is then dropped.
        if (instance != null) {
            instance.player.stop();
        }
        instance = new PlayerManager(new StreamingPlayer(context, mediaView));
        return instance;
    }

    public static PlayerManager getInstance() {
        return instance;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Same object as getPlayer; there is only one player.
     */
    public Player getCurrentPlayer() {
        return player;
    }

    public void play(PlaybackSession session) {
        // No content and no listener, so the start is not reported.
        play(session, null, null);
    }

    /** Plays the session of the content; the listener hears once whether it started or failed. */
    public void play(PlaybackSession session, DmEvent content, StreamingPlayer.StartListener listener) {
        // The content and the listener may be null, as the one-argument play passes them.
        player.start(session, content, listener);
    }

    /** Stops the playing session and hides the player. */
    public void stop() {
        player.stop();
    }

    public List<MediaTrack> getSelectedTracks() {
        return player.getSelectedTracks();
    }

    public List<MediaTrack> getAvailableTracks() {
        return player.getAvailableTracks();
    }
}
