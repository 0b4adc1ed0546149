/*
 * Checks that the home hub shows poster tiles loaded from the local app server, plus a clock. Rows
 * and images arrive asynchronously, so the test lays out the swimlane list again and again until
 * the first tile's image becomes a bitmap, then checks the tile's title and the clock text.
 */
package com.cisco.veop.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.widget.ClockView;
import appserver.LocalAppServer;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.ui.layout.SwimlaneAdapter;
import com.mobily.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class HomeScreenTilesTest {

    @Test
    public void theHomeScreenShowsPosterTilesAndTheClock() throws Exception {
        LocalAppServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainHubContentView hub = (MainHubContentView) activity.getContentStack().container.getChildAt(0);
        // In the hub, child 1 is the swimlane list and child 2 is the clock.
        RecyclerView swimlanes = (RecyclerView) hub.getChildAt(1);
        SwimlaneAdapter.TileView tile = null;
        // Up to 500 rounds of 10 ms; the loop stops once the first tile shows a bitmap, which
        // means its poster has loaded.
        for (int i = 0; i < 500 && (tile == null || !(tile.holder.getImageView().getDrawable() instanceof BitmapDrawable)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // Layout is repeated every round because a RecyclerView adds rows only when laid out;
            // the 2000 height leaves room for the first row.
            swimlanes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            swimlanes.layout(0, 0, 480, 2000);
            ViewGroup row = (ViewGroup) swimlanes.getChildAt(0);
            // Before a row or its inner list exists these lookups give null, so the loop keeps
            // going instead of failing.
            RecyclerView items = row == null ? null : row.findViewById(R.id.swimlane_content_list);
            tile = items == null ? null : (SwimlaneAdapter.TileView) items.getChildAt(0);
        }
        assertNotNull(tile.helper);
        assertEquals("Desert Crossing", tile.holder.getTitleView().getText().toString());
        assertTrue(tile.holder.getImageView().getDrawable() instanceof BitmapDrawable);

        ClockView clock = (ClockView) hub.getChildAt(2);
        // The clock shows two digits, a colon, then two digits, e.g. "09:05".
        assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d"));
    }
}
