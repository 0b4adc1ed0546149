/*
 * Checks the kids' horizontal event and channel adapters. Each adapter is put in a horizontal
 * RecyclerView, which is laid out by hand at 1920 x 400 in a bare activity, and the bound item
 * views are then read. The image URLs point at port 1 on the loopback address and are built from
 * the image type.
 */
package com.cisco.veop.client.widgets.kids.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cisco.veop.client.widgets.kids.RoundedImageView;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.mobily.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class KidsRowsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Measuring and laying out by hand at an exact 1920 x 400 makes the list bind its visible
     * items at once.
     */
    private RecyclerView row(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(1920, 400));
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 400);
        return list;
    }

    private static DmImage image(String type) {
        DmImage image = new DmImage();
        image.type = type;
        image.url = "http://127.0.0.1:1/" + type + ".png";
        return image;
    }

    @Test
    public void eventRowShowsRoundedPostersAndAnEventWithoutOne() {
        DmEvent withPoster = new DmEvent();
        withPoster.images.add(image("poster"));
        List<DmEvent> events = new ArrayList<>(Arrays.asList(withPoster, new DmEvent()));
        HorizontalEventsRecyclerAdapter adapter =
                new HorizontalEventsRecyclerAdapter(activity, events, v -> { }, 2);
        // Each item is set to 200 px wide, which the poster's layout width checked below follows.
        adapter.setItemLayout(200, 120, 16);
        RecyclerView list = row(adapter);

        // Both 200 px items fit in 1920 px, so both are bound as children.
        assertEquals(2, list.getChildCount());
        // The second event has no poster, yet its item still has the rounded view at full width
        // and is tagged with its event.
        RoundedImageView poster = list.getChildAt(1).findViewById(R.id.rectangular_view);
        assertEquals(200, poster.getLayoutParams().width);
        assertTrue(list.getChildAt(1).getTag() instanceof DmEvent);
    }

    @Test
    public void channelRowShowsLogosAndAllChannelsAfterMoreAreAdded() {
        DmChannel first = DmChannel.obtainInstance();
        first.images.add(image("logo"));
        HorizontalChannelsRecyclerAdapter adapter = new HorizontalChannelsRecyclerAdapter(
                activity, new ArrayList<>(Arrays.asList(first)), v -> { }, 1);
        adapter.setItemLayout(200, 120, 16);
        RecyclerView list = row(adapter);
        assertEquals(1, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.channel_logo).getVisibility());

        // addChannels appends to the one existing channel, so the count becomes 1 + 2 = 3.
        adapter.addChannels(Arrays.asList(DmChannel.obtainInstance(), DmChannel.obtainInstance()));
        assertEquals(3, adapter.getItemCount());
    }
}
