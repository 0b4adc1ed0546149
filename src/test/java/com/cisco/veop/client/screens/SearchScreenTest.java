/*
 * Drives the search screen opened from the hub and counts the requests it makes by putting a
 * recording HTTP proxy between the app and the local server. The test points
 * LocalAppServer.URL_PROPERTY at the proxy before the activity is built. It sets the property back
 * and stops the proxy in finally, so later tests go straight to the server. Helpers read tab
 * titles from each tab's custom TextView and suggestion texts from the list's adapter.
 */
package com.cisco.veop.client.screens;

import static com.cisco.veop.client.screens.SettingsScreenTest.await;
import static com.cisco.veop.client.screens.SettingsScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cisco.veop.client.AppTestRunner;
import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.layout.SearchSuggestionsAdapter;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.navigation.NavigationBase;
import appserver.LocalAppServer;

/** Search from the hub menu: a term confirmed shows its tabs and suggestions, a suggestion is searched, no match shows none. */
@RunWith(AppTestRunner.class)
public class SearchScreenTest {

    /**
     * Tab titles are joined with single spaces in tab order, so two tabs give "Movies
     * Documentaries". The cast fails if a tab's custom view is not a TextView.
     */
    private static String tabs(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        return String.join(" ", titles);
    }

    /**
     * The result is an empty string when no adapter is set or it has no items. Otherwise the texts
     * are joined with ", ".
     */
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
        // IME_ACTION_SEARCH through onEditorAction is the same path a keyboard's search key takes.
        screen.field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A proxy before the server that passes each request on and keeps its path and query, in order. */
    private static HttpServer recordingProxy(String server, List<String> requests) throws IOException {
        // Port 0 asks the system for a free port on loopback, and backlog 0 means the system
        // default.
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            // The full request URI, path and query, is recorded before forwarding, so the list
            // keeps the order of arrival.
            requests.add(exchange.getRequestURI().toString());
            HttpURLConnection forward = (HttpURLConnection) new URL(server + exchange.getRequestURI()).openConnection();
            forward.setRequestMethod(exchange.getRequestMethod());
            // Only the first value of each request header is passed on.
            exchange.getRequestHeaders().forEach((name, values) -> forward.setRequestProperty(name, values.get(0)));
            byte[] input = exchange.getRequestBody().readAllBytes();
            // setDoOutput must come before getOutputStream, and a body is sent only when the
            // request had one.
            if (input.length > 0) {
                forward.setDoOutput(true);
                forward.getOutputStream().write(input);
            }
            // getResponseCode sends the request. Statuses of 400 and up are read from the error
            // stream, which can be null, and then the body is empty.
            int status = forward.getResponseCode();
            InputStream answer = status < 400 ? forward.getInputStream() : forward.getErrorStream();
            byte[] body = answer == null ? new byte[0] : answer.readAllBytes();
            // String.valueOf turns a missing content type into the text "null" rather than
            // throwing.
            exchange.getResponseHeaders().set("Content-Type", String.valueOf(forward.getContentType()));
            // For HttpExchange, a length of -1 means no body, while 0 would mean chunked, so an
            // empty reply is sent as -1.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        return proxy;
    }

    @Test
    public void aTermConfirmedShowsItsTabsAndSuggestions() throws Exception {
        String server = LocalAppServer.start();
        // The handler runs on the proxy's threads, not the test thread, so the list is
        // synchronized.
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        HttpServer proxy = recordingProxy(server, requests);
        // The proxy's actual port is read from its bound address, since port 0 was asked for.
        System.setProperty(LocalAppServer.URL_PROPERTY, "http://localhost:" + proxy.getAddress().getPort());
        try {
            searches(requests);
        } finally {
            System.setProperty(LocalAppServer.URL_PROPERTY, server);
            proxy.stop(0);
        }
    }

    private void searches(List<String> requests) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Search is found by exact text anywhere in the hub view.
        text(activity.getContentStack().container.getChildAt(0), "Search").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchScreen screen = (SearchScreen) NavigationBase.getInstance().getNavigator().getCurrentScreen();
        TabLayout tabs = screen.ui.getTabLayout();

        // the term typed, then Enter pressed: its key's down and up
        screen.field.setText("ar");
        screen.field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // For "ar" the server returns two classifications, so two tabs appear.
        await(() -> tabs.getTabCount() == 2);
        assertEquals("Movies Documentaries", tabs(tabs));
        assertEquals("Harbour Lights, Atlas of Stars", suggestions(screen));
        ViewGroup list = screen.ui.getSuggestionList();
        // The suggestion list has no child views until it is measured and laid out. These fixed
        // sizes give it room for both rows before the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        // Clicking the second suggestion, Atlas of Stars, searches it, which leaves only the
        // Documentaries tab.
        list.getChildAt(1).performClick();
        await(() -> tabs.getTabCount() == 1);
        assertEquals("Documentaries", tabs(tabs));
        assertEquals("Atlas of Stars", suggestions(screen));

        search(screen, "zzz");
        // "zzz" matches nothing, so there are no tabs, and the adapter's only text is the
        // placeholder.
        await(() -> tabs.getTabCount() == 0);
        assertEquals("No suggestions available", suggestions(screen));
        // one search per Enter, per suggestion and per IME action: each asks the server once
        assertEquals(3, Collections.frequency(requests, "/classifications"));
        // The movies query for "ar" comes exactly once, so the down and up of Enter count as a
        // single search.
        assertEquals(1, Collections.frequency(requests, "/content?classification=movies&q=ar"));
    }
}
