/*
 * Builds a FilterMenuAdapter from three labels and three tag objects and lays it out in a 1000 by
 * 60 ScrollerItemView. It checks that the third child carries its label and tag and keeps a
 * selected flag. The final draw renders the selected item onto a bitmap without any assertion, so
 * that step fails only if drawing throws.
 */
package com.cisco.veop.client.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.ui.widget.ScrollerItemView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class FilterMenuTest {
    @Test
    public void filterMenuShowsTheOptionsAndMarksTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterMenuHelper.FilterMenuAdapter adapter = new FilterMenuHelper.FilterMenuAdapter(activity,
                Arrays.asList("All", "Movies", "Sports"), Arrays.<Object>asList("all", "movies", "sports"));
        // At 200 px each, the three items need 600 px, which fits the 1000 px width, so all three
        // become children.
        adapter.setDefaultSize(200, 60);
        ScrollerItemView menu = new ScrollerItemView(activity);
        menu.setScrollerAdapter(adapter);
        activity.setContentView(menu);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1000, 60);

        assertEquals(3, menu.getChildCount());
        FilterMenuHelper.FilterMenuTextScroller sports = (FilterMenuHelper.FilterMenuTextScroller) menu.getChildAt(2);
        assertEquals("Sports", sports.getText().toString());
        assertEquals("sports", sports.getTag());
        sports.setFilterMenuTextScrollerItemSelected(true);
        assertTrue(sports.getFilterMenuTextScrollerItemSelected());
        sports.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 60, android.graphics.Bitmap.Config.ARGB_8888)));
    }
}
