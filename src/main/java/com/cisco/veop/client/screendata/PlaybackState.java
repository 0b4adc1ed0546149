package com.cisco.veop.client.screendata;

import com.cisco.veop.sf_sdk.dm.DmEvent;

import e.a.a.b.events.PlayerManager;
import media.player.engine.api.playback.PlaybackSession;

/**
 * The screens' playback state: the listener that is told when an event of a list was replaced by
 * a changed one, and the preview that a panel paused (resumed when the panel closes).
 */
public class PlaybackState {
    public interface EventChangeListener {
        void onEventReplaced(DmEvent original, DmEvent replacement);
    }

    private static final PlaybackState instance = new PlaybackState();
    private PlaybackSession pausedPreview;

    public static PlaybackState getInstance() {
        return instance;
    }

    /** Plays the preview again that was paused; nothing when none was. */
    public void resumePreview() {
        PlaybackSession preview = pausedPreview;
        // Cleared before playing, so a second call does nothing and a preview resumes at most
        // once.
        pausedPreview = null;
        // Without a PlayerManager the paused preview is dropped, not kept for later.
        if (preview != null && PlayerManager.getInstance() != null) {
            PlayerManager.getInstance().play(preview);
        }
    }
}
