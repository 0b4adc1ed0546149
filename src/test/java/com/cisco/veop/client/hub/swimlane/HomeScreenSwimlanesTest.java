/*
 * Starts the app against LocalAppServer and checks the home screen's swimlanes and the See All
 * screen opened from them. The texts helper settles the main looper, lays a view out and collects
 * its texts until a condition holds, and serves as the wait after each step; find locates a text
 * view to click. The test reads the rows, opens See All on Movies, changes its sort, goes back,
 * and opens See All on Series.
 */
package com.cisco.veop.client.hub.swimlane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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
import com.cisco.veop.client.AppTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import appserver.LocalAppServer;

@RunWith(AppTestRunner.class)
public class HomeScreenSwimlanesTest {

    /** The texts the view shows (a tile's title once), in order, once laid out; waits until the condition holds on them. */
    private static List<String> texts(View view, java.util.function.Predicate<List<String>> until) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Up to 500 tries with a 10 ms sleep each, so at least about five seconds pass before the
        // AssertionError.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // RecyclerView creates its children during layout, so the fixed 960 by 2000 measure
            // and layout are what make rows appear.
            view.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 960, 2000);
            texts.clear();
            collect(view, texts);
            if (until.test(texts)) return texts;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out: " + texts);
    }

    private static void collect(View view, List<String> texts) {
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // Only a text equal to the one just added is skipped, so "A A B" gives A, B while "A B A"
        // keeps all three; empty texts are never added.
        if (!text.isEmpty() && (texts.isEmpty() || !text.equals(texts.get(texts.size() - 1)))) texts.add(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static TextView find(View view, String text) {
        // contentEquals compares against the CharSequence directly; the search is depth first, the
        // first match wins, and null means no match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theHomeScreenShowsItsConfiguredSwimlanesAndSeeAllOpensOneInTheOrderChosen() throws Exception {
        LocalAppServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hub is the stack's bottom screen, and its second child is the list of swimlanes.
        ViewGroup container = activity.getContentStack().container;
        MainHubContentView hub = (MainHubContentView) container.getChildAt(0);
        RecyclerView swimlanes = (RecyclerView) hub.getChildAt(1);
        // Each row reads as its header title plus the item count of its content list, such as
        // "Movies 3".
        Supplier<List<String>> rows = () -> {
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < swimlanes.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) swimlanes.getChildAt(i);
                titles.add(((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(0)).getText() + " "
                        + ((RecyclerView) row.findViewById(R.id.swimlane_content_list)).getAdapter().getItemCount());
            }
            return titles;
        };
        // Waits until six rows are laid out.
        texts(swimlanes, t -> rows.get().size() == 6);
        // the home menu item's configured sections: the root classification's children, then "for you" and the news on air
        assertEquals(List.of("Movies 3", "Series 1", "Documentaries 1", "Channels 2", "For you 7", "On air 1"), rows.get());

        // See All on Movies: its screen over the hub, under the home crumbtrail, with the sort menu and the items
        ((ViewGroup) ((ViewGroup) swimlanes.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        // The newest screen is the container's last child.
        View seeAll = container.getChildAt(container.getChildCount() - 1);
        // Nine texts: the two crumbs, the Sort label, three sort options and three titles in
        // editorial order.
        assertEquals(List.of("Home", "Movies", "Sort", "Editorial", "Title A-Z", "Production year", "Desert Crossing", "Harbour Lights", "Night Patrol"),
                texts(seeAll, t -> t.size() == 9));
        // The See All screen covers the hub, which is no longer shown.
        assertTrue(seeAll.isShown() && !hub.isShown());

        // the newest production first, from the server
        find(seeAll, "Production year").performClick();
        // Waits until the first title, at index 6 after the six crumb and sort texts, is the
        // newest production, then takes the three titles.
        assertEquals(List.of("Harbour Lights", "Desert Crossing", "Night Patrol"), texts(seeAll, t -> t.get(6).equals("Harbour Lights")).subList(6, 9));
        assertTrue(find(seeAll, "Production year").isSelected());

        // Back returns to the hub, whose See All opens another row
        activity.onBackPressed();
        // Lets the main looper finish the back navigation.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(hub, container.getChildAt(container.getChildCount() - 1));
        // The See All screen has been taken out of the container, not just hidden.
        assertTrue(hub.isShown() && seeAll.getParent() == null);
        ((ViewGroup) ((ViewGroup) swimlanes.getChildAt(1)).getChildAt(0)).getChildAt(1).performClick();
        // The Series screen shows two sort options instead of three, and one title.
        assertEquals(List.of("Home", "Series", "Sort", "Newest", "Title A-Z", "The Quiet Coast"),
                texts(container.getChildAt(container.getChildCount() - 1), t -> t.size() == 6));
    }
}
