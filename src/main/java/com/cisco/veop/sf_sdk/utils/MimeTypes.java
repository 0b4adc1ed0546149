package com.cisco.veop.sf_sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Image types and image loading: tells valid image MIME types, loads images from their URL (through
 * the shared {@link BitmapCache}), and stores bitmaps in files.
 */
public final class MimeTypes {

    /** Told when a requested image has loaded or failed; called on a background thread. */
    public interface BitmapListener {
        void onLoaded(Object tag, String url, Bitmap bitmap);

        void onError(Object tag, String url, Exception error);
    }

    private static final MimeTypes instance = new MimeTypes();

    /** The URL each pending request (by tag) is loading. */
    private final Map<Object, String> pending = new ConcurrentHashMap<Object, String>();

    private MimeTypes() {
    }

    public static MimeTypes getInstance() {
        return instance;
    }

    /** True for an image MIME type, in either the "image/png" or the "image.png" form. */
    public static boolean isValidMimeType(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        String type = mimeType.toLowerCase(Locale.US);
        // Lower-cased with a fixed locale so any letter case matches. "image/" is 6 characters, so
        // at least one must follow: "image/png" passes and "image/" fails.
        return (type.startsWith("image/") || type.startsWith("image.")) && type.length() > 6;
    }

    /** The cache key of an image URL; null for none. */
    public static String toKey(String url) {
        // Only null and empty give no key. Surrounding spaces are trimmed, so " a.png " and
        // "a.png" share an entry.
        return url == null || url.isEmpty() ? null : url.trim();
    }

    /**
     * Loads the image at the URL, scaled down towards width x height (0 for any size), and tells the
     * listener unless the request was cancelled (by tag) meanwhile.
     */
    public void load(final Object tag, final String url, final int width, final int height, final BitmapListener listener) {
        final String key = toKey(url);
        // A null URL is stored as "" because the map takes no null values. A newer load for the
        // same tag replaces this entry.
        pending.put(tag, url == null ? "" : url);
        TaskRunner.runInBackground(new TaskRunner.Task() {
            @Override
            public void execute() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    BitmapCache cache = BitmapCache.getInstance();
                    // Without a cache or a key, the image is always downloaded.
                    bitmap = cache == null || key == null ? null : cache.getBitmap(key);
                    if (bitmap == null) {
                        // A null key means a null or empty URL, for which download throws before
                        // anything is put in the cache.
                        bitmap = download(url, width, height);
                        if (cache != null) {
                            cache.putBitmap(key, bitmap);
                        }
                    }
                } catch (Exception e) {
                    error = e;
                }
                // Succeeds only while the tag still maps to this URL. After a cancel, or a load of
                // another URL for the tag, the result is dropped.
                if (!pending.remove(tag, url == null ? "" : url)) {
                    return;
                }
                if (error != null) {
                    listener.onError(tag, url, error);
                } else {
                    listener.onLoaded(tag, url, bitmap);
                }
            }
        });
    }

    /** Drops the pending request of the tag: its listener is not told. */
    public void cancel(Object tag) {
        if (tag != null) {
            pending.remove(tag);
        }
    }

    public void saveBitmap(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored. On failure the created file is
            // left as written.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot encode bitmap to " + file);
            }
        }
    }

    public Bitmap loadBitmap(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new IOException("no image in " + file);
        }
        return bitmap;
    }

    private static Bitmap download(String url, int width, int height) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("no image URL");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Only 2xx statuses are read; for example, 304 or 404 throws.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            byte[] bytes;
            try (InputStream in = connection.getInputStream()) {
                // The whole body is kept in memory because it is decoded twice.
                bytes = in.readAllBytes();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            // Halves while both sides stay at least the requested size: 1920x1080 asked as 400x300
            // gives sample 2, decoded as 960x540. A zero width or height keeps the full size.
            while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                    && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            // New options, so the bounds-only flag of the first pass is off.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap == null) {
                throw new IOException("no image at " + url);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }
}
