package com.cisco.veop.sf_sdk.appserver.ux_api;

import com.cisco.veop.sf_sdk.dm.DmAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import e.a.a.b.events.HttpClientCore;
import e.a.a.b.events.HttpClientCore.HttpListener;
import e.a.a.b.events.HttpClientCore.HttpRequest;
import e.a.a.b.events.HttpClientCore.HttpRequest.Method;

/**
 * The connection to the app server at a base URL: server info and service map, the platform
 * registry (loaded from the HTTP cache when there, reloaded from the server on demand), actions
 * resolved and calls invoked. Requests go through HttpClientCore on the calling thread.
 */
public class UxApiConnection {
    /** The running program's device id, sent with each request (X-Device-Id); null sends none. */
    private static volatile String deviceId;
    private final String baseUrl;

    public UxApiConnection(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String fetchInfo() throws IOException {
        // A ttl of -1 makes the GET cacheable but always fetched anew.
        return send(Method.GET, baseUrl + "/info", null, -1).body;
    }

    public Map<String, String> fetchMap() throws IOException {
        try {
            JSONObject json = new JSONObject(send(Method.GET, baseUrl + "/map", null, -1).body);
            Map<String, String> map = new LinkedHashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        } catch (JSONException e) {
            // A malformed or empty body surfaces as an IOException wrapping the JSONException.
            throw new IOException(e);
        }
    }

    /** The platform's registry, from the cache when a copy is there. */
    public UxScreenResponse load(String platform) throws IOException {
        // A ttl of 0 takes any cached copy; the server is asked only when there is none.
        return parse(send(Method.GET, platformUrl(platform), null, 0).body);
    }

    /** The platform's registry fetched again from the server; the cached copy is replaced. */
    public UxScreenResponse reload(String platform) throws IOException {
        // A negative ttl fetches anew, and the answer replaces the cached copy.
        return parse(send(Method.GET, platformUrl(platform), null, -1).body);
    }

    public UxScreenResponse resolve(DmAction action, RequestLogger logger) throws IOException {
        if (action == null || action.getUrl() == null) {
            throw new IOException("no action to resolve");
        }
        String url = action.getUrl();
        // Relative URLs are resolved against the base URL: "a/b" and "/a/b" both give base +
        // "/a/b". Absolute http and https URLs are used as they are.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = baseUrl + (url.startsWith("/") ? "" : "/") + url;
        }
        // A missing or empty method means GET. Any other name, upper-cased, has to match a Method
        // constant, or valueOf throws IllegalArgumentException.
        Method method = action.method == null || action.method.isEmpty() ? Method.GET : Method.valueOf(action.method.toUpperCase());
        Response response;
        try {
            // Long.MIN_VALUE leaves the cache out, so each resolve reaches the server.
            response = send(method, url, null, Long.MIN_VALUE);
        } catch (HttpClientCore.HttpStatusException e) {
            // The logger is told the failing status before the exception is rethrown, so failed
            // requests are logged too.
            if (logger != null) {
                logger.onRequest(method.name(), url, e.statusCode);
            }
            throw e;
        }
        if (logger != null) {
            logger.onRequest(method.name(), url, response.status);
        }
        return parse(response.body);
    }

    /** Posts the JSON input to the path; returns the status the server answered. */
    public int invoke(String path, String jsonInput, String queryString) throws IOException {
        // The path is appended as it is, so it has to start with "/". The query is added after "?"
        // only when it is non-empty.
        String url = baseUrl + path + (queryString == null || queryString.isEmpty() ? "" : "?" + queryString);
        byte[] body = jsonInput == null ? null : jsonInput.getBytes(StandardCharsets.UTF_8);
        try {
            return send(Method.POST, url, body, Long.MIN_VALUE).status;
        } catch (HttpClientCore.HttpStatusException e) {
            // An HTTP error status is returned as the result, not thrown; other I/O failures still
            // throw.
            return e.statusCode;
        }
    }

    /** Sends the JSON input (or none) to the path with the method; returns the body the server answered. */
    public String call(Method method, String path, String jsonInput) throws IOException {
        byte[] body = jsonInput == null ? null : jsonInput.getBytes(StandardCharsets.UTF_8);
        return send(method, baseUrl + path, body, Long.MIN_VALUE).body;
    }

    private String platformUrl(String platform) {
        return baseUrl + "/platforms/" + platform;
    }

    private static UxScreenResponse parse(String json) throws IOException {
        // With a null screen, the top-level fields are the models, and no parameters are recorded.
        return UxAppServerCommon.parseResponse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)), null, null);
    }

    /**
     * One request on the calling thread. cacheTtl Long.MIN_VALUE leaves the cache out; otherwise
     * the GET is cacheable with that ttl (0 takes any cached copy, negative fetches anew).
     */
    private static Response send(Method method, String url, byte[] body, long cacheTtl) throws IOException {
        // The Response is the request's listener and collects its status, body and error while the
        // request runs on this thread.
        Response response = new Response();
        HttpRequest request = new HttpRequest(url, response);
        request.method = method;
        request.body = body;
        request.headers.put("Accept", "application/json");
        if (deviceId != null) {
            request.headers.put("X-Device-Id", deviceId);
        }
        // Content-Type is sent only when there is a body.
        if (body != null) {
            request.headers.put("Content-Type", "application/json");
        }
        if (cacheTtl != Long.MIN_VALUE) {
            request.cacheable = true;
            request.cacheTtl = cacheTtl;
        }
        HttpClientCore.execute(request);
        // The error is set by onError or onFinished.
        if (response.error != null) {
            throw response.error;
        }
        return response;
    }

    private static final class Response implements HttpListener {
        int status;
        /**
         * An answer without data leaves the body empty, which parse rejects with an IOException.
         */
        String body = "";
        IOException error;

        @Override
        public boolean shouldIntercept(HttpRequest request) {
            return false;
        }

        @Override
        public void onResponse(HttpRequest request, Map<String, String> headers, int statusCode) {
            status = statusCode;
        }

        @Override
        public void onData(HttpRequest request, InputStream data) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = data.read(buffer); n != -1; n = data.read(buffer)) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declared.
            body = out.toString("UTF-8");
        }

        @Override
        public void onFinished(HttpRequest request) {
            error = new IOException("cancelled");
        }

        @Override
        public void onError(HttpRequest request, IOException exception) {
            error = exception;
        }
    }
}
