/*
 * Tests the search UI against the local app server. Each search starts a job, pumps the main
 * looper until the job ends, lays out the suggestion list at a fixed size and reads its rows back
 * as text, so assertions compare plain strings. One test checks the suggestions, the result tabs
 * and the first tab's page for a matching term; the other checks the single placeholder row for a
 * term with no matches.
 */
package com.cisco.veop.client.kiott.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cisco.veop.client.MainActivity;
import com.mobily.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import appserver.LocalAppServer;
import kotlinx.coroutines.Job;

@RunWith(AppTestRunner.class)
public class SearchUiTest {
    /**
     * A new instance per test, built in start() after the activity, so no search state carries
     * between tests.
     */
    private SearchUi ui;

    @Before
    public void start() throws Exception {
        // The server has to be running before anything searches, because the suggestions and
        // results in the assertions come from its data.
        LocalAppServer.start();
        // Setting up the main activity first brings up the app-wide state that SearchUi relies on
        // when it is built on the application context.
        Robolectric.buildActivity(MainActivity.class).setup();
        ui = new SearchUi(RuntimeEnvironment.getApplication());
    }

    /**
     * A RecyclerView creates child views only when it is measured and laid out, so the list gets a
     * fixed 480x800 size here; idling the looper then runs any work posted during layout.
     */
    private static void show(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the visible suggestion rows in screen order, which is why each child is read as a
     * TextView.
     */
    private List<String> search(String term) throws InterruptedException {
        Job job = ui.search(term);
        // Waits at most 500 rounds of 10 ms, about five seconds, idling the main looper each round
        // so results posted there by the job are delivered.
        for (int i = 0; i < 500 && !job.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Layout runs only after the job ends, so the children read below reflect the final
        // suggestions.
        show(ui.getSuggestionList());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ui.getSuggestionList().getChildCount(); i++) {
            rows.add(((TextView) ui.getSuggestionList().getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void resultsInPagesByTabAndSuggestions() throws Exception {
        // "ar" matches two titles, and they are expected in this order.
        assertEquals(List.of("Harbour Lights", "Atlas of Stars"), search("ar"));
        show(ui.getResultList());
        // The result adapter holds one entry per tab; here there are two, and the first is titled
        // Movies.
        assertEquals(2, ui.getResultAdapter().getItemCount());
        assertEquals("Movies", ui.getResultAdapter().getDataSourceList().get(0).title);
        // Each tab page is a nested RecyclerView, reached through the first child of the first
        // laid-out page; the Movies tab holds one item.
        RecyclerView firstPage = (RecyclerView) ((android.view.ViewGroup) ui.getResultList().getChildAt(0)).getChildAt(0);
        assertEquals(1, firstPage.getAdapter().getItemCount());

        // a picked suggestion is searched in turn
        ui.getSuggestionList().getChildAt(1).performClick();
        // Suggestion rows stay clickable after a pick.
        assertTrue(ui.getSuggestionList().getChildAt(0).hasOnClickListeners());
    }

    @Test
    public void aTermWithNoResultShowsNone() throws Exception {
        // With no match, the list holds one placeholder row instead of being empty.
        assertEquals(List.of("No suggestions available"), search("zzz"));
        assertEquals(0, ui.getResultAdapter().getItemCount());
        // The placeholder row has no click listener, so choosing it starts no search.
        assertFalse(ui.getSuggestionList().getChildAt(0).hasOnClickListeners());
    }
}
