package app.media.sdk.core.playback;

import java.util.Objects;
import java.util.function.Predicate;

/** An audio, video, subtitle or closed-caption track of the playing stream, by its language. */
public class MediaTrack {
    public enum TrackType {
        AUDIO, VIDEO, TEXT, CLOSED_CAPTION
    }

    /** Subtitle tracks, the first choice of text to show. */
    public static final Predicate<MediaTrack> FILTER_PRIMARY = track -> track.type == TrackType.TEXT;
    /** Closed-caption tracks, shown after the subtitle tracks. */
    public static final Predicate<MediaTrack> FILTER_SECONDARY = track -> track.type == TrackType.CLOSED_CAPTION;

    /** The track's language code; "none" for a track without one. */
    public final String language;
    private final TrackType type;

    public MediaTrack(TrackType type, String language) {
        this.type = type;
        // A null language becomes "none", so the track equals a track of the same type given
        // "none".
        this.language = language == null ? "none" : language;
    }

    public TrackType getType() {
        return type;
    }

    public String getLanguageCode() {
        return language;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MediaTrack)) {
            return false;
        }
        MediaTrack other = (MediaTrack) o;
        // Equal by type and language only. hashCode uses the same two fields and must stay in step
        // with this.
        return type == other.type && language.equals(other.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, language);
    }
}
