/*
 * Checks the analytics reporter before and after the app starts it. With no session, content and
 * exception reports are dropped without throwing. Once the activity is up, the test reads the
 * session's option map and checks device fields, then player fields after a stream plays, then
 * content fields for live and unmatched sources, and finally the error row left by a failed
 * stream. The same map object is read throughout, so the assertions rely on it showing later
 * updates.
 */
package com.cisco.veop.client.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.analytics.Analytics;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.CaptionSettings;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;

import app.hub.client.ui.player.PlaybackStatus;
import app.hub.client.ui.player.StreamingPlayer;
import app.media.sdk.core.playback.PlayerException;
import app.player.PlayStreamTest;
import e.a.a.b.events.PlayerManager;

import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class AnalyticsReporterTest {
    private static DmEvent event(String source) {
        DmEvent event = new DmEvent();
        event.title = "Desert Crossing";
        event.source = source;
        event.duration = 5400000;
        event.channelId = "ch-1";
        return event;
    }

    @Test
    public void reportsThePlayerContentAndErrorsOnceStartedAndNothingBefore() throws Exception {
        // Before start there is no analytics session: reports are dropped, not failed on.
        AnalyticsReporter unstarted = ReflectionHelpers.callConstructor(AnalyticsReporter.class);
        unstarted.trackException(new IOException("early"), false);
        unstarted.trackContent(event("EVENT_SOURCE_TYPE_VOD"));

        Robolectric.buildActivity(MainActivity.class).setup();
        // analyticsSession is private, so it is read by reflection.
        e.f.a.a.q.b session = ReflectionHelpers.getField(AnalyticsReporter.getInstance(), "analyticsSession");
        Map<String, Object> fields = session.options().values();
        assertEquals("AndroidPhone", fields.get("m3"));
        assertEquals("SmartPhone", fields.get("r3"));

        // Captions are turned on before playback, which is why "en" is expected among the content
        // fields later.
        CaptionSettings.getInstance().setEnabled(true);
        CaptionSettings.getInstance().setLanguage("en");
        StreamingPlayer player = (StreamingPlayer) PlayerManager.getInstance().getPlayer();
        PlayerManager.getInstance().play(PlayStreamTest.serverSession("ev-101"));
        // Player name and version are checked only after playback reaches PLAYING, because the
        // adapter reports them from the active player.
        PlayStreamTest.await(() -> player.getPlaybackStatus().getPlaybackState() == PlaybackStatus.PlaybackState.PLAYING);
        assertEquals("ExoPlayer", session.adapter().playerName());
        assertEquals(ExoPlayerLibraryInfo.VERSION, session.adapter().playerVersion());
        assertEquals("VOD", fields.get("Z2"));

        Analytics.getInstance().trackContent(event("EVENT_SOURCE_TYPE_LINEAR"));
        assertEquals("LIVE", fields.get("k3"));
        assertEquals(true, fields.get("Q2"));
        // The 5 400 000 ms duration is reported in seconds, 5400.0.
        assertEquals(5400.0, fields.get("E2"));
        assertEquals("PELNOVEL", fields.get("D2"));
        assertEquals("en", fields.get("e3"));
        assertEquals("N/A", fields.get("M2"));

        // A source that matches no content type leaves the type unset and is not reported as live.
        Analytics.getInstance().trackContent(event("EVENT_SOURCE_TYPE_UNKNOWN"));
        assertNull(fields.get("k3"));
        assertEquals(false, fields.get("Q2"));

        // A missing stream makes the player fail, and the failure is recorded as an error row on
        // the session.
        PlayerManager.getInstance().play(PlayStreamTest.missingSession());
        PlayStreamTest.await(() -> !session.errors().isEmpty());
        // The latest row is taken, since earlier activity may already have added rows.
        String[] error = session.errors().get(session.errors().size() - 1);
        assertEquals(String.valueOf(PlayerException.ErrorCode.SOURCE.getValue()), error[1]);
        // The row text is also the failure message, so a failed check shows what was logged.
        assertTrue(error[3], error[3].contains("ExoPlaybackException"));
    }
}
