package com.cisco.veop.sf_sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cisco.veop.client.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import appserver.LocalAppServer;
import e.a.a.b.events.HttpClientCore;
import e.a.a.b.events.HttpClientCore.HttpConnection;
import e.a.a.b.events.HttpClientCore.HttpListener;
import e.a.a.b.events.HttpClientCore.HttpRequest;
import e.a.a.b.events.HttpClientCore.HttpStatusException;

@RunWith(AppTestRunner.class)
public class HttpUrlConnectionStackTest {
    private String base;

    @Before
    public void start() throws IOException {
        base = LocalAppServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void getAndPostWithTheFactoryHeaders() {
        HttpRequestFactory factory = new HttpRequestFactory();
        factory.loadHeaders("{\"X-Device-Id\": \"box-7\"}");

        Recorder posted = new Recorder();
        HttpRequest post = new HttpRequest(base + "/watchlist", posted);
        post.method = HttpRequest.Method.POST;
        post.body = "{\"id\": \"ev-102\"}".getBytes(StandardCharsets.UTF_8);
        run(factory, post);
        assertEquals(201, posted.status);

        Recorder mine = new Recorder();
        run(factory, new HttpRequest(base + "/watchlist", mine));
        assertTrue(mine.body.contains("Harbour Lights"));

        Recorder anonymous = new Recorder();
        HttpClientCore.execute(new HttpRequest(base + "/watchlist", anonymous));
        assertFalse(anonymous.body.contains("Harbour Lights"));
    }

    @Test
    public void cachedGetIsAnsweredFromTheCache() {
        Recorder first = new Recorder();
        HttpRequest request = new HttpRequest(base + "/content/ev-101", first);
        request.cacheable = true;
        request.cacheTtl = 60000;
        HttpClientCore.execute(request);
        assertTrue(first.body.contains("Desert Crossing"));
        assertTrue(new File(HttpClientCore.toCachePath(request.url)).exists());
        assertFalse(first.headers.isEmpty());

        Recorder second = new Recorder();
        HttpRequest again = new HttpRequest(request.url, second);
        again.cacheable = true;
        again.cacheTtl = 60000;
        HttpClientCore.execute(again);
        assertEquals(200, second.status);
        assertTrue("no connection, so no headers", second.headers.isEmpty());
        assertEquals(first.body, second.body);
    }

    @Test
    public void httpErrorGoesToTheListener() {
        Recorder missing = new Recorder();
        HttpClientCore.execute(new HttpRequest(base + "/content/nope", missing));
        assertEquals(404, ((HttpStatusException) missing.error).statusCode);
        assertTrue(((HttpStatusException) missing.error).body.contains("no content nope"));
        assertNull(missing.body);
    }

    @Test
    public void anHttpErrorWithoutABodyStillGivesTheListenerItsStatus() {
        Recorder missing = new Recorder();
        HttpClientCore.execute(new HttpRequest(base + "/media/nope.mpd", missing));
        assertEquals(404, ((HttpStatusException) missing.error).statusCode);
        assertEquals("", ((HttpStatusException) missing.error).body);
        assertNull(missing.body);
    }

    private static void run(HttpRequestFactory factory, HttpRequest request) {
        HttpConnection connection = factory.createConnection();
        connection.execute(request);
        factory.releaseConnection(connection);
    }

    private static final class Recorder implements HttpListener {
        int status;
        Map<String, String> headers;
        String body;
        IOException error;

        @Override
        public boolean shouldIntercept(HttpRequest request) {
            return false;
        }

        @Override
        public void onResponse(HttpRequest request, Map<String, String> headers, int statusCode) {
            this.headers = headers;
            status = statusCode;
        }

        @Override
        public void onData(HttpRequest request, InputStream data) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            data.transferTo(out);
            body = out.toString(StandardCharsets.UTF_8);
        }

        @Override
        public void onFinished(HttpRequest request) {
        }

        @Override
        public void onError(HttpRequest request, IOException exception) {
            error = exception;
        }
    }
}
