/*
 * Checks the singleton EventBus. A publish reaches only the listeners subscribed to that event's
 * class, and delivery happens when the main looper is idled. Unsubscribing, even from inside a
 * listener during delivery, stops further calls without skipping the other listeners. After each
 * test the bus is cleared, so subscriptions do not leak into the next one.
 */
package com.cisco.veop.client.widgets.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.cisco.veop.client.guide_meta.models.AuroraChannelModel;
import com.cisco.veop.sf_sdk.dm.DmImage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class EventBusTest {
    private final List<EventBus.Event> received = new ArrayList<>();
    /**
     * One listener instance is used for both subscribe and unsubscribe, so the removal matches the
     * earlier subscription.
     */
    private final EventBus.Listener listener = received::add;

    @After
    public void clear() {
        EventBus.getInstance().clear();
    }

    @Test
    public void subscriberGetsItsTypeUntilItUnsubscribes() {
        EventBus bus = EventBus.getInstance();
        bus.subscribe(ChannelEvent.class, listener);
        ChannelEvent added = new ChannelEvent(ChannelEvent.ChannelAction.ADD,
                new AuroraChannelModel(5, "ch5", "Five", new ArrayList<DmImage>()), null);
        bus.publish(added);
        // Nothing is subscribed to EventChange here, so only the channel event may arrive.
        bus.publish(new EventChange(EventChange.EventAction.CANCELED, null));
        // Delivery runs on the main looper, so counts are read only after idling it.
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        assertSame(added, received.get(0));

        bus.unsubscribe(ChannelEvent.class, listener);
        bus.publish(added);
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
    }

    @Test
    public void listenersThatUnsubscribeOnTheirEventLeaveTheOthersServed() {
        EventBus bus = EventBus.getInstance();
        List<String> told = new ArrayList<>();
        // An array lets each lambda refer to itself as once[n] when it unsubscribes.
        EventBus.Listener[] once = new EventBus.Listener[4];
        for (int i = 0; i < 4; i++) {
            final int n = i;
            once[n] = event -> {
                told.add("listener " + n);
                bus.unsubscribe(EventChange.class, once[n]);
            };
        }
        bus.subscribe(EventChange.class, once[0]);
        bus.subscribe(EventChange.class, once[1]);
        bus.publish(new EventChange(EventChange.EventAction.CANCELED, null));
        ShadowLooper.idleMainLooper();
        // Both listeners are told even though the first one removes itself during the same
        // delivery.
        assertEquals(2, told.size());

        bus.subscribe(EventChange.class, once[2]);
        bus.subscribe(EventChange.class, once[3]);
        bus.publishAs(new EventChange(EventChange.EventAction.CANCELED, null), EventChange.class);
        ShadowLooper.idleMainLooper();
        // Four in total means listeners 2 and 3 were told, while 0 and 1, already removed, were
        // not told again.
        assertEquals(4, told.size());
    }
}
