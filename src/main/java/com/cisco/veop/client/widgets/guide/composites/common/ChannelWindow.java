/*
 * Holds one channel's window of guide events, defined by a start and a duration, and pushes copies
 * of its events to registered listeners. Subclasses implement startLoad and can pass events in
 * through the protected replaceEvents, which marks the window loaded, notifies listeners, drops
 * them all and recomputes the bounds from the events. updateEvents also notifies but keeps
 * listeners and bounds. overlaps and overlapDuration test a requested channel and time range
 * against start plus duration; end is only stored and returned.
 */
package com.cisco.veop.client.widgets.guide.composites.common;

import android.os.AsyncTask;

import com.cisco.veop.client.guide_meta.models.AuroraChannelModel;
import com.cisco.veop.client.guide_meta.models.AuroraLinearEventModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * Track a chunk of the program guide.
 */
public abstract class ChannelWindow {

    private static final String TAG = "com.cisco.veop.client.widgets.guide.composites.common.c";

    public abstract AsyncTask startLoad();

    public interface ChannelWindowListener {
        void onWindowUpdated(ChannelWindow window,
                             AuroraChannelModel channel,
                             List<AuroraLinearEventModel> events);
    }

    /**
     * The channel the window belongs to.
     */
    private final AuroraChannelModel channel;

    /**
     * The start time of the window.
     */
    private Date start;

    /**
     * The end time of the window.
     */
    private Date end;

    private final int position;

    /**
     * The duration of the window in milliseconds.
     */
    private long duration;

    /**
     * Whether the contents are loaded.
     */
    private boolean loaded;

    /**
     * The task object used to load the contents of the window.
     */
    private AsyncTask loadTask = null;

    /**
     * Must be set before any notify. notifyListeners takes first().getStartTime() and
     * last().getEndTime() as the new bounds, so the set's ordering decides those bounds.
     */
    protected SortedSet<AuroraLinearEventModel> events;

    private Map<ChannelWindowListener, Subscription> listeners = new HashMap<>();

    public void registerListener(ChannelWindowListener listener,
                                 Date start,
                                 AuroraChannelModel channel) {
        // Keyed by listener, so registering the same listener again replaces its entry. The entry
        // keeps the given channel and start but the window's current duration. Only the channel is
        // read back, as the channel argument of onWindowUpdated.
        this.listeners.put(listener, new Subscription(channel, start, this.duration));
    }

    public ChannelWindow(Date start,
                         long duration,
                         AuroraChannelModel channel,
                         int position,
                         Date end) {
        this.start = start;
        this.duration = duration;
        this.channel = channel;
        this.position = position;
        this.end = end;
    }

    /**
     * Utility class to encapsulate the listener registration.
     */
    private static class Subscription {

        Date start;
        long duration;
        AuroraChannelModel channel;

        private Subscription(AuroraChannelModel channel, Date start, long duration) {
            this.channel = channel;
            this.start = start;
            this.duration = duration;
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnd(Date mEnd) {
        this.end = mEnd;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public boolean isChannel(AuroraChannelModel toCompare) {
        // Equality is decided by the argument's equals, so a null argument throws
        // NullPointerException.
        return toCompare.equals(channel);
    }

    public boolean overlaps(AuroraChannelModel toCompare, Date start, long duration) {
        // True only when the requested range lies wholly inside start..start+duration, both ends
        // inclusive. Example: a window at 1000 with duration 500 accepts a request at 1200 for 300
        // but not one at 1200 for 400.
        return this.isChannel(toCompare)
                && start.getTime() >= this.getStart().getTime()
                && (start.getTime() + duration <= this.getStart().getTime() + this.getDuration());
    }

    public AuroraChannelModel getChannel() {
        return channel;
    }

    public long getDuration() {
        return duration;
    }

    public long overlapDuration(AuroraChannelModel toCompare, Date start, long duration) {
        if (this.isChannel(toCompare)) {
            // Check if window's start is less than req'd start and
            // window's finish is less than the req'd finish
            if (start.getTime() >= this.getStart().getTime()
                    && (start.getTime() + duration > this.getStart().getTime() + this.getDuration())) {
                // The request starts inside the window and runs past its end, so the result is
                // window end minus request start. Example: window 1000+500 and request 1200+600
                // give 1500-1200 = 300. A request starting after the window's end goes negative
                // and clamps to 0.
                return Math.max(0L, this.getStart().getTime() + this.getDuration() - start.getTime());
            }
            // Check if window's start is more than req'd start and
            // window's finish is more than the req'd finish
            else if (start.getTime() < this.getStart().getTime()
                    && (start.getTime() + duration <= this.getStart().getTime() + this.getDuration())) {
                // The request starts before the window and ends no later than its end, so the
                // result is request end minus window start. Example: request 800+400 against
                // window 1000+500 gives 200, while 800+100 gives -100, clamped to 0.
                return Math.max(0L, start.getTime() + duration - this.getStart().getTime());
            }
            // Check if window's start is equal to req'd start and
            // window's finish is equal to the req'd finish
            else if (start.getTime() == this.getStart().getTime() &&
                    this.getDuration() == duration) {
                return duration;
            }
        }
        // Also reached by ranges that match none of the branches above, such as a request strictly
        // inside the window or one extending past both of its ends.
        return 0;
    }

    public Date getEnd() {
        return end;
    }

    public Date getStart() {
        return this.start;
    }

    public AsyncTask getLoadTask() {
        return loadTask;
    }

    protected void replaceEvents(SortedSet<AuroraLinearEventModel> events) {
        this.events = events;
        this.loaded = true;
        // Passing true makes notifyListeners drop every listener and recompute the window bounds;
        // updateEvents passes false and keeps both.
        this.notifyListeners(true);
    }

    protected void updateEvents(SortedSet<AuroraLinearEventModel> events) {
        this.events = events;
        this.notifyListeners(false);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void notifyListeners(boolean shouldReset) {
        // All listeners share one copied list in set order; a null events set throws here.
        List<AuroraLinearEventModel> eventList = new ArrayList<>(this.events);
        for (ChannelWindowListener listener : this.listeners.keySet()) {
            listener.onWindowUpdated(this, this.listeners.get(listener).channel, eventList);
        }
        if (shouldReset) {
            // Clearing after the loop gives each listener exactly one notification on reset; it
            // must register again to get later updates.
            listeners.clear();
            if (this.events.isEmpty()) {
                this.setStart(new Date(0L));
                this.setDuration(0L);
            } else {
                this.setStart(
                        new Date(this.events.first().getStartTime()));
                // Example: events 18:00-18:30 and 18:30-19:15 give start 18:00 and a duration of
                // 75 minutes; end is not changed here.
                this.setDuration(this.events.last().getEndTime() - this.events.first().getStartTime());
            }
        }
    }

    public void removeListener(ChannelWindowListener listener) {
        this.listeners.remove(listener);
    }

    public void setLoadTask(AsyncTask loadTask) {
        this.loadTask = loadTask;
    }

    protected void updateEvent(AuroraLinearEventModel event) {
        if (this.events == null) {
            return;
        }

        // Removing first matters because a set's add leaves an equal element already present in
        // place, so the new instance would be dropped. No listener is notified.
        if (this.events.contains(event)) {
            this.events.remove(event);
        }
        this.events.add(event);
    }
}
