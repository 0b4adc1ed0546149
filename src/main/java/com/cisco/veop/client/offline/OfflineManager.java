/*
 * Process-wide facade over an OfflineStore. init stores the application context, marks the manager
 * ready and obtains the store from PurchaseUrlBuilder. After that, each path, URL, key and fetch
 * method forwards straight to the store. The manager also keeps a weakly referenced set of refresh
 * listeners, which notifyListeners calls in turn. Every delegating method dereferences store, so
 * init must run before any of them.
 */
package com.cisco.veop.client.offline;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.purchase.PurchaseUrlBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class OfflineManager {
    public interface RefreshListener {
        void onRefresh();
    }

    private static OfflineManager instance;

    public static synchronized OfflineManager getInstance() {
        if (instance == null) {
            synchronized (OfflineManager.class) {
                if (instance == null) {
                    instance = new OfflineManager();
                }
            }
        }

        return instance;
    }

    private OfflineStore store;
    /**
     * Set to true by init and never reset, so isReady reports whether init has been called at
     * least once.
     */
    private boolean ready;
    /**
     * The listeners are the keys and every value is null, so the map acts as a set. Weak keys let
     * a listener be garbage collected once nothing else refers to it, and it is then dropped
     * without notice.
     */
    private final WeakHashMap<RefreshListener, Object> listeners;
    private Context appContext;

    private OfflineManager() {
        ready = false;
        listeners = new WeakHashMap<>();
    }

    /**
     * Throws NullPointerException if called before init, because store is still null at that
     * point.
     */
    public String lookup(String url) {
        return store.resolveUrl(url);
    }

    /**
     * Adding the same listener twice keeps a single entry, so it is notified once per
     * notifyListeners call.
     */
    public void addListener(RefreshListener listener) {
        synchronized (listeners) {
            listeners.put(listener, null);
        }
    }

    public String getLocale() {
        return store.getLocale();
    }

    public String getBasePath() throws IOException {
        return store.getBasePath();
    }

    public String getManifestPath() throws IOException {
        return store.getManifestPath();
    }

    public String getStoragePath() throws IOException {
        return store.getStoragePath();
    }

    public String getDownloadPath() throws IOException {
        return store.getDownloadPath();
    }

    public String getTempPath() throws IOException {
        return store.getTempPath();
    }

    public String getCachePath() throws IOException {
        return store.getCachePath();
    }

    public String getUserAgent() {
        return store.getUserAgent();
    }

    public String getDeviceId() {
        return store.getDeviceId();
    }

    public String getContentUrl(@NonNull ContentInfo aContentInfo) throws IOException {
        return store.getContentUrl(aContentInfo);
    }

    public String getLicensePath() throws IOException {
        return store.getLicensePath();
    }

    public String getMediaUrl(@NonNull ContentInfo aContentInfo) throws IOException {
        return store.getMediaUrl(aContentInfo);
    }

    public String resolveKey(@NonNull String key) throws IOException {
        return store.resolveKey(key);
    }

    public boolean fetchUri(Uri uri, String destination, OfflineStore.Callback<String> callback) {
        return store.fetchUri(uri, destination, callback);
    }

    /**
     * Calling init again replaces both the context and the store with the ones obtained for the
     * new context.
     */
    public void init(Context context) {
        appContext = context;
        ready = true;
        store = PurchaseUrlBuilder.getInstance(context);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Copies the listeners under the same lock as add and remove, then notifies outside the lock,
     * so an add or remove made concurrently or from inside onRefresh is safe.
     */
    public void notifyListeners() {
        // The snapshot holds strong references, so no listener copied here can be collected before
        // it is called.
        List<RefreshListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners.keySet());
        }
        for (RefreshListener listener : snapshot) {
            listener.onRefresh();
        }
    }

    public void removeListener(RefreshListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Passes the path to the store's setBaseUrl, and like the other delegates it needs init to
     * have run first.
     */
    public void setBasePath(String aBasePath) {
        store.setBaseUrl(aBasePath);
    }
}
