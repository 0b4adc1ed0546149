/*
 * Checks the busy-server path with the local app server: opening Settings while the server reports
 * busy shows a WaitingRoomView with the 503 message and a retry countdown. The waiting room then
 * has to disappear on its own, and the settings content has to load afterwards.
 */
package com.cisco.veop.client.screens;

import static com.cisco.veop.client.screens.SettingsScreenTest.all;
import static com.cisco.veop.client.screens.SettingsScreenTest.await;
import static com.cisco.veop.client.screens.SettingsScreenTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cisco.veop.client.MainActivity;
import com.mobily.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.LocalAppServer;
import appserver.ScreensRoutes;

@RunWith(AppTestRunner.class)
public class WaitingRoomViewTest {

    @Test
    public void aBusyServerShowsTheWaitingRoomWithItsCountdownUntilTheRetryGoesThrough() throws Exception {
        LocalAppServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The finally block sets the busy setting back to 0, so a timed-out await leaves no busy
        // server behind for later tests.
        ScreensRoutes.setBusy(2);
        try {
            // opening the settings asks the server for the household and the documents
            text((ViewGroup) activity.getContentStack().container.getChildAt(0), "Settings").performClick();
            await(() -> !all(root, WaitingRoomView.class).isEmpty());
            await(() -> text(root, "The service is busy (error 503).") != null);
            await(() -> text(root, "Trying again in 1 seconds") != null);
            // The waiting room must leave while the busy setting is still in place; only after
            // that does finally reset it.
            await(() -> all(root, WaitingRoomView.class).isEmpty());
        } finally {
            ScreensRoutes.setBusy(0);
        }
        // Once the retry has gone through, the settings content itself appears.
        await(() -> text(root, "Privacy policy") != null);
    }
}
