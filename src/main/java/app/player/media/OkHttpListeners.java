package app.player.media;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

/**
 * Listener types of the listening OkHttp data sources: one listener per data source, told of each
 * opened request and of each read with its duration and size.
 */
public final class OkHttpListeners {
    private OkHttpListeners() {
    }

    public interface BytesReadListener {
        /** contentLength is the length the server gave; length is what open returned. */
        void onOpen(DataSpec dataSpec, long contentLength, long length);

        void onBytesRead(long durationMs, int bytes);
    }

    /** Makes the listener of each new data source. */
    public interface ListenerProvider {
        /**
         * Called once per new data source, so a listener may keep state for that one source.
         */
        BytesReadListener createListener();
    }

    /** Thrown by a listener to end a read that should not go on; passed on unwrapped. */
    public static class CancelledReadException extends HttpDataSource.HttpDataSourceException {
        public CancelledReadException(DataSpec dataSpec) {
            // TYPE_READ marks the failure as happening during a read, not during an open or a
            // close.
            super(dataSpec, TYPE_READ);
        }
    }
}
