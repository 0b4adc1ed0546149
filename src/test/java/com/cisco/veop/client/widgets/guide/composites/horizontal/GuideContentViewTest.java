package com.cisco.veop.client.widgets.guide.composites.horizontal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.screens.GuideScreen;
import com.cisco.veop.client.screens.MainHubContentView;
import com.cisco.veop.sf_sdk.utils.TimeProvider;
import com.mobily.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

import java.util.Date;

import app.navigation.NavigationBase;
import app.navigation.ScreenRegion;
import appserver.LocalAppServer;

/** The guide opened from the home screen's menu: the day's slots, the channels and events from the server, the menu on an event. */
@RunWith(AppTestRunner.class)
public class GuideContentViewTest {

    @Test
    public void guideOpensFromTheHomeMenuWithTheServersChannelsAndEvents() throws Exception {
        LocalAppServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainHubContentView hub = (MainHubContentView) activity.getContentStack().container.getChildAt(0);
        TextView guideItem = (TextView) ((LinearLayout) hub.getChildAt(0)).getChildAt(1);
        assertEquals("Guide", guideItem.getText().toString());
        guideItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GuideScreen screen = (GuideScreen) NavigationBase.getInstance().getNavigator().getCurrentScreen();
        GuideContentView guide = (GuideContentView) screen.getView(ScreenRegion.CONTENT);
        assertEquals(GuideContentView.SLOTS_PER_DAY, guide.timeSlots.getItemCount());
        assertEquals(7, guide.days.getAdapter().getItemCount());
        Date now = new Date(TimeProvider.getInstance().getCurrentTimeMillis());
        int current = guide.timeSlots.indexOfTime(now);
        GuideActionsTest.await(() -> guide.rows.getChildCount() == 2);
        guide.header.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        guide.header.layout(0, 0, 1920, 100);
        assertTrue(guide.header.findViewHolderForAdapterPosition(current).itemView.isSelected());

        // ch-1's schedule from midnight: Atlas of Stars, The Quiet Coast, Desert Crossing, again
        ViewGroup news = (ViewGroup) guide.rows.getChildAt(0);
        assertEquals("1 News 24", ((TextView) news.getChildAt(0)).getText().toString());
        ViewGroup events = (ViewGroup) news.getChildAt(1);
        assertEquals("Atlas of Stars", ((TextView) events.getChildAt(0)).getText().toString());
        assertEquals("The Quiet Coast", ((TextView) events.getChildAt(1)).getText().toString());

        events.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, guide.menu.getVisibility());
        assertEquals("The Quiet Coast", ((TextView) guide.menu.findViewById(R.id.quickActionMenuEventTitle)).getText().toString());
        assertEquals("News 24", guide.menu.mChannel.getName());

        // the next day on the strip: the guide loads that day's events, its schedule from the next midnight
        guide.days.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        guide.days.layout(0, 0, 1920, 100);
        guide.days.findViewHolderForAdapterPosition(1).itemView.performClick();
        GuideActionsTest.await(() -> guide.rows.getChildCount() == 2 && guide.rows.getChildAt(0) != news);
        ((ViewGroup) ((ViewGroup) guide.rows.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        assertEquals("Atlas of Stars", guide.menu.mEvent.title);
        assertEquals(now.getTime() - Math.floorMod(now.getTime(), GuideContentView.DAY) + GuideContentView.DAY, guide.menu.mEvent.startTime);
    }
}
