package app.hub.client.ui.player;

/** A player that PlayerManager holds. */
public interface Player {
    /**
     * Whether subtitles are on for this player.
     */
    boolean isSubtitlesEnabled();
}
