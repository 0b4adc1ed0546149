/*
 * Checks that the app starts on the kids screen when kids mode is set, with the guide's channels
 * and events in its two rows. It also checks that choosing a channel narrows the events row to
 * that channel, and that clicking an event opens the quick action menu. The local server is
 * started and the preferences are written before the activity is built, because the first screen
 * is read right after setup.
 */
package com.cisco.veop.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cisco.veop.client.AppTestRunner;
import com.cisco.veop.client.MainActivity;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.mobily.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.navigation.NavigationBase;
import app.navigation.ScreenRegion;
import appserver.LocalAppServer;

/** The kids screen that the stack pushes at the start when the device is in kids mode: the guide's channels and events in its rows. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class KidsScreenTest {

    @Test
    public void kidsModeStartsOnTheKidsRowsOfTheGuidesChannelsAndEvents() throws Exception {
        LocalAppServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The file name is the package name plus "_preferences", the name Android uses for default
        // shared preferences. commit() writes at once, so both values are stored before the
        // activity starts.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("kidsMode", true).putString("kidsProfile", "GUIDE").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The cast fails unless kids mode made the kids screen the navigator's current screen.
        KidsScreen kids = (KidsScreen) NavigationBase.getInstance().getNavigator().getCurrentScreen();
        ViewGroup view = (ViewGroup) kids.getView(ScreenRegion.CONTENT);
        // Child 0 of the content view holds the rows by position: index 1 is the channels row and
        // index 2 the events row. A change to that layout order breaks these casts.
        RecyclerView channels = (RecyclerView) ((ViewGroup) view.getChildAt(0)).getChildAt(1);
        RecyclerView events = (RecyclerView) ((ViewGroup) view.getChildAt(0)).getChildAt(2);
        // The rows fill in from server replies, so await keeps running the main looper until there
        // are exactly two channels and at least one event.
        SettingsScreenTest.await(() -> channels.getChildCount() == 2 && events.getChildCount() > 0);
        // Each row item carries its bound model object as its view tag, so the tags give the first
        // channel's name and the first event's channel id.
        assertEquals("News 24", ((DmChannel) channels.getChildAt(0).getTag()).getName());
        assertEquals("ch-1", ((DmEvent) events.getChildAt(0).getTag()).channelId);

        // Sport One chosen: the events row shows its events
        int all = kids.events.getItemCount();
        // Clicking the second channel item, Sport One, selects it.
        channels.getChildAt(1).performClick();
        // The first event's channel id changing to ch-2 is the sign that the events row has been
        // rebound.
        SettingsScreenTest.await(() -> "ch-2".equals(((DmEvent) events.getChildAt(0).getTag()).channelId));
        assertTrue(kids.events.getItemCount() < all);
        // The loop walks the adapter's whole list, including items that are not laid out as
        // children, so every event left must belong to ch-2.
        for (DmEvent event : kids.events.events) {
            assertEquals("ch-2", event.channelId);
        }
        // an event opens the guide's quick action menu on it
        events.getChildAt(0).performClick();
        // The menu is the content view's second child, and it is checked straight after the click
        // without waiting.
        View menu = view.getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(kids.events.events.get(0).title, ((TextView) menu.findViewById(R.id.quickActionMenuEventTitle)).getText().toString());
    }
}
