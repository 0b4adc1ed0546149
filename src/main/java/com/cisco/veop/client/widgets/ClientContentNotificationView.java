/*
 * Builds a two-line notification view and ties it to the NotificationManager item it shows.
 * setItem stores the item and copies the title and message of its NotificationData payload into
 * the two text views. A tap on the view asks NotificationManager to dismiss that same stored item,
 * but only when its payload is a NotificationData marked dismissible, so taps do nothing until an
 * item is set.
 */
package com.cisco.veop.client.widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cisco.veop.sf_ui.utils.NotificationManager;

import app.ui.core.screens.overlay.notification.NotificationPayload;

/**
 * A notification shown over the whole content: the title and message of its NotificationData;
 * the user closes a dismissible one by tapping it.
 */
public class ClientContentNotificationView extends ClientContentView
{
    /**
     * Declares no fields of its own; title, message and dismissible are inherited, and the
     * priority goes straight to NotificationPayload.
     */
    public static class NotificationData extends NotificationPayload
    {
        public NotificationData(int priority)
        {
            super(priority);
        }
    }

    private final TextView titleView;
    private final TextView messageView;
    private NotificationManager.MessageItem currentItem;

    public ClientContentNotificationView(Context context)
    {
        // Passes a null navigation delegate, so mNavigationDelegate stays null for this view.
        super(context, null);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        messageView = new TextView(context);
        column.addView(titleView);
        column.addView(messageView);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (currentItem != null && currentItem.payload instanceof NotificationData && ((NotificationData) currentItem.payload).dismissible)
            {
                NotificationManager.getInstance().dismiss(currentItem);
            }
        });
    }

    public void setItem(NotificationManager.MessageItem item)
    {
        currentItem = item;
        // A null item, or one with another payload type, is still stored, but the texts keep
        // whatever the last NotificationData set.
        if (item != null && item.payload instanceof NotificationData)
        {
            NotificationData data = (NotificationData) item.payload;
            titleView.setText(data.title);
            messageView.setText(data.message);
        }
    }

    public NotificationManager.MessageItem getItem()
    {
        return currentItem;
    }
}
