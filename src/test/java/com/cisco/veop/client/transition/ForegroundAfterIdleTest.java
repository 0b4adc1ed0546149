package com.cisco.veop.client.transition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.screens.MainHubScreen;
import com.cisco.veop.client.screens.OfflineScreen;
import com.cisco.veop.sf_sdk.utils.TimeProvider;
import com.cisco.veop.sf_ui.utils.NavigationStack;

import app.navigation.NavigationBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Back in the foreground after ten idle minutes the home screen comes on top; before that the
 * screens stay as they were.
 */
@RunWith(AppTestRunner.class)
public class ForegroundAfterIdleTest
{
    static long now = 1_000_000_000L;

    @After
    public void realClock()
    {
        TimeProvider.setInstance(new TimeProvider());
    }

    @Test
    public void homeAfterTenIdleMinutesNotBefore()
    {
        TimeProvider.setInstance(new TimeProvider()
        {
            @Override
            public long getCurrentTimeMillis()
            {
                return now;
            }
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationStack navigator = NavigationBase.getInstance().getNavigator();
        navigator.push(OfflineScreen.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().onUserInteraction();

        controller.pause().stop();
        now += 9 * 60_000;
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, navigator.stackSize());
        assertEquals(OfflineScreen.class, navigator.getCurrentScreen().getClass());

        controller.pause().stop();
        now += 60_000;
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, navigator.stackSize());
        assertEquals(MainHubScreen.class, navigator.getCurrentScreen().getClass());
    }
}
