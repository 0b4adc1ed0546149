package com.cisco.veop.client.hub.swimlane;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.screens.MainHubContentView;
import com.mobily.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import appserver.LocalAppServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenSwimlanesTest {

    @Test
    public void theHomeScreenShowsItsSwimlanes() throws Exception {
        LocalAppServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainHubContentView hub = (MainHubContentView) activity.getContentStack().container.getChildAt(0);
        RecyclerView swimlanes = (RecyclerView) hub.getChildAt(1);
        for (int i = 0; i < 500 && swimlanes.getAdapter().getItemCount() < 4; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        swimlanes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        swimlanes.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < swimlanes.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) swimlanes.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText() + " "
                    + ((RecyclerView) row.findViewById(R.id.swimlane_content_list)).getAdapter().getItemCount());
        }
        assertEquals(List.of("Movies 3", "Series 1", "Documentaries 1", "Channels 2"), rows);
    }
}
