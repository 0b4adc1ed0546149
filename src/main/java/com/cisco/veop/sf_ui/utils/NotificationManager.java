/*
 * Keeps a prioritised queue of notification items and decides which items observers should
 * currently display, with one instance shared through setInstance and getInstance. show and
 * dismiss post tasks through TaskRunner that add or remove an item, notify its listener and call
 * refreshQueue. refreshQueue compares the items chosen by resolveItems with activeItems and
 * reports additions, removals or replacements to observers. Each item's dismiss timer runs on the
 * handler: it starts when the item becomes active and is cancelled when the item leaves.
 * MessageItem methods all go through getInstance, so an instance must be set first.
 */
package com.cisco.veop.sf_ui.utils;

import android.os.Handler;

import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_sdk.utils.TimeProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class NotificationManager {
    protected final Handler handler;
    /**
     * Items that observers have been told are displayed; each refreshQueue call adds at most one
     * item here and removes at most one.
     */
    protected final List<MessageItem> activeItems;
    /**
     * Used as a set with weak keys, so an observer that is no longer referenced elsewhere drops
     * out without removeObserver.
     */
    protected final Map<QueueObserver, Object> observers;
    /**
     * Scratch collections reused by refreshQueue and resolveItems and emptied after each use;
     * itemsById is keyed by item category.
     */
    final private List<MessageItem> pendingItems;
    final private Map<Integer, MessageItem> itemsById;
    private static NotificationManager instance;
    /**
     * Static, so one dialog is shared by all instances, and any dismiss call closes it.
     */
    private static android.app.AlertDialog currentDialog;
    public static final int PRIORITY_TOP         = 110;
    public static final int PRIORITY_VERY_HIGH   = 100;
    public static final int PRIORITY_HIGH        = 90;
    public static final int PRIORITY_MEDIUM_HIGH = 80;
    public static final int PRIORITY_MEDIUM      = 70;
    public static final int PRIORITY_LOW_MEDIUM  = 60;
    public static final int PRIORITY_LOW         = 50;
    public static final int PRIORITY_VERY_LOW    = 40;
    public static final int PRIORITY_MINOR       = 30;
    public static final int PRIORITY_LOWEST      = 20;
    public static final int PRIORITY_BACKGROUND  = 10;
    public static final int PRIORITY_NONE        = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    /**
     * A delay becomes an item's durationMs; DELAY_NONE gives the item no dismiss timer, so it
     * stays until it is dismissed.
     */
    public static final long DELAY_NONE  = 0;
    public static final long DELAY_SHORT = 3000;
    public static final long DELAY_LONG  = 6000;
    protected Collection<MessageItem> queue;
    /**
     * Within one category, higher urgency sorts first, and equal urgency falls back to the older
     * createdAt. Across categories, a LEVEL_1 item with higher urgency than the other item sorts
     * after it; otherwise the lower category number sorts first. For example, (LEVEL_1, 90)
     * against (LEVEL_2, 50) returns +1, while (LEVEL_1, 50) against (LEVEL_2, 90) returns -1.
     */
    protected static final Comparator<MessageItem> PRIORITY_ORDER = new Comparator<MessageItem>() {
        @Override
        public int compare(MessageItem first, MessageItem second) {
            if (first.category == second.category) {
                if (first.urgency == second.urgency) {
                    return (int) (first.createdAt - second.createdAt);
                }

                return second.urgency - first.urgency;
            }

            if (first.category == LEVEL_1 && first.urgency > second.urgency) {
                return +1;
            }

            if (second.category == LEVEL_1 && second.urgency > first.urgency) {
                return -1;
            }

            return first.category - second.category;
        }
    };
    public NotificationManager() {
        // 12 is only the initial capacity. Iterating a PriorityQueue does not follow the
        // comparator order, so resolveItems sorts a copy first.
        queue = new PriorityQueue<>(12, PRIORITY_ORDER);
        // new Handler() binds to the Looper of the constructing thread, so the dismiss timers run
        // on that thread and the constructor must run on a thread that has one.
        handler = new Handler();
        activeItems = new ArrayList<>();
        observers = new WeakHashMap<>();
        pendingItems = new ArrayList<>();
        itemsById = new HashMap<>();
    }

    public static NotificationManager getInstance() {
        return instance;
    }

    public static void setInstance(NotificationManager manager) {
        instance = manager;
    }

    public void addObserver(QueueObserver observer) {
        if (observer == null) {
            return;
        }

        // A new observer is sent onItemShown for each item already active so it catches up; adding
        // the same observer again does nothing.
        if (!observers.containsKey(observer)) {
            observers.put(observer, null);
            for (MessageItem item : activeItems) {
                observer.onItemShown(item);
            }
        }
    }

    public MessageItem createItem(int level, int priority, long delay, Object value) {
        return new MessageItem(level, priority, delay, value);
    }

    public MessageItem createItem(int level, int priority, long delay, Object value, ItemListener listener) {
        return new MessageItem(level, priority, delay, value, listener);
    }

    /**
     * Sorts a copy of the queue and keeps the first item seen for each category, which is that
     * category's highest-urgency item and, on a tie, its oldest. A chosen LEVEL_3 item removes the
     * LEVEL_2 choice: queued (LEVEL_1, 90), (LEVEL_2, 70) and (LEVEL_3, 50) resolve to the LEVEL_1
     * and LEVEL_3 items. The output follows HashMap value order, not priority.
     */
    protected void resolveItems(List<MessageItem> filteredItems) {
        itemsById.clear();
        List<MessageItem> ordered = new ArrayList<>(queue);
        Collections.sort(ordered, PRIORITY_ORDER);
        for (MessageItem item : ordered) {
            if (!itemsById.containsKey(item.category)) {
                itemsById.put(item.category, item);
            }
        }

        if (itemsById.containsKey(LEVEL_3)) {
            itemsById.remove(LEVEL_2);
        }

        filteredItems.clear();
        filteredItems.addAll(itemsById.values());
        itemsById.clear();
    }

    public void closeObservers() {
        // Calls destroy on each observer but leaves all of them registered.
        Set<QueueObserver> obeserverSet = observers.keySet();
        for (QueueObserver observer : obeserverSet) {
            observer.destroy();
        }
    }

    public void cancelTimeout(MessageItem item) {
        if (item == null) {
            return;
        }

        if (handler != null) {
            handler.removeCallbacks(item.dismissTask);
        }
    }

    public void dismissAll() {
        // Iterates a copy because dismissing may change activeItems. Only active items are
        // dismissed; queued items that were not displayed stay and can become active on later
        // refreshes.
        for (MessageItem item : new ArrayList<>(activeItems)) {
            dismiss(item);
        }
    }

    public void dismiss(final MessageItem item) {
        try {
            // The shared dialog is closed before the null check, so dismiss(null) still closes it.
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
                currentDialog = null;
            }
        } catch (Exception ignore) {
            Logger.ignoreException(ignore);
        }
        if (item == null) {
            return;
        }
        TaskRunner.post(new TaskRunner.Task() {
            @Override
            public void execute() {
                // Removing an item that is not queued leaves the queue as it was, yet the listener
                // is still notified and refreshQueue still runs.
                queue.remove(item);
                if (item.listener != null) {
                    item.listener.onDismissed(item);
                }
                refreshQueue();
            }
        });
    }

    public void removeObserver(QueueObserver observer) {
        if (observer == null) {
            return;
        }

        observers.remove(observer);
        // onDetached is called even if the observer was never registered.
        observer.onDetached();
    }

    public void scheduleTimeout(MessageItem item) {
        if (item != null && item.shownAt > 0) {
            // The remainder is measured from createdAt, not from when the item became active. With
            // durationMs 3000, createdAt 1000 and shownAt 2500, the timer gets 1500 ms. A zero or
            // negative remainder, or shownAt 0, posts nothing.
            long remainder = item.durationMs - (item.shownAt - item.createdAt);
            if (handler != null && remainder > 0) {
                handler.postDelayed(item.dismissTask, remainder);
            }
        }
    }

    public void setDialog(android.app.AlertDialog dialog) {
        this.currentDialog = dialog;
    }

    public void show(final MessageItem item) {
        if (item == null) {
            return;
        }
        TaskRunner.post(new TaskRunner.Task() {
            @Override
            public void execute() {
                queue.add(item);
                if (item.listener != null) {
                    // onEnqueued fires once the item is queued but before refreshQueue decides
                    // whether it is displayed.
                    item.listener.onEnqueued(item);
                }
                refreshQueue();
            }
        });
    }

    protected void refreshQueue() {
        pendingItems.clear();
        resolveItems(pendingItems);

        // Runs only when the resolved set differs from activeItems. At most one new item is added
        // and one old item removed per call, each the first one found; any further difference
        // waits for a later show or dismiss.
        if (!activeItems.containsAll(pendingItems) || !pendingItems.containsAll(activeItems)) {
            MessageItem item = null;
            MessageItem replace = null;

            for (MessageItem pending : pendingItems) {
                if (!activeItems.contains(pending)) {
                    item = pending;
                    activeItems.add(item);
                    break;
                }
            }

            for (MessageItem active : activeItems) {
                if (!pendingItems.contains(active)) {
                    replace = active;
                    activeItems.remove(replace);
                    break;
                }
            }

            // Both changed means a replacement, and only an addition means onItemShown. Otherwise
            // the sets differ only by an active item missing from the pending list, so replace is
            // non-null for onItemRemoved.
            if (item != null && replace != null) {
                for (QueueObserver observer : observers.keySet()) {
                    observer.onItemReplaced(item, replace);
                }
            } else if (item != null) {
                for (QueueObserver observer : observers.keySet()) {
                    observer.onItemShown(item);
                }
            } else {
                for (QueueObserver observer : observers.keySet()) {
                    observer.onItemRemoved(replace);
                }
            }


            if (replace != null && replace.dismissTask != null) {
                handler.removeCallbacks(replace.dismissTask);
            }

            if (item != null && item.dismissTask != null) {
                // The new item's timer runs for its full durationMs from now, unlike
                // scheduleTimeout, which deducts the time elapsed since createdAt.
                handler.postDelayed(item.dismissTask, item.durationMs);
            }
        }

        pendingItems.clear();
    }

    public static final class MessageItem {
        public boolean cancelled = false;
        public long shownAt = 0;
        public final int category;
        public final long createdAt;
        public final long durationMs;
        public final Object payload;
        public final int urgency;
        public final ItemListener listener;
        /**
         * null when durationMs is 0, so such items are never dismissed by a timer; refreshQueue
         * checks for null before using it.
         */
        private final Runnable dismissTask;

        public MessageItem(int category, int urgency, long durationMs, Object payload) {
            this(category, urgency, durationMs, payload, null);
        }

        public MessageItem(int category, int urgency, long durationMs, Object payload, ItemListener listener) {
            this.category = category;
            this.urgency = urgency;
            // A negative duration is clamped to 0, which means no timer.
            this.durationMs = Math.max(0L, durationMs);
            this.payload = payload;
            this.listener = listener;
            this.cancelled = false;
            this.createdAt = TimeProvider.getInstance().getCurrentTimeMillis();
            this.dismissTask = this.durationMs == 0 ? null : new Runnable() {
                @Override
                public void run() {
                    // Setting cancelled to true before the timer fires stops the item from
                    // dismissing itself.
                    if (!cancelled) {
                        dismiss();
                    }
                }
            };
        }

        public void show() {
            // Records the display time that pause later reads, then stops any pending timer for
            // this item.
            shownAt = TimeProvider.getInstance().getCurrentTimeMillis();
            NotificationManager.getInstance().cancelTimeout(this);
        }

        public void dismiss() {
            NotificationManager.getInstance().dismiss(this);
        }

        public void pause() {
            // Order matters: scheduleTimeout reads shownAt, so clearing shownAt first would make
            // it schedule nothing.
            NotificationManager.getInstance().scheduleTimeout(this);
            shownAt = 0;
        }

        public void enqueue() {
            NotificationManager.getInstance().show(this);
        }
    }

    public interface ItemListener {
        public void onUpdate(MessageItem item, Object payload);
        public void onDismissed(MessageItem item);
        public void onResumed(MessageItem item);
        public void onEnqueued(MessageItem item);
    }

    /**
     * No-op implementation, so a listener can override only the callbacks it needs.
     */
    public static class DefaultItemListener implements ItemListener {
        @Override
        public void onUpdate(MessageItem item, Object payload) { }
        @Override
        public void onDismissed(MessageItem item) { }
        @Override
        public void onResumed(MessageItem item) { }
        @Override
        public void onEnqueued(MessageItem item) { }
    }

    public interface QueueObserver {
        public void onItemShown(MessageItem item);
        public void onItemRemoved(MessageItem item);
        public void onItemReplaced(MessageItem newItem, MessageItem oldItem);
        public void onDetached();
        public void destroy();
    }
}
