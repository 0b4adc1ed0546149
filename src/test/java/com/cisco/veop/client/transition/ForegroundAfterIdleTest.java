/*
 * Swaps the global TimeProvider for one that returns the static field now. The tests then move the
 * clock by adding to now between stopping and restarting the activity. The first test puts
 * OfflineScreen over the home and checks that nine idle minutes leave it on top, while a tenth
 * minute pushes the home above it. The second starts the local server and plays a stream. After
 * eleven idle minutes it expects the player stopped and hidden, the sync flag cleared, and the
 * sync then finished again.
 */
package com.cisco.veop.client.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.screens.MainHubScreen;
import com.cisco.veop.client.screens.OfflineScreen;
import com.cisco.veop.sf_sdk.utils.TimeProvider;
import com.cisco.veop.sf_ui.utils.NavigationStack;

import app.hub.client.ui.player.PlaybackStatus;
import app.hub.client.ui.player.StreamingPlayer;
import app.navigation.NavigationBase;
import app.player.PlayStreamTest;
import appserver.LocalAppServer;
import com.cisco.veop.client.screendata.ScreenDataLoader;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;
import e.a.a.b.events.PlayerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Back in the foreground after ten idle minutes the home screen comes on top; before that the
 * screens stay as they were. With live restart the home is loaded afresh and the player stops.
 */
@RunWith(AppTestRunner.class)
public class ForegroundAfterIdleTest
{
    /**
     * Static and never reset, so it carries over between tests. Each test only adds to it, so only
     * the differences between readings matter.
     */
    static long now = 1_000_000_000L;

    @After
    public void realClock()
    {
        // Puts a plain TimeProvider back after every test, so the fixed clock does not reach other
        // tests.
        TimeProvider.setInstance(new TimeProvider());
    }

    /**
     * The override reads now on every call, so later changes to now take effect without
     * reinstalling the provider.
     */
    static void programClock()
    {
        TimeProvider.setInstance(new TimeProvider()
        {
            @Override
            public long getCurrentTimeMillis()
            {
                return now;
            }
        });
    }

    @Test
    public void homeAfterTenIdleMinutesNotBefore()
    {
        programClock();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationStack navigator = NavigationBase.getInstance().getNavigator();
        navigator.push(OfflineScreen.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Records user activity at the current value of now, which is where the idle span measured
        // below starts.
        controller.get().onUserInteraction();

        controller.pause().stop();
        // Nine minutes is below the ten-minute mark, so the stack keeps its two entries: the home
        // and OfflineScreen.
        now += 9 * 60_000;
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, navigator.stackSize());
        assertEquals(OfflineScreen.class, navigator.getCurrentScreen().getClass());

        controller.pause().stop();
        // The total is now ten minutes since the interaction. The home is pushed on top, giving
        // three entries, and OfflineScreen stays beneath it.
        now += 60_000;
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, navigator.stackSize());
        assertEquals(MainHubScreen.class, navigator.getCurrentScreen().getClass());
    }

    @Test
    public void withLiveRestartElevenIdleMinutesStopThePlayerAndLoadAFreshHome() throws Exception
    {
        LocalAppServer.start();
        programClock();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Waits for both the sync and the server's live-restart setting, so the resume below takes
        // the live-restart branch.
        PlayStreamTest.await(() -> FetchPolicy.getInstance().isSyncComplete() && ScreenDataLoader.isLiveRestartEnabled());
        StreamingPlayer player = (StreamingPlayer) PlayerManager.getInstance().getPlayer();
        PlayerManager.getInstance().play(PlayStreamTest.serverSession("ev-101"));
        PlayStreamTest.await(() -> player.getPlaybackStatus().getPlaybackState() == PlaybackStatus.PlaybackState.PLAYING && activity.isPlayerVisible());
        activity.onUserInteraction();

        controller.pause().stop();
        now += 11 * 60_000;
        controller.restart().start().resume();
        // Read right after resume without idling the looper, so the player must already be stopped
        // when resume returns.
        assertEquals(PlaybackStatus.PlaybackState.STOPPED, player.getPlaybackStatus().getPlaybackState());
        assertFalse(activity.isPlayerVisible());
        // A cleared sync flag means the home is loaded afresh; the final await sees it completed
        // again.
        assertFalse(FetchPolicy.getInstance().isSyncComplete());
        NavigationStack navigator = NavigationBase.getInstance().getNavigator();
        assertEquals(2, navigator.stackSize());
        PlayStreamTest.await(() -> FetchPolicy.getInstance().isSyncComplete());
    }
}
