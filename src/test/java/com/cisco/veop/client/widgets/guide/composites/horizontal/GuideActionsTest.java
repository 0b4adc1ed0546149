/*
 * Checks two guide actions against the local app server. Recording an event from the horizontal
 * guide disables the button until the server answers, then marks the button selected and ties the
 * cell to the event. Confirming a channel subscription while unpaid disables the button until it
 * is refused, leaves it unselected and shows a payment notification. Notification payloads are
 * collected through an observer; notificationsShown and await are static so other tests can use
 * them.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.client.widgets.NotificationView;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_ui.utils.NotificationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

import appserver.LocalAppServer;

@RunWith(AppTestRunner.class)
public class GuideActionsTest {
    private Activity activity;
    /**
     * Registered anew in start for every test, so it holds only the notifications from that test.
     */
    private List<Object> shown;

    @Before
    public void start() throws Exception {
        LocalAppServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shown = notificationsShown();
    }

    /**
     * The payloads of the notifications shown from now on. The list holds its observer, which the
     * manager keeps only weakly: it listens as long as the test keeps the list.
     */
    static List<Object> notificationsShown() {
        Shown shown = new Shown();
        NotificationManager.getInstance().addObserver(shown.observer);
        return shown;
    }

    /**
     * A notification that replaces another also adds its payload, so it counts like a shown one;
     * removals are ignored.
     */
    static class Shown extends ArrayList<Object> {
        final NotificationManager.QueueObserver observer = new NotificationManager.QueueObserver() {
            public void onItemShown(NotificationManager.MessageItem item) { add(item.payload); }
            public void onItemReplaced(NotificationManager.MessageItem item, NotificationManager.MessageItem old) { add(item.payload); }
            public void onItemRemoved(NotificationManager.MessageItem item) { }
            public void onDetached() { }
            public void destroy() { }
        };
    }

    /**
     * Polls up to 10000 ms, idling the main looper and sleeping 10 ms between checks, and fails
     * with "timed out" past the deadline.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void recordAddsToTheWatchlistAndMarksButtonAndCell() throws Exception {
        HorizontalGuideComposite panel = new HorizontalGuideComposite(activity);
        panel.mEvent = new DmEvent();
        panel.mEvent.id = "ev-105";
        panel.mEvent.type = "show";
        TextView record = new TextView(activity);
        View cellView = new View(activity);
        HorizontalGuideComposite.GuideCellHolder cell = new HorizontalGuideComposite.GuideCellHolder(cellView, null);

        panel.performAction(ScreenStateStore.ActionType.RECORD_EVENT, record, cell);
        // The button is disabled at once, before the server has answered.
        assertFalse(record.isEnabled());
        await(record::isEnabled);
        assertTrue(record.isSelected());
        // The cell must hold the same event object, not a copy.
        assertSame(panel.mEvent, cell.getEvent());
    }

    @Test
    public void subscribeConfirmedIsRefusedUnpaidAndTheButtonComesBack() throws Exception {
        DmChannel channel = DmChannel.obtainInstance();
        channel.setId("ch-1");
        TextView subscribe = new TextView(activity);
        SubscribeToggleHandler prompt = new SubscribeToggleHandler(subscribe, channel, new DmEvent(),
                ScreenStateStore.ActionType.WATCH, null);

        // TRUE stands for a confirmed prompt; the button stays disabled while the request is in
        // flight.
        prompt.onUpdate(null, Boolean.TRUE);
        assertFalse(subscribe.isEnabled());
        await(subscribe::isEnabled);
        assertFalse(subscribe.isSelected());
        await(() -> !shown.isEmpty());
        NotificationView.NotificationItem refusal = (NotificationView.NotificationItem) shown.get(0);
        // The payload must be a NotificationItem carrying the server's refusal text.
        assertEquals("payment declined: the account is not paid", refusal.message);

        // FALSE leaves the button enabled right away, with no request made.
        prompt.onUpdate(null, Boolean.FALSE);
        assertTrue(subscribe.isEnabled());
    }
}
