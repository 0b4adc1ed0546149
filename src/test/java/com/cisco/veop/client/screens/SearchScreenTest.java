package com.cisco.veop.client.screens;

import static com.cisco.veop.client.screens.SettingsScreenTest.await;
import static com.cisco.veop.client.screens.SettingsScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cisco.veop.client.AppTestRunner;
import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.layout.SearchSuggestionsAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.navigation.NavigationBase;
import appserver.LocalAppServer;

/** Search from the hub menu: a term confirmed shows its tabs and suggestions, a suggestion is searched, no match shows none. */
@RunWith(AppTestRunner.class)
public class SearchScreenTest {

    private static String tabs(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        return String.join(" ", titles);
    }

    private static String suggestions(SearchScreen screen) {
        List<String> texts = new ArrayList<>();
        SearchSuggestionsAdapter adapter = (SearchSuggestionsAdapter) screen.ui.getSuggestionList().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            texts.add(adapter.getList().get(i).text());
        }
        return String.join(", ", texts);
    }

    private static void search(SearchScreen screen, String term) {
        screen.field.setText(term);
        screen.field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aTermConfirmedShowsItsTabsAndSuggestions() throws Exception {
        LocalAppServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        text(activity.getContentStack().container.getChildAt(0), "Search").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchScreen screen = (SearchScreen) NavigationBase.getInstance().getNavigator().getCurrentScreen();
        TabLayout tabs = screen.ui.getTabLayout();

        search(screen, "ar");
        await(() -> tabs.getTabCount() == 2);
        assertEquals("Movies Documentaries", tabs(tabs));
        assertEquals("Harbour Lights, Atlas of Stars", suggestions(screen));
        ViewGroup list = screen.ui.getSuggestionList();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        list.getChildAt(1).performClick();
        await(() -> tabs.getTabCount() == 1);
        assertEquals("Documentaries", tabs(tabs));
        assertEquals("Atlas of Stars", suggestions(screen));

        search(screen, "zzz");
        await(() -> tabs.getTabCount() == 0);
        assertEquals("No suggestions available", suggestions(screen));
    }
}
