package e.a.a.b.events;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client's HTTP core: the connection factories registered at start, the request, listener and
 * connection types they work with, and the file cache that cacheable GET requests use.
 */
public class HttpClientCore {

    /** Creates the connections for the requests it can handle and takes them back when done. */
    public interface ConnectionFactory {
        HttpConnection createConnection();

        boolean canHandle(HttpRequest request);

        void releaseConnection(HttpConnection connection);
    }

    /** One connection, executing a request and reporting to the request's listener. */
    public interface HttpConnection {
        void execute(HttpRequest request);

        ConnectionFactory getProvider();
    }

    /** Receives the outcome of a request. */
    public interface HttpListener {
        /** True to have the request executed even when its results are no longer delivered. */
        boolean shouldIntercept(HttpRequest request);

        void onResponse(HttpRequest request, Map<String, String> headers, int statusCode);

        void onData(HttpRequest request, InputStream data) throws IOException;

        void onFinished(HttpRequest request);

        void onError(HttpRequest request, IOException exception);
    }

    /** A listener that takes the body as a file instead of a stream. */
    public interface FileListener extends HttpListener {
        void onFile(HttpRequest request, Uri file);
    }

    /** A response outside 2xx (other than a redirect), with the body the server sent. */
    public static class HttpStatusException extends IOException {
        public final int statusCode;
        public final String body;
        public final Map<String, String> headers;

        public HttpStatusException(int statusCode, String body, Map<String, String> headers) {
            super("HTTP " + statusCode);
            this.statusCode = statusCode;
            this.body = body;
            this.headers = headers;
        }
    }

    public static class HttpRequest {
        public enum Method { GET, POST, PUT, PATCH, DELETE, HEAD }

        public String url;
        public Method method = Method.GET;
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body;
        /** Connect and read timeout in milliseconds. */
        public int timeout = 30000;
        public boolean followRedirects = true;
        public boolean skipCustomSsl = false;
        public boolean cacheable = false;
        /** Milliseconds; 0 takes any cached copy, negative never reads the cache. */
        public long cacheTtl = 0;
        public HttpListener listener;

        /**
         * Volatile because cancel() may come from another thread while the request runs, and
         * isCancelled() reads it without a lock; finished is only touched under the shouldDeliver
         * lock.
         */
        private volatile boolean cancelled = false;
        private boolean finished = false;

        public HttpRequest(String url, HttpListener listener) {
            this.url = url;
            this.listener = listener;
        }

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * Whether a callback may still go to the listener. A request gets at most one final
         * callback (data, finished or error); before that, callbacks stop once it is cancelled.
         */
        public synchronized boolean shouldDeliver(boolean isFinal) {
            if (finished) {
                return false;
            }
            // The final callback is granted even after cancel(), so a cancelled request that
            // reaches its end still gets exactly one ending callback.
            if (isFinal) {
                finished = true;
                return true;
            }
            return !cancelled;
        }
    }

    /** Expiry times of the cached files, by path. */
    public static class Cache {
        private final Map<String, Long> expiry = new ConcurrentHashMap<>();

        public boolean isFresh(String path) {
            Long until = expiry.get(path);
            // A path never given an expiry is not fresh; the comparison is strict, so a ttl of 0
            // is stale in the same millisecond.
            return until != null && System.currentTimeMillis() < until;
        }

        public void setExpiry(String path, long ttl) {
            // The sum can overflow: a ttl near Long.MAX_VALUE wraps to a negative time and the
            // entry is never fresh.
            expiry.put(path, System.currentTimeMillis() + ttl);
        }
    }

    /**
     * Copy-on-write so execute() can iterate without a lock while a factory is registered;
     * registerFactory is synchronized so its check and add happen as one step.
     */
    private static final List<ConnectionFactory> factories = new CopyOnWriteArrayList<>();
    private static final Cache cache = new Cache();
    /**
     * Under java.io.tmpdir until setCacheDir replaces it.
     */
    private static File cacheDir = new File(System.getProperty("java.io.tmpdir"), "http-cache");

    /** Adds the factory after those registered before; a second one of the same class is ignored. */
    public static synchronized void registerFactory(ConnectionFactory factory) {
        for (ConnectionFactory registered : factories) {
            // Exact class match: a subclass of a registered factory counts as a different factory
            // and is added.
            if (registered.getClass() == factory.getClass()) {
                return;
            }
        }
        factories.add(factory);
    }

    public static void setCacheDir(File dir) {
        cacheDir = dir;
    }

    public static Cache getCache() {
        return cache;
    }

    /** The cache file of a URL: the SHA-1 of the URL under the cache directory. */
    public static String toCachePath(String url) {
        // Made on every call so a directory given later by setCacheDir exists before a path into
        // it is used; the result is not checked.
        cacheDir.mkdirs();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes("UTF-8"));
            // The signum 1 keeps the number positive, and %040x pads to the 40 hex digits of a
            // 160-bit SHA-1, so a digest starting with a 0x00 byte still gives 40 characters
            // rather than 38.
            return new File(cacheDir, String.format("%040x", new BigInteger(1, digest))).getPath();
        } catch (Exception e) {
            // Every Java platform has SHA-1 and UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /** The value of a header, looked up as given and in lower case. */
    public static String getHeaderValue(String name, Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        String value = headers.get(name);
        // Exact name first, then lower case: "Content-Type" finds a map keyed "content-type", but
        // not one keyed "CONTENT-TYPE".
        return value != null ? value : headers.get(name.toLowerCase());
    }

    /**
     * Executes the request on the calling thread through the first registered factory that can
     * handle it; without one, the listener gets an error.
     */
    public static void execute(HttpRequest request) {
        // Registration order decides: the first factory whose canHandle is true gets the request.
        for (ConnectionFactory factory : factories) {
            if (factory.canHandle(request)) {
                HttpConnection connection = factory.createConnection();
                try {
                    connection.execute(request);
                } finally {
                    // The connection goes back even when execute throws, and the exception still
                    // reaches the caller.
                    factory.releaseConnection(connection);
                }
                // Only one factory is tried, even if its connection failed.
                return;
            }
        }
        // Goes through shouldDeliver so a request that already had its final callback gets no
        // second one.
        if (request.shouldDeliver(true)) {
            request.listener.onError(request, new IOException("no connection factory for " + request.url));
        }
    }
}
