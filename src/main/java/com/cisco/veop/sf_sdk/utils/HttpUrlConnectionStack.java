/*
 * Builds an HTTP connection factory on HttpURLConnection that hands out pooled ConnectionTask
 * objects, each running one request. createConnection takes a task from the pool and copies in the
 * factory's SSL socket factory and hostname verifier. releaseConnection resets the task and
 * returns it to the pool. A task's execute takes one of two paths. For a cacheable GET it may
 * serve an existing cached file. Otherwise it opens a connection, writes the body for POST, PUT
 * and PATCH, reads status and headers, streams a success body to a temp file, copies it into the
 * cache path for cacheable GETs, and delivers it to the listener. Non-success bodies are collected
 * in memory and reach the listener through onError.
 */
package com.cisco.veop.sf_sdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import e.a.a.b.events.HttpClientCore;
import e.a.a.b.events.HttpClientCore.ConnectionFactory;
import e.a.a.b.events.HttpClientCore.FileListener;
import e.a.a.b.events.HttpClientCore.HttpListener;
import e.a.a.b.events.HttpClientCore.HttpRequest;
import e.a.a.b.events.HttpClientCore.HttpRequest.Method;
import e.a.a.b.events.HttpClientCore.HttpStatusException;
import e.a.a.b.events.HttpClientCore.HttpConnection;

/**
 * The SSL settings are read when a task is created, so calls to the setters affect only tasks
 * created afterwards.
 */
public class HttpUrlConnectionStack implements ConnectionFactory {
    @SuppressWarnings("SameParameterValue")
    private static final int BUFFER_SIZE = 2 * 1024;

    /**
     * While null, openConnection leaves the platform's default HTTPS socket factory in place.
     */
    private SSLSocketFactory sslSocketFactory = null;
    /**
     * While null, HTTPS connections keep the platform's default hostname verification.
     */
    private HostnameVerifier hostnameVerifier = null;
    /**
     * Tasks are reused. createConnection acquires one and recycle resets it and returns it to the
     * pool.
     */
    private final ObjectPool<ConnectionTask> pool = new ObjectPool<>(10, 100, ConnectionTask.class);


