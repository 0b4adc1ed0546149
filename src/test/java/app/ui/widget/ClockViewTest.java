/*
 * Checks that the clock view shows the time from an injected TimeProvider, refreshes it while
 * visible and stops while hidden. The test swaps the global provider for one returning the now
 * field; tearDown restores a default provider because the instance is shared across tests.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;

import com.cisco.veop.sf_sdk.utils.TimeProvider;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ClockViewTest {
    /**
     * Fixed millisecond timestamp that the test advances by hand.
     */
    private long now = 1_800_000_000_000L;

    @After
    public void tearDown() {
        TimeProvider.setInstance(new TimeProvider());
    }

    @Test
    public void showsTheTimeAndTicksWhileVisible() {
        TimeProvider.setInstance(new TimeProvider() {
            @Override
            public long getCurrentTimeMillis() {
                return now;
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClockView clock = new ClockView(activity);
        activity.setContentView(clock);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DateFormat.format("hh:mm", now).toString(), clock.getText().toString());

        // 61 seconds always crosses a minute boundary, so the hh:mm text must change whatever
        // second now started at.
        now += 61_000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DateFormat.format("hh:mm", now).toString(), clock.getText().toString());

        // Hidden, it stops ticking.
        String shown = clock.getText().toString();
        clock.setVisibility(View.GONE);
        now += 3_600_000;
        // An hour passes while hidden, and the text is expected unchanged after two seconds of
        // looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, clock.getText().toString());
    }
}
