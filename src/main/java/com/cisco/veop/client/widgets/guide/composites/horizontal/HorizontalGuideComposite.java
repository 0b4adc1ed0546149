package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cisco.veop.client.screendata.WatchlistManager;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.client.widgets.NotificationView;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_ui.utils.NotificationManager;

/**
 * The horizontal guide's event panel (the base of QuickActionMenuView): the channel and event it
 * shows, the actions it starts on them and the static handlers that the posted result tasks call.
 * Each result re-enables the button, marks it for the new state and refreshes the guide cell; a
 * failure shows the error's message. Written from its callers (the tasks and listeners here).
 */
public class HorizontalGuideComposite extends FrameLayout {

    /** The guide cell that shows an event; refreshed when an action changed the event. */
    public static class GuideCellHolder {
        public final View cellView;
        private DmEvent event;

        public GuideCellHolder(View cellView, DmEvent event) {
            this.cellView = cellView;
            this.event = event;
        }

        public DmEvent getEvent() {
            return event;
        }

        void update(DmEvent changed) {
            if (changed != null) {
                event = changed;
            }
            cellView.invalidate();
        }
    }

    protected DmChannel mChannel;
    protected DmEvent mEvent;

    public HorizontalGuideComposite(Context context) {
        super(context);
    }

    /** Starts the action on the shown event; the button stays disabled until its result. */
    public void performAction(ScreenStateStore.ActionType type, TextView button, GuideCellHolder cell) {
        button.setEnabled(false);
        switch (type) {
            case RECORD_EVENT:
            case RECORD_EPISODE:
                WatchlistManager.getInstance().addToWatchlist(mChannel, mEvent, false, null,
                        new RecordEventListener(type, button, cell, !button.isSelected()));
                break;
            default:
                button.setEnabled(true);
                break;
        }
    }

    static void handleWatchResult(ScreenStateStore.ActionType type, DmChannel channel, DmEvent event,
                                  TextView view, GuideCellHolder cell, Exception error) {
        finish(view, cell, event, error, true);
    }

    static void handleWatchlistResult(ScreenStateStore.ActionType type, DmChannel channel, DmEvent event,
                                      TextView view, GuideCellHolder cell, Exception error, boolean enable) {
        finish(view, cell, event, error, enable);
    }

    static void handleSubscribeResult(ScreenStateStore.ActionType type, DmChannel channel, DmEvent event,
                                      TextView view, GuideCellHolder cell, Exception error) {
        finish(view, cell, event, error, true);
    }

    static void handleUnsubscribeResult(ScreenStateStore.ActionType type, DmChannel channel, DmEvent event,
                                        TextView view, GuideCellHolder cell, Exception error) {
        finish(view, cell, event, error, false);
    }

    static void handleChannelActionResult(ScreenStateStore.ActionType type, DmChannel channel, DmEvent event,
                                          TextView view, GuideCellHolder cell, Exception error) {
        finish(view, cell, event, error, true);
    }

    static void handleTvodPurchaseResult(ScreenStateStore.ActionType type, DmChannel channel, DmEvent event,
                                         TextView view, GuideCellHolder cell, Exception error) {
        finish(view, cell, event, error, true);
    }

    private static void finish(TextView view, GuideCellHolder cell, DmEvent event, Exception error, boolean done) {
        view.setEnabled(true);
        if (error != null) {
            NotificationView.NotificationItem item = new NotificationView.NotificationItem(NotificationManager.PRIORITY_HIGH);
            item.message = error.getMessage();
            NotificationManager manager = NotificationManager.getInstance();
            manager.show(manager.createItem(NotificationManager.LEVEL_2, NotificationManager.PRIORITY_HIGH,
                    NotificationManager.DELAY_LONG, item));
            return;
        }
        view.setSelected(done);
        if (cell != null) {
            cell.update(event);
        }
    }
}
