package app.media.sdk.core.playback;

import java.util.Objects;

/** An audio, video or text track of the playing stream, by its language. */
public class MediaTrack {
    public enum TrackType {
        AUDIO, VIDEO, TEXT
    }

    /** The track's language code; "none" for a track without one. */
    public final String language;
    private final TrackType type;

    public MediaTrack(TrackType type, String language) {
        this.type = type;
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
        return type == other.type && language.equals(other.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, language);
    }
}
