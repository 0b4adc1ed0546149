/*
 * Holds a process-wide current manager and a set of listeners for DmEvent objects, and takes part
 * in app lifecycle callbacks as an event handler. Adding and removing listeners lock the listener
 * map. In this class the event handling, wrapping and dispatch methods and the lifecycle callbacks
 * do nothing, returning null or an empty list where a result is due.
 */
package e.a.a.b.events;

import app.listeners.AppBase;

import com.cisco.veop.sf_sdk.dm.DmEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DmEventManager extends AppBase.BaseEventHandler {

    public interface DmEventWrapper {
        DmEvent getEvent();
    }

    public interface DmEventListener {
        void onSuccess(DmEventWrapper event, Map<String,Object> results);
        void onError(DmEventWrapper event, Exception ex);
    }

    /**
     * Shared instance set through setCurrent; it is null until a manager is set, and each call
     * replaces the previous one.
     */
    protected static DmEventManager current;

    public static void setCurrent(DmEventManager manager) {
        current = manager;
    }

    public static DmEventManager getCurrent() {
        return current;
    }

    // Weak keys, so registered listeners are not kept alive by this manager
    protected final Map<DmEventListener,Object> listeners = new WeakHashMap<>();

    /**
     * The app argument is not stored, so a new manager has only its empty listener map.
     */
    public DmEventManager(AppBase app) {
    }

    public void addListener(DmEventListener listener) {
        synchronized (listeners) {
            // Listeners are keys with a null value, so adding the same listener twice keeps one
            // entry.
            listeners.put(listener,null);
        }
    }

    /**
     * A new empty list on each call, so callers can change it without affecting this manager.
     */
    public List<DmEventWrapper> getPendingEvents() {
        return new ArrayList<>();
    }

    public void removeListener(DmEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns null for any event and response map here.
     */
    public DmEventWrapper handleEvent(DmEvent event, Map<String,Object> responses) {
        return null;
    }

    public void reset() {
    }

    public void addEvent(DmEventWrapper wrapper) {
    }

    public DmEventWrapper wrapEvent(DmEvent event) {
        return null;
    }

    public void notifyEvent(boolean success, DmEventWrapper wrapper) {
    }
    
    public void dispatchEvent(DmEventWrapper wrapper) {
    }

    @Override
    protected void onAppCreated() {
    }

    @Override
    protected void onAppStarted() {
    }

    @Override
    protected void onAppStopped() {
    }

    @Override
    protected void onAppPaused() {
    }

    @Override
    protected void onAppResumed() {
    }

    @Override
    protected void onAppDestroyed() {
    }

    @Override
    protected void onAppReset() {
    }


}
