/*
 * Tests StreamingSessionParser on sessions fetched from the local server through HttpClientCore
 * and on JSON strings given directly. fetch hands HttpClientCore a Session listener that parses
 * the body in onData or keeps the IOException in onError. The test reads those fields as soon as
 * execute returns. start runs before each test: it starts the server, keeps its base URL for
 * expected values and sets up the main activity before any request.
 */
package com.cisco.veop.sf_sdk.appserver.ux_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.json.decode.DecodersTest;
import app.json.decode.ParamWriter.JsonValueReader;
import app.json.decode.ParamWriter.JsonValueReader.ErrorResult;
import appserver.LocalAppServer;
import e.a.a.b.events.HttpClientCore;
import e.a.a.b.events.HttpClientCore.HttpListener;
import e.a.a.b.events.HttpClientCore.HttpRequest;

@RunWith(AppTestRunner.class)
public class StreamingSessionParserTest {
    private String base;

    @Before
    public void start() throws IOException {
        base = LocalAppServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void parsesTheSessionTheServerSends() {
        // The playFrom query value 42 comes back as sessionPlaybackTime 42.
        Session watershed = fetch("/sessions/ev-103?playFrom=42");
        DmStreamingSessionObject session = watershed.session;
        assertEquals(base + "/media/ev-103/index.mpd", session.sessionPlaybackUrl);
        assertEquals("vod", session.sessionContentType);
        assertEquals("playready", session.sessionDrmType);
        assertEquals(42, session.sessionPlaybackTime);
        assertEquals(300000, session.sessionKeepAlivePeriod);
        assertEquals(16, session.currentParentalRatingThresholdValue);
        assertEquals(1, session.currentParentalRatingThresholdIndex);
        assertTrue(session.isWatershed);
        assertEquals(2, session.parentalRatingThresholds.size());
        assertEquals(18, session.parentalRatingThresholds.get(1).value);
        assertEquals(7200, session.parentalRatingThresholds.get(1).timeout);
        assertEquals("pin", session.parentalRatingThresholds.get(1).action);
    }

    /**
     * The timeout fails the test if parsing a threshold with no next part loops instead of ending
     * at its object.
     */
    @Test(timeout = 10000)
    public void thresholdWithoutWatershedEndsWithItsObject() {
        DmStreamingSessionObject session = fetch("/sessions/ev-101").session;
        assertEquals(12, session.currentParentalRatingThresholdValue);
        assertFalse(session.isWatershed);
        assertTrue(session.parentalRatingThresholds.isEmpty());
        assertEquals("widevine", session.sessionDrmType);
    }

    @Test
    public void oddThresholdsKeepTheSessionFields() throws Exception {
        // A null pcThreshold leaves the other fields read, and the DRM type Widevine comes out
        // lowercased as widevine.
        DmStreamingSessionObject plain = read("{\"pcThreshold\":null,\"url\":\"http://x/a.mpd\",\"drmType\":\"Widevine\"}");
        assertEquals("http://x/a.mpd", plain.sessionPlaybackUrl);
        assertEquals("widevine", plain.sessionDrmType);

        // policyArray mixes a bare number with an object holding an unknown nested extra. Only the
        // object becomes a threshold, and the url after the whole threshold is still read.
        DmStreamingSessionObject watershed = read("{\"pcThreshold\":{\"now\":{\"value\":12},\"next\":{\"index\":0,\"policyArray\":[7,"
                + "{\"value\":16,\"timeout\":60,\"extra\":{\"a\":1},\"action\":\"block\"}]}},\"url\":\"u\"}");
        assertEquals(1, watershed.parentalRatingThresholds.size());
        assertEquals(16, watershed.parentalRatingThresholds.get(0).value);
        assertEquals("block", watershed.parentalRatingThresholds.get(0).action);
        assertTrue(watershed.isWatershed);
        assertEquals("u", watershed.sessionPlaybackUrl);
    }

    @Test
    public void serverErrorIsMapped() {
        Session missing = fetch("/sessions/nope");
        // mapError turns the IOException from the unknown session into a result whose message
        // names the missing id.
        ErrorResult error = StreamingSessionParser.getInstance().mapError(missing.error);
        assertEquals("no content nope", error.message);
    }

    /** The session read from the JSON (on a thread of its own, so a parser stuck in a loop fails the test). */
    private static DmStreamingSessionObject read(String json) throws Exception {
        JsonValueReader parser = StreamingSessionParser.getInstance();
        // endsWithin10s runs readStream on a thread of its own, so a loop in the parser fails the
        // test instead of hanging it.
        return DecodersTest.endsWithin10s(() -> (DmStreamingSessionObject) parser
                .readStream(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8))));
    }

    private Session fetch(String path) {
        Session result = new Session();
        HttpClientCore.execute(new HttpRequest(base + path, result));
        return result;
    }

    /**
     * Receives one response: shouldIntercept declines every request, onResponse and onFinished
     * ignore their calls, and only the parsed session or the error is kept.
     */
    private static final class Session implements HttpListener {
        DmStreamingSessionObject session;
        IOException error;

        @Override
        public boolean shouldIntercept(HttpRequest request) {
            return false;
        }

        @Override
        public void onResponse(HttpRequest request, Map<String, String> headers, int statusCode) {
        }

        @Override
        public void onData(HttpRequest request, InputStream data) throws IOException {
            // The response body is parsed straight from the stream as it arrives.
            session = (DmStreamingSessionObject) StreamingSessionParser.getInstance().readStream(data);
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