    /**
     * Flattens each header's values into one string joined with ", " and stores it under both the
     * original key and its lower-cased form, so lookups can ignore case. For example, Set-Cookie
     * values a and b give "a, b" under "Set-Cookie" and under "set-cookie". A null connection
     * returns null. A failure while reading is logged, and whatever was already collected is
     * returned.
     */
    public static Map<String, String> extractHeaders(HttpURLConnection httpUrlConnection) {
        if (httpUrlConnection == null) {
            return null;
        }

        Map<String, String> headers = new HashMap<>();
        try {
            Map<String, List<String>> rawHeaders = httpUrlConnection.getHeaderFields();
            if (rawHeaders != null) {
                for (Map.Entry<String, List<String>> entry : rawHeaders.entrySet()) {
                    String key = entry.getKey();
                    String value = SpanUtils.join(", ", entry.getValue());
                    headers.put(key, value);
                    // HttpURLConnection reports the status line under a null key; that entry is
                    // stored once, without a lower-case copy.
                    if (!TextUtils.isEmpty(key)) {
                        headers.put(key.toLowerCase(), value);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.ignoreException(ex);
        }
        return headers;
    }

    /**
     * Serialized across all instances. True when the two files already match by content or hash,
     * otherwise the source is copied over the destination; false when the copy fails.
     */
    protected static synchronized boolean transferFile(File sourceFile, File destinationFile) {
        // When the content is already equal, the destination is current and no copy is made.
        boolean isSameContent = FileUtils.isSameContent(sourceFile, destinationFile);
        if (isSameContent) {
            return true;
        }

        boolean isSameHash = FileUtils.isSameHash(sourceFile, destinationFile);
        // When the hashes match, the copy is skipped and the method still reports success.
        if (!isSameHash) {
            try {
                // REPLACE_EXISTING lets an older cached file be overwritten; without it,
                // Files.copy fails when the destination exists.
                Files.copy(sourceFile.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                Logger.ignoreException(e);
                return false;
            }
        }
        return true;
    }

    @Override
    public HttpConnection createConnection() {
        // A pooled task may have served an earlier request, so its provider and SSL fields are set
        // again on every acquire.
        ConnectionTask task = pool.acquire();
        task.setProvider(this);
        task.setSslSocketFactory(sslSocketFactory);
        task.setHostnameVerifier(hostnameVerifier);
        return task;
    }

    @Override
    public boolean canHandle(HttpRequest request) {
        return !TextUtils.isEmpty(request.url)
                && (request.url.startsWith("http://") || request.url.startsWith("https://"));
    }

    @Override
    public void releaseConnection(final HttpConnection task) {
        // Connections that are not ConnectionTask instances are ignored instead of being pooled.
        if (task instanceof ConnectionTask) {
            final ConnectionTask connectionTask = (ConnectionTask) task;
            connectionTask.reset();
            pool.release(connectionTask);
        }
    }

    @SuppressWarnings("unused")
    public void clearPool() {
        pool.trim();
    }

    public void setHostnameVerifier(HostnameVerifier v) {
        hostnameVerifier = v;
    }

    public void setSslSocketFactory(SSLSocketFactory f) {
        this.sslSocketFactory = f;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class ConnectionTask implements HttpConnection {
        protected ConnectionFactory provider = null;
        protected SSLSocketFactory sslSocketFactory = null;
        private HostnameVerifier hostnameVerifier = null;

        // Subclasses can override this to rewrite the URL; the default uses the request URL
        // unchanged.
        protected String getUrl(HttpRequest request) throws IOException {
            return request.url;
        }

        protected HttpURLConnection openConnection(HttpRequest request) throws IOException {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(getUrl(request)).openConnection();

            if (urlConnection instanceof HttpsURLConnection) {
                HttpsURLConnection connections = (HttpsURLConnection) urlConnection;

                // skipCustomSsl lets a single request keep the platform defaults even when the
                // factory holds custom settings.
                if (sslSocketFactory != null && !request.skipCustomSsl) {
                    connections.setSSLSocketFactory(sslSocketFactory);
                }
                if (hostnameVerifier != null && !request.skipCustomSsl) {
                    connections.setHostnameVerifier(hostnameVerifier);
                }
            }

            // The same millisecond timeout bounds both the connect step and each read.
            urlConnection.setConnectTimeout(request.timeout);
            urlConnection.setReadTimeout(request.timeout);
            urlConnection.setInstanceFollowRedirects(request.followRedirects);
            urlConnection.setRequestMethod(request.method.name());

            for (String key : request.headers.keySet()) {
                urlConnection.setRequestProperty(key, request.headers.get(key));
            }

            // Only these three methods send a body. Content-length is the body length in bytes, or
            // "0" for a null body, which matches the empty array execute writes in that case.
            if (Method.POST == request.method || Method.PUT == request.method || Method.PATCH == request.method) {
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-length", request.body != null ? ("" + request.body.length) : "0");
            }
            return urlConnection;
        }

        // The status is returned through the one-element array, because the method already returns
        // void. It is written before the header fields are read, and the headers get the same
        // dual-case keys as in extractHeaders.
        protected void readResponseHeaders(HttpRequest request, HttpURLConnection connection, int[] status, Map<String, String> headers) throws IOException {
            status[0] = connection.getResponseCode();

            Map<String, List<String>> rawHeaders = connection.getHeaderFields();
            for (Map.Entry<String, List<String>> entry : rawHeaders.entrySet()) {
                String key = entry.getKey();
                String value = SpanUtils.join(", ", entry.getValue());
                headers.put(key, value);
                if (!TextUtils.isEmpty(key)) {
                    headers.put(key.toLowerCase(), value);
                }
            }
        }

        @Override
        public void execute(HttpRequest request) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            HttpURLConnection connection = null;
            byte[] buffer = null;

            HttpListener listener = request.listener;
            // The body runs while results are still delivered or when the listener intercepts the
            // request. Otherwise the method returns without any callback.
            if (request.shouldDeliver(false) || listener.shouldIntercept(request)) {
                IOException exception = null;
                File copiedFile = null;
                try {
                    // A request already cancelled fails at once with an IOException. After the
                    // finally block, this leads to notifyFinished rather than notifyError.
                    if (request.isCancelled()) {
                        throw new IOException("cancelled");
                    }

                    if (request.method == Method.GET) {
                        final boolean isFileCacheable = request.cacheable;
                        if (isFileCacheable) {
                            String filePath = HttpClientCore.toCachePath(request.url);
                            long ttl = request.cacheTtl;
                            // A ttl of 0 serves any existing cached file without a freshness
                            // check. A positive ttl needs the cache to report the path as fresh. A
                            // negative ttl never reads the cache and always goes to the network.
                            if ((ttl == 0) || (ttl > 0 && HttpClientCore.getCache().isFresh(filePath))) {
                                File cached = new File(filePath);
                                if (cached.exists()) {
                                    if (request.shouldDeliver(false)) {
                                        // A cache hit reports an empty header map with status 200,
                                        // then delivers the file and returns; the finally block
                                        // then runs with no connection to disconnect.
                                        listener.onResponse(request, new HashMap<>(), 200);
                                    }
                                    deliverFile(listener, request, null, cached);
                                    return;
                                }
                            }
                        }
                    }

                    connection = openConnection(request);

                    if (request.shouldDeliver(false)) {
                        if (request.method == Method.POST || request.method == Method.PUT || request.method == Method.PATCH) {
                            // A null body is written as zero bytes, which matches the
                            // Content-length of 0 set in openConnection.
                            inputStream = new ByteArrayInputStream(request.body == null ? "".getBytes() : request.body);
                            outputStream = connection.getOutputStream();
                            buffer = BufferPools.getPool(BUFFER_SIZE).acquire();
                            int bufferSize = buffer.length;
                            for (int len = inputStream.read(buffer, 0, bufferSize); len != -1; len = inputStream.read(buffer, 0, bufferSize)) {
                                outputStream.write(buffer, 0, len);
                            }
                            try {
                                inputStream.close();
                            } catch (Exception ignored) {

                            }
                            // The streams are nulled after closing so the finally block does not
                            // close them a second time.
                            inputStream = null;
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Exception ignored) {

                                }
                                outputStream = null;
                            }
                        }
                    }

                    int[] statusCode = {0};
                    Map<String, String> headers = new HashMap<>();
                    try {
                        readResponseHeaders(request, connection, statusCode, headers);
                    } catch (IOException e) {
                        // retry handling for 401
                        readResponseHeaders(request, connection, statusCode, headers);
                        if (statusCode[0] != 401) {
                            throw e;
                        }
                    }
                    notifyResponse(listener, request, connection, statusCode[0], headers);

                    // HEAD responses carry no body, so processing stops after the response
                    // callback.
                    if (request.shouldDeliver(false) && (request.method != Method.HEAD)) {
                        ByteArrayOutputStream byteArrayOutputStream = null;

                        // Any status outside 200–299, other than 301 and 302, is treated as an
                        // error. For example, a 404 reads the error stream into memory, while a
                        // 302 with redirects turned off is saved to a temp file like a success.
                        if ((statusCode[0] / 100 != 2)
                                && (statusCode[0] != 301)
                                && (statusCode[0] != 302)) {
                            // Don't buffer error results to temporary file.
                            inputStream = connection.getErrorStream();
                            if (inputStream == null) {
                                // getErrorStream returns null when the server sent no error body;
                                // an empty stream lets the shared read loop below run unchanged.
                                inputStream = new ByteArrayInputStream(new byte[0]);
                            }
                            byteArrayOutputStream = new ByteArrayOutputStream();
                        } else {
                            // Connection temp path
                            copiedFile = FileUtils.createTempFile();
                            inputStream = connection.getInputStream();

                            // A gzip body is decompressed while it is read, so the temp file holds
                            // the plain content.
                            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                                inputStream = new GZIPInputStream(connection.getInputStream());
                            }

                            outputStream = new BufferedOutputStream(new FileOutputStream(copiedFile));
                        }

                        // The upload branch may already hold a buffer; reusing it means only one
                        // buffer is released in the finally block.
                        if (buffer == null) {
                            buffer = BufferPools.getPool(BUFFER_SIZE).acquire();
                        }
                        int bufferSize = buffer.length;
                        for (int len = inputStream.read(buffer, 0, bufferSize); len != -1; len = inputStream.read(buffer, 0, bufferSize)) {
                            // Exactly one of the two sinks is non-null, chosen by the status check
                            // above.
                            if (byteArrayOutputStream != null) {
                                byteArrayOutputStream.write(buffer, 0, len);
                            }
                            if (outputStream != null) {
                                outputStream.write(buffer, 0, len);
                            }
                        }

                        if (byteArrayOutputStream != null) {
                            String errorBody = byteArrayOutputStream.toString();
                            // The error body is decoded with the platform default charset. The
                            // exception is caught below either directly or wrapped, so in both
                            // cases the listener receives it through notifyError instead of
                            // onData.
                            throw new HttpStatusException(statusCode[0], errorBody, headers);
                        }

                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception ignored) {

                            }
                            inputStream = null;
                        }
                        // Closing the BufferedOutputStream flushes its remaining bytes to the temp
                        // file, which must happen before the file is copied to the cache or
                        // delivered.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Exception ignored) {

                            }
                            outputStream = null;
                        }

                        if ((request.method == Method.GET) && request.cacheable) {
                            String filePath = HttpClientCore.toCachePath(request.url);
                            File cached = new File(filePath);
                            // When transferFile reports true, the temp file is deleted here and
                            // copiedFile is cleared, so it is not delivered a second time.
                            if (transferFile(copiedFile, cached)) {
                                // The cached file is delivered instead of the temporary one.
                                //noinspection ResultOfMethodCallIgnored
                                copiedFile.delete();
                                copiedFile = null;
                                // An expiry is recorded only for a positive ttl; with a ttl of 0,
                                // the cache lookup above serves the entry without a freshness
                                // check.
                                if (request.cacheTtl > 0) {
                                    HttpClientCore.getCache().setExpiry(filePath, request.cacheTtl);
                                }
                                deliverFile(listener, request, connection, cached);
                            }
                        }

                        // Deliver the temporary file when it was not transferred to the cache.
                        if (copiedFile != null) {
                            deliverFile(listener, request, connection, copiedFile);
                        }
                    }
                } catch (IOException ex) {
                    // Any other failure is wrapped, so the listener receives a single exception
                    // type.
                    exception = ex;
                } catch (Exception ex) {
                    exception = new IOException(ex);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {

                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception ignored) {

                        }
                    }
                    if (connection != null) {
                        // The connection is disconnected after each request; a task keeps no
                        // connection between uses.
                        connection.disconnect();
                    }
                    if (buffer != null) {
                        BufferPools.getPool(BUFFER_SIZE).release(buffer);
                    }
                }
                // Cancellation takes precedence. A cancelled request gets onFinished even if an
                // error was recorded, while a completed request that was not cancelled gets
                // neither call here.
                if (request.isCancelled()) {
                    notifyFinished(listener, request);
                } else if (exception != null) {
                    notifyError(listener, request, connection, exception);
                }

                // A temp file still set here was not moved into the cache, whether it was
                // delivered or abandoned after an error. It is deleted once delivery has returned,
                // so a Uri passed to onFile points to a file removed at this step.
                if (copiedFile != null) {
                    //noinspection ResultOfMethodCallIgnored
                    copiedFile.delete();
                }
            }
        }

        @Override
        public ConnectionFactory getProvider() {
            return provider;
        }

        protected void notifyResponse(HttpListener listener,
                                      HttpRequest request,
                                      HttpURLConnection connection,
                                      int status,
                                      Map<String, String> headers) {
            // HEAD requests pass true to shouldDeliver; every other method passes false.
            if (request.shouldDeliver(request.method == Method.HEAD)) {
                listener.onResponse(request, headers, status);
            }
        }

        protected void notifyFinished(HttpListener listener, HttpRequest request) {
            if (request.shouldDeliver(true)) {
                listener.onFinished(request);
            }
        }

        protected void deliverFile(HttpListener listener, HttpRequest request, HttpURLConnection connection, File file) {
            if (request.shouldDeliver(true)) {
                if (listener instanceof FileListener) {
                    ((FileListener) listener).onFile(request, Uri.parse("file://" + file.getAbsolutePath()));
                } else {
                    InputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        listener.onData(request, fis);
                    } catch (Exception ex) {
                        // A failure while opening or reading the file is logged and is not
                        // reported through onError.
                        Logger.ignoreException(ex);
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (Exception ignored) {

                            }
                        }
                    }
                }
            }
        }

        protected void notifyError(HttpListener listener,
                                   HttpRequest request,
                                   HttpURLConnection connection,
                                   IOException exception) {
            // Only notify error if need too.
            if (request.shouldDeliver(true)) {
                listener.onError(request, exception);
            }
        }

        // Clears the provider and the SSL socket factory before the task returns to the pool;
        // createConnection sets the provider and both SSL fields again on the next acquire.
        public void reset() {
            provider = null;
            sslSocketFactory = null;
        }

        public void setProvider(final ConnectionFactory conProvider) {
            provider = conProvider;
        }

        public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
        }

        public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
        }
    }
}
