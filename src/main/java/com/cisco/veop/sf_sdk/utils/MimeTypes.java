package com.cisco.veop.sf_sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Loads images by URL on background threads: fetches the bytes, decodes them no larger than
 * needed for the requested size, and reports to the callback. A request is known by its tag,
 * which cancels it.
 */
public class MimeTypes {
    public interface BitmapListener {
        void onLoaded(Object tag, String url, Bitmap bitmap);

        void onError(Object tag, String url, Exception error);
    }

    private static final int TIMEOUT_MS = 15000;
    private static MimeTypes instance = null;

    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<Object, Future<?>> requests = new HashMap<Object, Future<?>>();

    public static synchronized MimeTypes getInstance() {
        if (instance == null)
            instance = new MimeTypes();
        return instance;
    }

    public void load(final Object tag, final String url, final int width, final int height, final BitmapListener callback) {
        final FutureTask<Void>[] self = new FutureTask[1];
        self[0] = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    bitmap = decode(fetch(url), width, height);
                } catch (Exception e) {
                    finished(tag, self[0]);
                    callback.onError(tag, url, e);
                    return;
                }
                finished(tag, self[0]);
                callback.onLoaded(tag, url, bitmap);
            }
        }, null);
        synchronized (requests) {
            requests.put(tag, self[0]);
        }
        executor.execute(self[0]);
    }

    public void cancel(Object tag) {
        if (tag == null)
            return;
        Future<?> request;
        synchronized (requests) {
            request = requests.remove(tag);
        }
        if (request != null)
            request.cancel(true);
    }

    /** Forgets a finished request, unless a newer one has taken its tag. */
    private void finished(Object tag, Future<?> request) {
        synchronized (requests) {
            if (requests.get(tag) == request)
                requests.remove(tag);
        }
    }

    private static byte[] fetch(String url) throws IOException {
        if (url == null || url.isEmpty())
            throw new IOException("no image URL");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + status + " for " + url);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** Decodes at the largest power-of-two reduction that still covers width x height (0: any). */
    private static Bitmap decode(byte[] data, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height)
            sample *= 2;

        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null)
            throw new IOException("not an image");
        return bitmap;
    }
}
