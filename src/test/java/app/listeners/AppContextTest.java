/*
 * Checks the shared services that are ready under AppTestRunner: a display width derived from the
 * configured qualifiers, a bitmap cache, a logcat sink first among the logger's sinks, and a task
 * runner whose background work can post a result back to the main thread.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.veop.sf_sdk.utils.BitmapCache;
import com.cisco.veop.sf_sdk.utils.DisplayInfo;
import com.cisco.veop.sf_sdk.utils.LogcatSink;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AppContextTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void startPreparesDisplayLogBitmapsAndTasks() throws InterruptedException {
        // 360dp at xxhdpi, which is 3 pixels per dp, gives 360 × 3 = 1080 pixels.
        assertEquals(1080, DisplayInfo.getDisplayWidth());
        assertNotNull(BitmapCache.getInstance());
        assertTrue(Logger.getSinks().get(0) instanceof LogcatSink);

        Logger.errorMessage("Start", "shown in the log");
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Start").get(0).type);

        List<String> ran = new ArrayList<String>();
        // A one-slot array lets the lambda record the background thread.
        Thread[] background = new Thread[1];
        TaskRunner.runInBackground(() -> {
            background[0] = Thread.currentThread();
            TaskRunner.post(() -> ran.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "other"));
        });
        // Up to 100 rounds of 10 ms each; every round idles the main looper so the posted task can
        // run there.
        for (int i = 0; i < 100 && ran.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(background[0] != Looper.getMainLooper().getThread());
        assertEquals(List.of("main"), ran);
    }
}
