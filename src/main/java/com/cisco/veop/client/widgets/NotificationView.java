/*
 * Shows the current notification as one text banner the full width of the display. Its text and
 * click behaviour follow the NotificationManager.MessageItem given to setItem. Only items whose
 * payload is a NotificationItem change the text or can be dismissed. A click or handleExit closes
 * a dismissible one through NotificationManager, and handleExit also tells the caller whether the
 * exit was handled. The milestone and recycle hooks do nothing here.
 */
package com.cisco.veop.client.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.sf_sdk.utils.DisplayInfo;
import com.cisco.veop.sf_ui.ui_configuration.UiConfigTextView;
import com.cisco.veop.sf_ui.utils.NotificationManager;
import com.fasterxml.jackson.core.JsonGenerator;
import com.mobily.tv.R;

import app.ui.core.screens.overlay.notification.NotificationPayload;
import e.a.a.b.events.Milestones;

@SuppressLint("ViewConstructor")
public class NotificationView extends RelativeLayout implements Milestones.MilestoneReporter
{
    private UiConfigTextView titleView = null;
    /**
     * Set by setItem and read by the click handler and handleExit; it may be null or hold a
     * payload of another type.
     */
    private NotificationManager.MessageItem currentItem = null;

    /**
     * The payload type this view recognises. It only passes the priority on to
     * NotificationPayload; message and dismissible are inherited.
     */
    public static class NotificationItem extends NotificationPayload
    {
        public NotificationItem(int priority)
        {
            super(priority);
        }
    }

    public NotificationView(Context context)
    {
        super(context);

        int viewWidth = DisplayInfo.getDisplayWidth();
        int viewHeight = ClientUiCommon.notificationHeight;

        this.titleView = new UiConfigTextView(context);

        this.titleView.setLayoutParams(new RelativeLayout.LayoutParams(viewWidth, viewHeight));
        this.titleView.setSingleLine(false);
        this.titleView.setIncludeFontPadding(false);
        // Allows as many lines as whole text heights fit in the banner, by integer division: a
        // height of 100 with text size 30 allows 3 lines.
        this.titleView.setMaxLines(viewHeight / ClientUiCommon.notificationTextSize);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        this.titleView.setPaddingRelative(ClientUiCommon.sideMargin2, 0, ClientUiCommon.sideMargin2, 0);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientUiCommon.notificationTextSize);
        this.titleView.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.fontRobotoMedium));
        this.titleView.setTextColor(ClientUiCommon.primaryFont.getPrimaryColor());
        this.titleView.setUiTextCase(ClientUiCommon.notificationTextCase);

        ClientUiCommon.setThemeBackground(this.titleView, ClientUiCommon.iconConfig);

        this.titleView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A click acts only when the current payload is a NotificationItem marked
                // dismissible; any other click is ignored.
                if (NotificationView.this.currentItem != null && NotificationView.this.currentItem.payload != null && NotificationView.this.currentItem.payload instanceof NotificationItem)
                {
                    NotificationItem item = (NotificationItem) NotificationView.this.currentItem.payload;

                    if (item.dismissible)
                        dismissNotification();
                }
            }
        });

        this.addView(this.titleView);
    }

    private void dismissNotification()
    {
        // Hands the current item to the manager; this view does not clear currentItem or its own
        // text.
        NotificationManager.getInstance().dismiss(this.currentItem);
    }

    public void onRecycle()
    {

    }

    public void setItem(NotificationManager.MessageItem item)
    {
        // The item is stored even when its payload is not a NotificationItem, and the text from
        // the previous item then stays on screen.
        this.currentItem = item;

        if (this.currentItem != null && this.currentItem.payload != null && this.currentItem.payload instanceof NotificationItem)
        {
            NotificationItem notification = (NotificationItem) item.payload;
            this.titleView.setText(notification.message);
        }
    }

    // Returns true when a dismissible notification other than the exit-app one was closed
    public boolean handleExit()
    {
        if (this.currentItem != null && this.currentItem.payload != null && this.currentItem.payload instanceof NotificationItem)
        {
            NotificationItem item = (NotificationItem) this.currentItem.payload;

            if (item.dismissible)
            {
                // The notification is dismissed before the comparison, so the exit-app
                // notification is closed too, even though false is returned for it.
                dismissNotification();

                return !item.message.equalsIgnoreCase(ClientDictionary.getStringFromArray(R.array.DIC_NOTIFICATION_EXIT_APP));
            }
        }

        // Reached when no item is set, the payload is another type or the notification is not
        // dismissible; nothing is dismissed in these cases.
        return false;
    }

    /**
     * Reports no milestones for this view.
     */
    @Override
    public void enumerateMilestones(JsonGenerator generator, Rect rect) throws Milestones.MilestoneException
    {
    }
}
