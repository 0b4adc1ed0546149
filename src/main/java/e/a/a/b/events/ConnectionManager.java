/*
 * Reports the device's connectivity and tells listeners when it changes. getState and
 * getActiveNetwork ask the system ConnectivityManager on every call, through the context held by
 * AppContext, and treat a missing context, service or active network as disconnected. One
 * broadcast receiver is registered when the first listener is added and unregistered when the last
 * one is removed. On each connectivity broadcast, it re-reads the state and notifies the listeners
 * only if the state differs from the last one seen.
 */
package e.a.a.b.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.listeners.AppContext;
import com.cisco.veop.sf_sdk.utils.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's network connection: whether it is connected, over which kind of network, and the
 * listeners told when the connection state changes.
 */
public class ConnectionManager {

    public enum ConnectionState {
        CONNECTED, DISCONNECTED
    }

    public enum NetworkType {
        WIFI, ETHERNET, MOBILE, OTHER, NONE
    }

    /** Told when the connection state changes; called on the main thread. */
    public interface ConnectionListener {
        void onConnectionStateChanged(ConnectionState state);
    }

    /** The active network: its kind. */
    public static class Network {
        private final NetworkType networkType;

        Network(NetworkType networkType) {
            this.networkType = networkType;
        }

        public NetworkType getNetworkType() {
            return networkType;
        }
    }

    private static ConnectionManager instance;

    /**
     * Copy-on-write, so the receiver can iterate while addListener or removeListener changes the
     * list on another thread.
     */
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();
    /**
     * State last passed to listeners, or sampled at registration; null until a receiver is first
     * registered.
     */
    private ConnectionState lastState;
    /**
     * Context the receiver was registered on, kept so unregistering uses that same context.
     */
    private Context registeredContext;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    private NetworkInfo activeNetworkInfo() {
        Context context = AppContext.getContext();
        // A null context or service both give null, which getState and getActiveNetwork count as
        // disconnected.
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public ConnectionState getState() {
        NetworkInfo info = activeNetworkInfo();
        return info != null && info.isConnected() ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    public Network getActiveNetwork() {
        NetworkInfo info = activeNetworkInfo();
        if (info == null || !info.isConnected()) {
            // Disconnected or unknown maps to NONE rather than null, so every path returns a
            // Network whose getNetworkType can be called.
            return new Network(NetworkType.NONE);
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return new Network(NetworkType.WIFI);
            case ConnectivityManager.TYPE_ETHERNET:
                return new Network(NetworkType.ETHERNET);
            case ConnectivityManager.TYPE_MOBILE:
                return new Network(NetworkType.MOBILE);
            // Any other type, for example TYPE_BLUETOOTH, becomes OTHER.
            default:
                return new Network(NetworkType.OTHER);
        }
    }

    /** Adds the listener; the first one starts following the system's connectivity broadcasts. */
    public synchronized void addListener(ConnectionListener listener) {
        // Duplicates are ignored, so each listener is notified once per change.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // Registers only when the list goes from empty to one entry and a context exists. If
        // AppContext is null at that moment, the listener is kept but no receiver is registered
        // until the list empties and fills again.
        if (listeners.size() == 1 && AppContext.getContext() != null) {
            // Sampled before registering, so the sticky broadcast the system delivers right after
            // registration does not notify listeners of an unchanged state.
            lastState = getState();
            registeredContext = AppContext.getContext();
            registeredContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void removeListener(ConnectionListener listener) {
        // Removing a listener that is not in the list does nothing; only the removal that empties
        // the list unregisters.
        if (listeners.remove(listener) && listeners.isEmpty() && registeredContext != null) {
            // Unregistered from the context it was registered with, which a newer application may
            // have replaced as AppContext; an application that has ended has dropped it already.
            try {
                registeredContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Logger.ignoreException(e);
            }
            registeredContext = null;
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectionState state = getState();
            // Broadcasts that leave the state as it was notify no one; for example, moving from
            // Wi-Fi to mobile while staying connected stays CONNECTED.
            if (state == lastState) {
                return;
            }
            lastState = state;
            for (ConnectionListener listener : listeners) {
                listener.onConnectionStateChanged(state);
            }
        }
    };
}
