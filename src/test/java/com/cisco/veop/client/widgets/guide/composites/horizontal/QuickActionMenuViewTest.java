/*
 * Builds a QuickActionMenuView directly on a main activity backed by the local server and fills it
 * with a hand-made channel and airing event. It then checks the menu's detail fields, its
 * background image and its Record, Subscribe and Watch buttons against the server's replies.
 * action is shared with GuideWatchTest to find a menu button by its label. A second test feeds
 * ImageLoadCallback a bitmap directly and checks the size of the rounded bitmap it builds.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.utils.TimeProvider;
import com.mobily.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import appserver.LocalAppServer;

/** The quick action menu on an airing event: its details, and its actions through the server replacement. */
@RunWith(AppTestRunner.class)
public class QuickActionMenuViewTest {

    /**
     * Searches only the first row of the actions layout for an exact label match, and throws an
     * AssertionError naming the label when none matches.
     */
    static TextView action(QuickActionMenuView menu, String label) {
        ViewGroup row = (ViewGroup) ((ViewGroup) menu.mActionsLayout).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (label.equals(((TextView) row.getChildAt(i)).getText().toString())) {
                return (TextView) row.getChildAt(i);
            }
        }
        throw new AssertionError("no action " + label);
    }

    @Test
    public void showsTheAiringEventAndItsActionsAnswer() throws Exception {
        LocalAppServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QuickActionMenuView menu = new QuickActionMenuView(activity, null, null, null, false);
        menu.setVisibility(View.GONE);
        DmChannel channel = DmChannel.obtainInstance();
        channel.setId("ch-2");
        channel.setName("Sport One");
        channel.setNumber(2);
        channel.setIsPlayable(true);
        DmEvent event = new DmEvent();
        event.id = "ev-101";
        event.title = "Desert Crossing";
        event.source = "EVENT_SOURCE_TYPE_LINEAR";
        event.duration = 60 * 60000;
        // The event started 15 minutes ago and lasts 60, so progress is 15 / 60 = 25 percent, as
        // checked below.
        event.startTime = TimeProvider.getInstance().getCurrentTimeMillis() - 15 * 60000;
        event.extendedParams.put("EVENT_EXTENDED_PARAMS_SYNOPSIS", "A long walk.");
        DmImage background = new DmImage();
        // start is called again for the server's base URL, which is used to point the background
        // image at the server.
        background.url = LocalAppServer.start() + "/images/ev-104.png";
        background.type = "background";
        event.images.add(background);

        menu.showEvent(channel, event);
        menu.show();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("Desert Crossing", ((TextView) menu.findViewById(R.id.quickActionMenuEventTitle)).getText().toString());
        assertEquals("A long walk.", ((TextView) menu.findViewById(R.id.quickActionMenuEventSynopsis)).getText().toString());
        // The time line starts with Live now because the event is airing.
        assertTrue(((TextView) menu.findViewById(R.id.quickActionMenuEventTime)).getText().toString().startsWith("Live now | "));
        assertEquals(25, ((android.widget.ProgressBar) menu.findViewById(R.id.quickActionMenuProgressBar)).getProgress());
        assertEquals("2", ((TextView) menu.findViewById(R.id.quickActionMenuChannelNo)).getText().toString());
        View heroBackground = menu.findViewById(R.id.quickActionMenuBackgroundImage);
        // The background image is awaited visible because it appears only after its asynchronous
        // load.
        GuideActionsTest.await(() -> heroBackground.getVisibility() == View.VISIBLE);

        // Record adds the event to the server's watchlist, and a second press takes it out again.
        TextView record = action(menu, "Record");
        record.performClick();
        // Each Record press is awaited enabled again before the selected state is read, so the
        // server's reply has come.
        GuideActionsTest.await(record::isEnabled);
        assertTrue(record.isSelected());
        record.performClick();
        GuideActionsTest.await(record::isEnabled);
        assertFalse(record.isSelected());

        // Subscribe asks first; the unpaid billing stand-in refuses and the button comes back.
        TextView subscribe = action(menu, "Subscribe");
        subscribe.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the Yes press posted before the button is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        GuideActionsTest.await(subscribe::isEnabled);
        assertFalse(subscribe.isSelected());

        // Watch plays the event's streaming session from the server.
        TextView watch = action(menu, "Watch");
        watch.performClick();
        app.player.PlayStreamTest.await(watch::isEnabled);
        assertTrue(watch.isSelected());
        // Enabled Watch alone does not prove playback, so this polls until the player is PLAYING.
        app.player.PlayStreamTest.await(() -> ((app.hub.client.ui.player.StreamingPlayer) e.a.a.b.events.PlayerManager.getInstance().getPlayer())
                .getPlaybackStatus().getPlaybackState() == app.hub.client.ui.player.PlaybackStatus.PlaybackState.PLAYING);
    }

    @Test
    public void anImageShorterThanItsViewIsKeptWholeFromTheTop() throws Exception {
        LocalAppServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QuickActionMenuView menu = new QuickActionMenuView(activity, null, null, null, false);
        // top gravity (the default): a 100 px high image for a 120 px high view
        new ImageLoadCallback(menu, 120, 25.0f, new View(activity), true)
                .onLoaded("image", Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // The 200 x 100 bitmap keeps its own size, neither stretched to the 120 px view height nor
        // cut.
        assertEquals(100, menu.mRoundedBitmap.getHeight());
        assertEquals(200, menu.mRoundedBitmap.getWidth());
    }
}
