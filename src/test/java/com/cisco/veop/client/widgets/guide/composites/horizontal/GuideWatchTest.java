/*
 * Robolectric tests start the program at a fixed minute of today by replacing TimeProvider. They
 * then go Home, Guide, an event and Watch by clicking views found by their text. Each test checks
 * the StreamingPlayer from PlayerManager, the activity's player visibility and the navigator's
 * current screen. Because the schedules repeat from midnight, the minute picked decides which
 * event is airing. end stops the player and installs a plain TimeProvider so the fixed clock does
 * not carry into other tests.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cisco.veop.client.AppTestRunner;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.reporting.AnalyticsReporter;
import com.cisco.veop.client.screens.GuideScreen;
import com.cisco.veop.sf_sdk.utils.TimeProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.hub.client.ui.player.PlaybackStatus;
import app.hub.client.ui.player.StreamingPlayer;
import app.navigation.NavigationBase;
import app.navigation.ScreenRegion;
import app.player.PlayStreamTest;
import app.player.media.ExtendedTrackSelector;
import appserver.LocalAppServer;
import e.a.a.b.events.PlayerManager;

/** Watch on the guide's airing event, from the home screen: the player's outcome, Back, the audio language, protected content. */
@RunWith(AppTestRunner.class)
public class GuideWatchTest {
    /**
     * Both fields are set by startAt, which every test calls first.
     */
    private MainActivity activity;
    private StreamingPlayer player;

    @After
    public void end() {
        PlayerManager.getInstance().stop();
        TimeProvider.setInstance(new TimeProvider());
    }

    /** Starts the program at the minute of today (UTC) given; the guide's schedules repeat from midnight. */
    private void startAt(int minute) throws Exception {
        // Today's midnight comes from the real clock, so a real time of 2.25 DAY gives 2 DAY;
        // minute 150 then adds 9,000,000 ms.
        long midnight = System.currentTimeMillis() - Math.floorMod(System.currentTimeMillis(), GuideContentView.DAY);
        TimeProvider.setInstance(new TimeProvider() {
            @Override
            public long getCurrentTimeMillis() {
                return midnight + minute * 60000L;
            }
        });
        LocalAppServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The player is taken from the manager right after setup and kept for the playback state
        // checks.
        player = (StreamingPlayer) PlayerManager.getInstance().getPlayer();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window's views that show the text. */
    private List<View> shown(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the given
        // text, ignoring case, anywhere in the window.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private void click(String text) {
        // Clicks the first match and fails with an index error if no view shows the text; idling
        // then runs the click's posted work.
        shown(text).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home -> Guide -> the event at the index in the channel's row -> Watch, until its button answers. */
    private TextView watch(int channel, int event) throws Exception {
        click("Guide");
        GuideContentView guide = (GuideContentView) ((GuideScreen) NavigationBase.getInstance().getNavigator().getCurrentScreen()).getView(ScreenRegion.CONTENT);
        GuideActionsTest.await(() -> guide.rows.getChildCount() == 2);
        ((ViewGroup) guide.rows.getChildAt(channel)).getChildAt(event).performClick();
        // The menu's Watch button, found by label through the shared helper.
        TextView watch = QuickActionMenuViewTest.action(guide.menu, "Watch");
        watch.performClick();
        // Waits until Watch is enabled again, taken as playback having started or failed.
        PlayStreamTest.await(watch::isEnabled);
        return watch;
    }

    @Test
    public void backStopsAndHidesThePlayingPlayerAndLeavesTheGuide() throws Exception {
        startAt(150);
        // At minute 150, channel 0's third event is the one played; the analytics test reads its
        // title as Desert Crossing.
        TextView watch = watch(0, 2);
        assertTrue(watch.isSelected());
        assertEquals(PlaybackStatus.PlaybackState.PLAYING, player.getPlaybackStatus().getPlaybackState());
        assertTrue(activity.isPlayerVisible());
        // Kept to show that Back stops the player but keeps the guide as the current screen.
        Object guide = NavigationBase.getInstance().getNavigator().getCurrentScreen();

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlaybackStatus.PlaybackState.STOPPED, player.getPlaybackStatus().getPlaybackState());
        assertFalse(activity.isPlayerVisible());
        assertSame(guide, NavigationBase.getInstance().getNavigator().getCurrentScreen());
    }

    /** Watch at the minute on the channel's event fails: its button unmarked, the error shown, the player hidden. */
    private void assertWatchFails(int minute, int channel, int event, String error) throws Exception {
        startAt(minute);
        assertFalse(watch(channel, event).isSelected());
        assertFalse(shown(error).isEmpty());
        assertFalse(activity.isPlayerVisible());
    }

    @Test
    public void aMissingStreamFailsTheWatchWithItsErrorAndHidesThePlayer() throws Exception {
        // Minute 60 on channel 0's second event gives a missing stream and the player's Source
        // error.
        assertWatchFails(60, 0, 1, "Source error");
    }

    @Test
    public void theChosenAudioLanguageAndTheContentReachThePlayerAndTheAnalytics() throws Exception {
        startAt(150);
        // Picking français in Settings sets the preferred audio language, awaited before Back
        // returns home for Watch.
        click("Settings");
        click("français");
        GuideActionsTest.await(() -> "fr".equals(ClientUiCommon.preferredAudioLanguage));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        watch(0, 2);
        // The player's private track selector is read by reflection to see the language handed on.
        ExtendedTrackSelector tracks = ReflectionHelpers.getField(player, "trackSelector");
        assertEquals(List.of("fr"), tracks.getParameters().preferredAudioLanguages);
        // The analytics session is read by reflection; its g3 and k3 values carry the event's
        // title and LIVE.
        e.f.a.a.q.b session = ReflectionHelpers.getField(AnalyticsReporter.getInstance(), "analyticsSession");
        Map<String, Object> fields = session.options().values();
        assertEquals("Desert Crossing", fields.get("g3"));
        assertEquals("LIVE", fields.get("k3"));
    }

    @Test
    public void protectedContentIsRefusedByTheProviderWithItsErrorShown() throws Exception {
        // Channel 1's second event at minute 150 is refused by the provider with this error text,
        // and the player does not reach PLAYING.
        assertWatchFails(150, 1, 1, "PelnoVelMediaPlaybackSessionException: statusCode: -1");
        assertNotEquals(PlaybackStatus.PlaybackState.PLAYING, player.getPlaybackStatus().getPlaybackState());
    }
}
