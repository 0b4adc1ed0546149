/*
 * Checks that a play, pause, seek, stop and failed play reach an analytics listener as reports in
 * the right order. Recorder joins Analytics as a listener and writes each report as one line, with
 * repeated states collapsed. The test drives the player through PlayerManager and after each step
 * waits with PlayStreamTest.await until the expected line shows up; at the end it checks the order
 * of the lines and the last ones. The session from serverSession plays, while the one from
 * missingSession fails with a source error.
 */
package com.cisco.veop.client.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.sf_sdk.utils.CaptionSettings;
import com.cisco.veop.client.analytics.playback.PlaybackAnalytics;
import com.cisco.veop.client.analytics.tracking.NoOpAnalytics;
import com.cisco.veop.sf_sdk.dm.DmEvent;

import app.hub.client.ui.player.PlaybackStatus;
import app.hub.client.ui.player.StreamingPlayer;
import app.listeners.media.MediaSession;
import app.media.sdk.core.playback.PlayerException;
import app.player.PlayStreamTest;
import e.a.a.b.events.PlayerManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PlaybackEventsTest {
    /** Writes down what reaches the listeners, one line per report. */
    static class Recorder implements AnalyticsListener {
        /**
         * A thread-safe list, so the await conditions can read it while reports are being added.
         */
        final List<String> seen = new CopyOnWriteArrayList<>();
        public void trackEvent(AnalyticsConstant.AnalyticsEvent aEvent) { seen.add(aEvent.name()); }
        public void trackEventData(AnalyticsConstant.AnalyticsEvent aEvent, Map<String, Object> aDataMap) { }
        public void trackContent(DmEvent event) { }
        /**
         * Every exception is taken to be a PlayerException; any other kind fails the cast and
         * throws here.
         */
        public void trackException(Exception e, boolean isStack) { seen.add("error " + ((PlayerException) e).getErrorCode()); }
        /**
         * Values come out as tag and value, such as "bitrate 800".
         */
        public void trackValue(Object value, boolean isLock, String tag) { seen.add(tag + " " + value); }
        public int trackApiResponse(String apiName, String queryParam, String response) { return 0; }
        public JSONArray getTrackedData() { return null; }
        public void onMediaStateChanged(MediaSession s, PlaybackStatus.MediaState state, long position) {
            // A state equal to the last line is dropped, so PLAYING, PLAYING gives one PLAYING,
            // while PLAYING, PAUSED, PLAYING keeps all three.
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(state.name())) {
                seen.add(state.name());
            }
        }
        public void onSessionStart(MediaSession mediaSession) { seen.add("session start"); }
        public void onSessionEnd(MediaSession mediaSession) { seen.add("session end"); }
    }

    @Test
    public void startPauseSeekBitrateStopAndErrorReachTheListeners() throws Exception {
        // Setting up the activity starts the app, after which PlaybackAnalytics must exist.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(PlaybackAnalytics.getInstance() != null);
        NoOpAnalytics noOp = NoOpAnalytics.getInstance();
        Recorder recorder = new Recorder();
        Analytics.getInstance().addListener(recorder);
        // The cast gives direct access to pause, seekTo and stop.
        StreamingPlayer player = (StreamingPlayer) PlayerManager.getInstance().getPlayer();
        CaptionSettings.getInstance().setEnabled(true);
        CaptionSettings.getInstance().setLanguage(CaptionSettings.toLanguageCode("eng"));
        PlayerManager.getInstance().play(PlayStreamTest.serverSession("ev-101"));
        // Both the PLAYING state and the bitrate report must arrive before the pause.
        PlayStreamTest.await(() -> recorder.seen.contains("PLAYING") && recorder.seen.contains("bitrate 800"));
        player.pause();
        PlayStreamTest.await(() -> recorder.seen.contains("PAUSED"));
        player.seekTo(1000);
        PlayStreamTest.await(() -> recorder.seen.contains("SEEKING"));
        // Stop ends the first session; the missing session then starts a second one that fails.
        player.stop();
        PlayerManager.getInstance().play(PlayStreamTest.missingSession());
        PlayStreamTest.await(() -> recorder.seen.contains("ERROR"));
        List<String> seen = recorder.seen;
        // The very first lines are the session start and then the start report.
        assertEquals(List.of("session start", "PLAYBACK_START"), seen.subList(0, 2));
        assertTrue(seen.toString(), seen.indexOf("PLAYING") < seen.indexOf("PAUSED"));
        assertTrue(seen.toString(), seen.indexOf("PAUSED") < seen.indexOf("SEEKING"));
        // The five lines from one before PLAYBACK_STOP to three after it; if PLAYBACK_STOP sat at
        // index 9 these would be entries 8 to 12, so the stop ends one session before the failed
        // play opens the next.
        assertEquals(seen.toString(), List.of("STOPPED", "PLAYBACK_STOP", "session end", "session start", "PLAYBACK_START"),
                seen.subList(seen.indexOf("PLAYBACK_STOP") - 1, seen.indexOf("PLAYBACK_STOP") + 4));
        // The run ends with the ERROR state followed by the exception line carrying the SOURCE
        // error code.
        assertEquals(seen.toString(), List.of("ERROR", "error " + PlayerException.ErrorCode.SOURCE.getValue()), seen.subList(seen.size() - 2, seen.size()));
        assertTrue(seen.toString(), seen.contains("bitrate 800"));

        // The no-op listener took every report and has nothing to show for it.
        assertEquals(0, noOp.trackApiResponse("api", "q", "{}"));
        assertNull(noOp.getTrackedData());
    }
}
