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
    private volatile boolean forceRefresh = false;

    private FetchPolicy() {
    }

    public static FetchPolicy getInstance() {
        return instance;
    }

    /** Whether the next fetch must bypass cached data. */
    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /** The data is in step with the server while no forced refresh is pending. */
    public boolean isSyncComplete() {
        return !forceRefresh;
    }

    public void addStatusListener(StatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStatusListener(StatusListener listener) {
        listeners.remove(listener);
    }
}
