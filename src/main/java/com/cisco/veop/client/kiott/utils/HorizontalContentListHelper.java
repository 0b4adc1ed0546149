package com.cisco.veop.client.kiott.utils;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/** Helps the swimlane rows draw their tiles (the progress of an airing event). */
public class HorizontalContentListHelper {

    /**
     * Sets the bar to the share of the duration that has elapsed (0 to 100); the bar shows only
     * for live content that has started.
     */
    public void updateProgressBar(Context context, ProgressBar progressBar, long elapsed, long duration, boolean live) {
        if (progressBar == null) return;
        // A negative elapsed means the content has not started.
        if (!live || duration <= 0 || elapsed < 0) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setMax(100);
        // elapsed is at least 0 here, so only the top is capped. Example: 45 of 90 gives 50;
        // anything past the end gives 100.
        progressBar.setProgress((int) Math.min(100, elapsed * 100 / duration));
        progressBar.setVisibility(View.VISIBLE);
    }
}
