package com.cisco.veop.sf_sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cisco.veop.client.MainActivity;
import com.mobily.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.json.decode.registry.ContentRepository;
import app.platform.core.base.data.registry.PlaybackInfo;
import appserver.LocalAppServer;
import appserver.ScreensRoutes;

@RunWith(AppTestRunner.class)
public class FetchPolicyTest {

    @Test
    public void busyServerIsWaitedOutWithACountdownThenRetried() throws Exception {
        LocalAppServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        final List<String> heard = new CopyOnWriteArrayList<>();
        FetchPolicy.StatusListener listener = new FetchPolicy.StatusListener() {
            public void onRetry() {
                heard.add("retry");
            }

            public void onStarted() {
                heard.add("started");
            }

            public void onStopped() {
                heard.add("stopped");
            }

            public void onServerError(int errorCode, int seconds) {
                heard.add("error " + errorCode + " " + seconds);
            }

            public void onCountdownTick(int errorCode, int seconds) {
                heard.add("tick " + seconds);
            }
        };
        FetchPolicy.getInstance().addStatusListener(listener);
        final PlaybackInfo.Entry[] entry = new PlaybackInfo.Entry[1];
        ScreensRoutes.setBusy(2);
        try {
            TaskRunner.runInBackground(() -> {
                try {
                    entry[0] = ContentRepository.getInstance().getPlaybackInfo();
                } catch (Exception e) {
                    heard.add(e.toString());
                }
            });
            long deadline = System.currentTimeMillis() + 10000;
            while (!heard.contains("stopped") && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            ScreensRoutes.setBusy(0);
            FetchPolicy.getInstance().removeStatusListener(listener);
        }
        assertEquals("[started, error 503 2, tick 1, tick 0, retry, stopped]", heard.toString());
        assertTrue(entry[0].enabled);
    }
}
