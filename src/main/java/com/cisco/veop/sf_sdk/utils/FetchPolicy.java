package com.cisco.veop.sf_sdk.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * How data is fetched from the server: whether the next fetch must bypass cached data (a forced
 * refresh), and the listeners told about the fetch status.
 */
public final class FetchPolicy {

    /** Told about the fetch status; called on the main thread. */
    public interface StatusListener {
        void onRetry();

        void onStarted();

        void onStopped();

        void onServerError(int errorCode, int seconds);

        void onCountdownTick(int errorCode, int seconds);
    }

    private static final FetchPolicy instance = new FetchPolicy();

    private final List<StatusListener> listeners = new CopyOnWriteArrayList<StatusListener>();
    /**
     * Volatile, so a change made on one thread is seen by fetches on others.
     */
    private volatile boolean forceRefresh = false;
    /** The requests waiting out a busy server; while there are any, the waiting room shows. */
    private int waitingRequests = 0;

    private FetchPolicy() {
    }

    public static FetchPolicy getInstance() {
        return instance;
    }

    /** Whether the next fetch must bypass cached data. */
    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * The data is in step with the server: false at a start (MainActivity forces a refresh) and
     * while a forced refresh is pending, true once the start-up load (the home's) has finished.
     */
    public boolean isSyncComplete() {
        // Only setForceRefresh changes the flag, so sync reads as incomplete until it is set back
        // to false.
        return !forceRefresh;
    }

    public void addStatusListener(StatusListener listener) {
        // A listener added twice is kept once, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStatusListener(StatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Waits out a busy server on the calling (background) thread: the listeners hear that waiting
     * started (for the first request waiting) and the server error, then a tick each second of the
     * back-off, then the retry. again tells that the request waited before; it ends its waiting
     * with endWaitForServer. True when the request is to be tried again.
     */
    public boolean waitForServer(final int errorCode, final int seconds, boolean again) {
        // A request waiting again is already counted. Counting it twice would keep
        // endWaitForServer from ever reaching zero.
        if (!again) {
            synchronized (this) {
                // Compares the count before this request, so only the first waiting request tells
                // onStarted.
                if (waitingRequests++ == 0) {
                    notifyListeners(new Event() {
                        public void send(StatusListener listener) {
                            listener.onStarted();
                        }
                    });
                }
            }
        }
        notifyListeners(new Event() {
            public void send(StatusListener listener) {
                listener.onServerError(errorCode, seconds);
            }
        });
        // For seconds 3, ticks come with 2, 1 and 0 a second apart, then onRetry. Seconds of 0 or
        // less give no tick.
        for (int left = seconds - 1; left >= 0; left--) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // The interrupt is kept for the caller and no retry is told. The request stays
                // counted until endWaitForServer.
                Thread.currentThread().interrupt();
                return false;
            }
            final int remaining = left;
            notifyListeners(new Event() {
                public void send(StatusListener listener) {
                    listener.onCountdownTick(errorCode, remaining);
                }
            });
        }
        notifyListeners(new Event() {
            public void send(StatusListener listener) {
                listener.onRetry();
            }
        });
        return true;
    }

    /** A request that waited has its answer; with no other request waiting, waiting stops. */
    public synchronized void endWaitForServer() {
        // Must match one waitForServer called without again. It runs under the same lock as the
        // increment, so the last request out tells onStopped once.
        if (--waitingRequests == 0) {
            notifyListeners(new Event() {
                public void send(StatusListener listener) {
                    listener.onStopped();
                }
            });
        }
    }

    private interface Event {
        void send(StatusListener listener);
    }

    /** Listeners are told on the main thread, in the order of the events. */
    private void notifyListeners(final Event event) {
        // Posting keeps the events in call order on the main thread. The listener list is read
        // when the task runs there.
        TaskRunner.post(new TaskRunner.Task() {
            @Override
            public void execute() {
                for (StatusListener listener : listeners) {
                    event.send(listener);
                }
            }
        });
    }
}
