package media.player.engine.api.playback;

/**
 * A streaming session handed to the player: its id, the URL to play and the content type the
 * server gave ("linear", "vod", "cdvr", "trailer", "tstv-restart", "tstv-catchup").
 */
public class PlaybackSession {
    public enum ContentType {
        LINEAR, CATCHUP, PVR, VOD, TRAILER, LIVE_RESTART, UNKNOWN
    }

    private final String sessionId;
    private final String sessionPlaybackUrl;
    private final String sessionContentType;

    public PlaybackSession(String sessionId, String sessionPlaybackUrl, String sessionContentType) {
        this.sessionId = sessionId;
        this.sessionPlaybackUrl = sessionPlaybackUrl;
        this.sessionContentType = sessionContentType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionPlaybackUrl() {
        return sessionPlaybackUrl;
    }

    public String getSessionContentType() {
        return sessionContentType;
    }

    /** The content type as the player screens switch over it; an unknown text is UNKNOWN. */
    public ContentType getContentType() {
        String type = sessionContentType == null ? "" : sessionContentType.toLowerCase();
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
            case "tstv":
            case "tstv-catchup":
                return ContentType.CATCHUP;
            default:
                return ContentType.UNKNOWN;
        }
    }
}
