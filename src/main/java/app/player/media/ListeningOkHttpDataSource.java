/*
 * An OkHttpDataSource that times each read of the response stream and reports the elapsed
 * milliseconds and byte count to a BytesReadListener. It also reports each open. read first
 * finishes any pending skip and then reads, so positioned reads report both the discarded bytes
 * and the returned bytes. The listener may be null, and then nothing is reported.
 */
package app.player.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Predicate;

import okhttp3.CacheControl;
import okhttp3.Call;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;

public class ListeningOkHttpDataSource extends OkHttpDataSource {

    private static final String TAG = "CustomOkHttpDataSource";

    private final OkHttpListeners.BytesReadListener listener;

    public ListeningOkHttpDataSource(Call.Factory callFactory, @Nullable String userAgent, @Nullable Predicate<String> contentTypePredicate, @Nullable CacheControl cacheControl, @Nullable HttpDataSource.RequestProperties defaultRequestProperties, OkHttpListeners.BytesReadListener listener) {
        super(callFactory, userAgent, contentTypePredicate, cacheControl, defaultRequestProperties);
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        long value = super.open(dataSpec);
        // The listener receives the DataSpec, the contentLength field and the length that the
        // parent's open returned.
        if (listener != null) listener.onOpen(dataSpec, contentLength, value);
        return value;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        try {
            // The skip must complete before reading so the data starts at the requested position;
            // once bytesSkipped equals bytesToSkip it returns at once.
            skipInternal();
            return readInternal(buffer, offset, readLength);
        } catch (OkHttpListeners.CancelledReadException cancelEx) {
            // Rethrown unchanged so a cancellation is not wrapped as a read-type
            // HttpDataSourceException like other I/O failures.
            throw cancelEx;
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
    }

    /**
     * Reads like the parent and reports the duration and size of each read to the listener.
     */
    @Override
    protected int readInternal(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }

        if (bytesToRead != C.LENGTH_UNSET) {
            long bytesRemaining = bytesToRead - bytesRead;
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            // Never read past the expected length: with bytesToRead 1000, bytesRead 900 and
            // readLength 4096, only 100 bytes are requested.
            readLength = (int) Math.min(readLength, bytesRemaining);
        }

        // Wall-clock milliseconds around the stream read alone, so a quick read can report a
        // duration of 0.
        long timeBeforeRead = System.currentTimeMillis();
        int read = Util.castNonNull(responseByteStream).read(buffer, offset, readLength);
        long timeAfterRead = System.currentTimeMillis();

        if (read == -1) {
            if (bytesToRead != C.LENGTH_UNSET) {
                // End of stream reached having not read sufficient data.
                throw new EOFException();
            }
            // With an unknown length, the end of the stream is a normal end of input.
            return C.RESULT_END_OF_INPUT;
        }

        bytesRead += read;
        // Keeps the transfer listeners updated, separately from the BytesReadListener.
        bytesTransferred(read);
        if (listener != null) listener.onBytesRead(timeAfterRead - timeBeforeRead, read);
        return read;
    }

    /**
     * Skips like the parent and reports the duration and size of each read to the listener.
     */
    @Override
    protected void skipInternal() throws IOException {
        if (bytesSkipped == bytesToSkip) {
            return;
        }
        while (bytesSkipped != bytesToSkip) {
            // Skips in chunks no larger than SKIP_BUFFER.
            int readLength = (int) Math.min(bytesToSkip - bytesSkipped, SKIP_BUFFER.length);

            long timeBeforeRead = System.currentTimeMillis();
            int read = Util.castNonNull(responseByteStream).read(SKIP_BUFFER, 0, readLength);
            long timeAfterRead = System.currentTimeMillis();

            // Checked after each chunk so an interrupted thread stops skipping with an
            // InterruptedIOException.
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException();
            }
            if (read == -1) {
                throw new EOFException();
            }
            bytesSkipped += read;
            bytesTransferred(read);

            if (listener != null) listener.onBytesRead(timeAfterRead - timeBeforeRead, read);
        }
    }
}
