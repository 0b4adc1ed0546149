package media.player.engine.api.playback;

/**
 * A streaming session handed to the player: the URL to play and the content type the server gave
 * ("linear", "vod", "cdvr", "trailer", "tstv-restart", "tstv-catchup"). The data model's
 * DmStreamingSessionObject is one.
 */
public interface PlaybackSession {
    /**
     * UNKNOWN holds every type text that is not listed below.
     */
    enum ContentType {
        LINEAR, CATCHUP, PVR, VOD, TRAILER, LIVE_RESTART, UNKNOWN
    }

    String getSessionPlaybackUrl();

    String getSessionContentType();

    /** The content type as the player screens switch over it; an unknown text is UNKNOWN. */
    default ContentType getContentType() {
        // A null type reads as the empty string and so maps to UNKNOWN.
        String type = getSessionContentType() == null ? "" : getSessionContentType().toLowerCase();
        switch (type) {
            case "linear":
                return ContentType.LINEAR;
            case "vod":
                return ContentType.VOD;
            case "cdvr":
                return ContentType.PVR;
            case "trailer":
                return ContentType.TRAILER;
            case "tstv-restart":
                return ContentType.LIVE_RESTART;
            // The bare "tstv" is taken as catch-up, like "tstv-catchup".
            case "tstv":
            case "tstv-catchup":
                return ContentType.CATCHUP;
            default:
                return ContentType.UNKNOWN;
        }
    }
}
