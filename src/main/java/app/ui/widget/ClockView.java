/*
 * Shows the current time, taken from TimeProvider and formatted with timeFormat, refreshing it
 * once a second while the view is attached and visible. A self-rescheduling runnable on the view's
 * handler does the ticking. Attach, detach and setVisibility start or stop it, and a paused flag
 * guarded by the runnable's monitor keeps an in-flight tick from scheduling another after a stop.
 */
package app.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.TextView;

import com.cisco.veop.sf_sdk.utils.TimeProvider;

public class ClockView extends TextView {
    private boolean paused = false;
    private String timeFormat = "hh:mm";

    private final Handler handler = new Handler();
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            CharSequence text = getText();
            CharSequence time = DateFormat.format(timeFormat, TimeProvider.getInstance().getCurrentTimeMillis());
            // The text is set only when it differs, so most of the one-second ticks leave the view
            // untouched.
            if (!text.equals(time))
                setText(time);

            // Checked under the same lock stopTicking takes, so a tick that is already running
            // sees paused and does not post again.
            synchronized (tickRunnable) {
                if (paused)
                    return;

                handler.postDelayed(tickRunnable, 1000);
            }
        }
    };

    public ClockView(Context context) {
        super(context);

        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void updateTicking(int visibility) {
        if (visibility == VISIBLE)
            startTicking();
        else
            stopTicking();
    }

    private void startTicking() {
        synchronized (tickRunnable) {
            paused = false;
        }

        // Removing first keeps at most one tick chain pending when start is called repeatedly.
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    private void stopTicking() {
        synchronized (tickRunnable) {
            paused = true;
        }

        handler.removeCallbacks(tickRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTicking(getVisibility());
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTicking();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // When not attached, only the visibility is stored; onAttachedToWindow reads it later and
        // starts or stops ticking.
        if (getWindowToken() != null)
            updateTicking(visibility);
    }
}
