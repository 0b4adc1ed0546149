package com.cisco.veop.sf_ui.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.navigation.AnimationController;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest
{
    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queueShowsTheMostUrgentItemOfEachCategory()
    {
        NotificationManager manager = new AnimationController();
        NotificationManager.setInstance(manager);
        final List<String> events = new ArrayList<>();
        manager.addObserver(new NotificationManager.QueueObserver()
        {
            public void onItemShown(NotificationManager.MessageItem item) { events.add("show " + item.payload); }
            public void onItemRemoved(NotificationManager.MessageItem item) { events.add("remove " + item.payload); }
            public void onItemReplaced(NotificationManager.MessageItem newItem, NotificationManager.MessageItem oldItem) { events.add(newItem.payload + " for " + oldItem.payload); }
            public void onDetached() { }
            public void destroy() { }
        });
        NotificationManager.MessageItem low = manager.createItem(NotificationManager.LEVEL_2, NotificationManager.PRIORITY_LOW, 0, "low");
        NotificationManager.MessageItem high = manager.createItem(NotificationManager.LEVEL_2, NotificationManager.PRIORITY_HIGH, 0, "high");
        NotificationManager.MessageItem alert = manager.createItem(NotificationManager.LEVEL_3, NotificationManager.PRIORITY_LOW, 0, "alert");
        NotificationManager.MessageItem banner = manager.createItem(NotificationManager.LEVEL_1, NotificationManager.PRIORITY_LOW, 0, "banner");
        low.enqueue();
        high.enqueue();
        banner.enqueue();
        // A level 3 item hides the level 2 one while it stays.
        alert.enqueue();
        alert.dismiss();
        idle();
        assertEquals(Arrays.asList("show low", "high for low", "show banner", "alert for high", "high for alert"), events);
    }
}
