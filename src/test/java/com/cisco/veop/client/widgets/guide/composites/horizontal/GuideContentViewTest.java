/*
 * Robolectric tests drive the horizontal guide the way a viewer would. Each test starts the local
 * app server, builds the main activity, clicks Guide on the home hub and waits until two channel
 * rows are laid out. It then checks the guide's time header, day strip, scrolling and the quick
 * action menu on an event. openGuide keeps the notification list from GuideActionsTest in shown,
 * and the rent test reads the decline message from it. BillingStandIn's paid flag is set through a
 * static call, so end resets it after every test; the subscription test sets it before opening the
 * guide.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cisco.veop.client.AppTestRunner;
import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.screens.GuideScreen;
import com.cisco.veop.client.screens.MainHubContentView;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.client.widgets.NotificationView;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxApiConnection;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmOffer;
import com.cisco.veop.sf_sdk.utils.TimeProvider;
import com.mobily.tv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.json.decode.registry.ContentRepository;
import app.navigation.NavigationBase;
import app.navigation.ScreenRegion;
import appserver.BillingStandIn;
import appserver.LocalAppServer;

/** The guide opened from the home screen's menu: the day's slots, the channels and events from the server, the menu on an event. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class GuideContentViewTest {
    /**
     * Notifications the app shows, fetched fresh by each openGuide call; it stays null until
     * openGuide has run.
     */
    private List<Object> shown;

    /**
     * Resets the static paid flag so a paid test does not make the next test's purchases succeed.
     */
    @After
    public void end() {
        BillingStandIn.setPaid(false);
    }

    /** Home -> Guide (on a TV screen), once its rows came. */
    private GuideContentView openGuide() throws Exception {
        LocalAppServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the work posted during setup, so the hub's views exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        shown = GuideActionsTest.notificationsShown();
        // The hub is the content stack's first child, and its first child is the menu row whose
        // second entry must read Guide before it is clicked.
        MainHubContentView hub = (MainHubContentView) activity.getContentStack().container.getChildAt(0);
        TextView guideItem = (TextView) ((LinearLayout) hub.getChildAt(0)).getChildAt(1);
        assertEquals("Guide", guideItem.getText().toString());
        guideItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GuideScreen screen = (GuideScreen) NavigationBase.getInstance().getNavigator().getCurrentScreen();
        GuideContentView guide = (GuideContentView) screen.getView(ScreenRegion.CONTENT);
        // Rows arrive after an asynchronous load, so this polls until both channels have their
        // row.
        GuideActionsTest.await(() -> guide.rows.getChildCount() == 2);
        return guide;
    }

    @Test
    public void guideOpensFromTheHomeMenuWithTheServersChannelsAndEvents() throws Exception {
        GuideContentView guide = openGuide();
        // The header holds one slot per SLOTS_PER_DAY, and the day strip offers seven days.
        assertEquals(GuideContentView.SLOTS_PER_DAY, guide.timeSlots.getItemCount());
        assertEquals(7, guide.days.getAdapter().getItemCount());
        Date now = new Date(TimeProvider.getInstance().getCurrentTimeMillis());
        // indexOfTime maps the current time to its header slot, and that slot's item starts out
        // selected.
        int current = guide.timeSlots.indexOfTime(now);
        assertTrue(guide.header.findViewHolderForAdapterPosition(current).itemView.isSelected());

        // ch-1's schedule from midnight: Atlas of Stars, The Quiet Coast, Desert Crossing, again
        assertEquals("1 News 24", ((TextView) guide.names.getChildAt(0)).getText().toString());
        ViewGroup events = (ViewGroup) guide.rows.getChildAt(0);
        assertEquals("Atlas of Stars", ((TextView) events.getChildAt(0)).getText().toString());
        assertEquals("The Quiet Coast", ((TextView) events.getChildAt(1)).getText().toString());

        // Clicking the second event opens the menu on it; the menu's channel name lacks the number
        // that the name column shows in front of it.
        events.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, guide.menu.getVisibility());
        assertEquals("The Quiet Coast", ((TextView) guide.menu.findViewById(R.id.quickActionMenuEventTitle)).getText().toString());
        assertEquals("News 24", guide.menu.mChannel.getName());

        // the next day on the strip: the guide loads that day's events, its schedule from the next midnight
        guide.days.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Reloading replaces the row views, so the wait also compares against the old row; the
        // child count alone is already 2 and would pass at once.
        GuideActionsTest.await(() -> guide.rows.getChildCount() == 2 && guide.rows.getChildAt(0) != events);
        ((ViewGroup) guide.rows.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("Atlas of Stars", guide.menu.mEvent.title);
        // now minus its remainder modulo DAY is the start of the current DAY-long period, and
        // adding DAY gives the next one. For example, now at 2.5 DAY gives 2 DAY + DAY = 3 DAY,
        // the next day's first event start.
        assertEquals(now.getTime() - Math.floorMod(now.getTime(), GuideContentView.DAY) + GuideContentView.DAY, guide.menu.mEvent.startTime);
    }

    /** The next day chosen, then today again before its reply came: the next day's late reply does not replace today's rows. */
    @Test
    public void aLateReplyForTheDayLeftDoesNotReplaceTheDayChosenAfter() throws Exception {
        GuideContentView guide = openGuide();
        // The real repository is kept so the override can delegate to it and so finally can put it
        // back.
        final ContentRepository server = ContentRepository.getInstance();
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicReference<Thread> held = new AtomicReference<>();
        // the server holds its guide for a later day until released
        ContentRepository.setInstance(new ContentRepository(new UxApiConnection("http://localhost:1"), "android") {
            @Override
            public List<DmChannel> getGuide(long start, long end) throws IOException {
                List<DmChannel> channels = server.getGuide(start, end);
                // A request for today does not start after the current time, so only the later
                // day's request is held.
                if (start > TimeProvider.getInstance().getCurrentTimeMillis()) {
                    try {
                        release.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                    // held is set only after the wait ends, so a non-null held means the late
                    // reply is about to be returned.
                    held.set(Thread.currentThread());
                }
                return channels;
            }
        });
        try {
            View before = guide.rows.getChildAt(0);
            // Choosing day 1 and then day 0 at once leaves the day-1 request held while the day-0
            // request finishes and builds today's rows.
            guide.days.selectDay(1);
            guide.days.selectDay(0);
            GuideActionsTest.await(() -> guide.rows.getChildCount() == 2 && guide.rows.getChildAt(0) != before);
            View today = guide.rows.getChildAt(0);
            release.countDown();
            // the late reply is on the main looper once its thread is back in the pool, idle
            GuideActionsTest.await(() -> held.get() != null && held.get().getState() == Thread.State.TIMED_WAITING);
            shadowOf(Looper.getMainLooper()).idle();
            // The same row view proves the late reply built no new rows.
            assertSame(today, guide.rows.getChildAt(0));
        } finally {
            // Counting down again frees the held thread if an assertion failed first, and
            // restoring the repository keeps the override out of later tests.
            release.countDown();
            ContentRepository.setInstance(server);
        }
    }

    /** Today on the day strip again (the guide reloads from the server), then the menu on ch-1's Desert Crossing: its action of the type. */
    private static TextView menuAction(GuideContentView guide, ScreenStateStore.ActionType type) throws Exception {
        View before = guide.rows.getChildAt(0);
        guide.days.findViewHolderForAdapterPosition(0).itemView.performClick();
        GuideActionsTest.await(() -> guide.rows.getChildCount() == 2 && guide.rows.getChildAt(0) != before);
        ((ViewGroup) guide.rows.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("Desert Crossing", guide.menu.mEvent.title);
        // Actions are tagged with their ActionType, so findViewWithTag returns null when the menu
        // lacks that action.
        return guide.menu.findViewWithTag(type);
    }

    /**
     * Presses Yes on the latest dialog, so the caller must have just opened the prompt.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theRowsScrollInStepWithTheTimeHeader() throws Exception {
        GuideContentView guide = openGuide();
        // One slot's width in pixels: a scroll range of 4800 px over 48 slots would give 100 px.
        int slot = guide.header.computeHorizontalScrollRange() / GuideContentView.SLOTS_PER_DAY;
        int current = guide.timeSlots.indexOfTime(new Date(TimeProvider.getInstance().getCurrentTimeMillis()));
        // at start both show the current half-hour slot first (or the day's end, as far as they go)
        assertEquals(guide.header.computeHorizontalScrollOffset(), guide.across.getScrollX());
        // The start scroll is the current slot's offset, clamped to the farthest the rows can
        // scroll, which is rows width minus viewport width.
        assertEquals(Math.min(current * slot, guide.rows.getWidth() - guide.across.getWidth()), guide.across.getScrollX());

        // Scrolling either view moves the other: the rows moved to 2 slots put the header at 2,
        // and 3 more on the header put the rows at 5.
        guide.across.scrollTo(2 * slot, 0);
        assertEquals(2 * slot, guide.header.computeHorizontalScrollOffset());
        guide.header.scrollBy(3 * slot, 0);
        assertEquals(5 * slot, guide.across.getScrollX());
    }

    @Test
    public void rentOfTheServersOfferIsDeclinedUnpaidAndGrantsNothing() throws Exception {
        GuideContentView guide = openGuide();
        TextView rent = menuAction(guide, ScreenStateStore.ActionType.RENT);
        // The TVOD offer the server attaches to Desert Crossing, checked for its key and price.
        DmOffer offer = ClientDictionary.getTvodPurchases(guide.menu.mEvent).offers.get(0);
        assertEquals("tvod-101", offer.offerKey);
        assertEquals(399, offer.price);

        // The rentals count from before the attempt; the final assert shows the declined rent
        // added nothing.
        int rentals = ContentRepository.getInstance().getEvents("/library/rentals").items.size();
        // No at the prompt: Rent stays usable and offers the prompt again
        rent.performClick();
        AlertDialog declined = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        declined.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rent.isEnabled());
        rent.performClick();
        // A new dialog showing proves No left Rent able to prompt again.
        assertTrue(ShadowAlertDialog.getLatestDialog() != declined && ShadowAlertDialog.getLatestDialog().isShowing());
        confirm();
        // The button is awaited enabled again, taken as the purchase request having its answer.
        GuideActionsTest.await(rent::isEnabled);
        GuideActionsTest.await(() -> !shown.isEmpty());
        assertEquals("payment declined: the account is not paid", ((NotificationView.NotificationItem) shown.get(0)).message);
        assertFalse(rent.isSelected());
        assertEquals(rentals, ContentRepository.getInstance().getEvents("/library/rentals").items.size());
    }

    @Test
    public void afterAPaidSubscriptionTheMenuOffersUnsubscribeWhichRemovesIt() throws Exception {
        BillingStandIn.setPaid(true);
        GuideContentView guide = openGuide();
        TextView subscribe = menuAction(guide, ScreenStateStore.ActionType.SUBSCRIBE);
        subscribe.performClick();
        confirm();
        GuideActionsTest.await(subscribe::isEnabled);
        assertTrue(subscribe.isSelected());

        // menuAction reloads the guide, so the menu is rebuilt from the server's state, which now
        // offers Unsubscribe.
        TextView unsubscribe = menuAction(guide, ScreenStateStore.ActionType.UNSUBSCRIBE);
        unsubscribe.performClick();
        confirm();
        GuideActionsTest.await(unsubscribe::isEnabled);
        // After unsubscribing, a further reload offers Subscribe again.
        assertNotNull(menuAction(guide, ScreenStateStore.ActionType.SUBSCRIBE));
    }
}
