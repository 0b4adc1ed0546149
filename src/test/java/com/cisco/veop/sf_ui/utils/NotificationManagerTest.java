package com.cisco.veop.sf_ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.widgets.ClientContentNotificationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.framework.core.ui.dialogs.ConfigDialogManager;
import app.navigation.AnimationController;

@RunWith(AppTestRunner.class)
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
        // the manager keeps its observers weakly: the test holds this one while it listens
        NotificationManager.QueueObserver observer = new NotificationManager.QueueObserver()
        {
            public void onItemShown(NotificationManager.MessageItem item) { events.add("show " + item.payload); }
            public void onItemRemoved(NotificationManager.MessageItem item) { events.add("remove " + item.payload); }
            public void onItemReplaced(NotificationManager.MessageItem newItem, NotificationManager.MessageItem oldItem) { events.add(newItem.payload + " for " + oldItem.payload); }
            public void onDetached() { }
            public void destroy() { }
        };
        manager.addObserver(observer);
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
        manager.removeObserver(observer);
    }

    @Test
    public void overlayShowsTheNotificationAboveTheContentAndHidesIt()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewGroup container = activity.getContentStack().container;
        ClientContentNotificationView.NotificationData data = new ClientContentNotificationView.NotificationData(NotificationManager.PRIORITY_HIGH);
        data.title = "Recording failed";
        NotificationManager manager = NotificationManager.getInstance();
        NotificationManager.MessageItem item = manager.createItem(NotificationManager.LEVEL_3, NotificationManager.PRIORITY_HIGH, 0, data);
        manager.show(item);
        idle();
        ClientContentNotificationView shown = (ClientContentNotificationView) container.getChildAt(container.getChildCount() - 1);
        assertSame(item, shown.getItem());
        assertSame(shown, activity.getContentStack().notificationView);

        manager.dismiss(item);
        idle();
        assertNull(shown.getParent());
        assertNull(activity.getContentStack().notificationView);
    }

    @Test
    public void confirmDialogAnswersItsCallback()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<Object> answers = new ArrayList<>();
        ((ConfigDialogManager) NotificationManager.getInstance()).showConfirm("Remove device", "Remove it?", Arrays.asList("No", "Yes"), Arrays.asList(false, true),
                new NotificationManager.DefaultItemListener()
                {
                    @Override
                    public void onUpdate(NotificationManager.MessageItem item, Object value)
                    {
                        answers.add(value);
                        NotificationManager.getInstance().dismiss(item);
                    }
                });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList((Object) true), answers);
        assertEquals(false, dialog.isShowing());
    }
}
