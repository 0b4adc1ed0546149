package app.platform.core.base.data.registry;

/** Access-control info the server gives for playback or purchase. */
public final class PlaybackInfo {
    private PlaybackInfo() {
    }

    /** Whether the control is enabled, for how many seconds an unlock holds, and its offset. */
    public static class Entry {
        /**
         * Immutable: every field is final and set once in the constructor.
         */
        public final boolean enabled;
        public final int seconds;
        public final long offset;

        public Entry(boolean enabled, int seconds, long offset) {
            this.enabled = enabled;
            this.seconds = seconds;
            this.offset = offset;
        }
    }
}
