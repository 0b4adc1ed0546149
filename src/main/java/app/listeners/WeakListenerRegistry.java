package app.listeners;

import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps a reference to listeners of this manager weakly
 *
 */
public class WeakListenerRegistry{

    /**
     * Registered listeners held through weak references
     */
    protected final WeakHashMap<Listener, Object> listeners = new WeakHashMap<>();

    /**
     * The single instance of the class
     */
    private static WeakListenerRegistry instance = null;

    /**
     * Gets the single instance of the class
     */
    public static synchronized WeakListenerRegistry getInstance() {
        // Creation and replacement share the class lock, so getInstance never sees a half-swapped
        // instance.
        if(instance == null) {
            instance = new WeakListenerRegistry();
        }
        return instance;
    }

    /**
     * Listens for event notifications from the manager
     */
    public interface Listener {
        void onEvent(String type, Object param);

        void onError(Exception exception);
    }

    /**
     * Called on the instance being replaced
     */
    @SuppressWarnings("UnusedDeclaration")
    protected void release() {

    }

    /**
     * Replaces the single instance, releasing the previous one
     */
    @SuppressWarnings("UnusedDeclaration")
    public static synchronized void setInstance(WeakListenerRegistry customWeakListenerManager){
        // The outgoing instance gets release() before it is dropped; passing null leaves no
        // instance until the next getInstance call creates a new one.
        if(instance != null){
            instance.release();
        }
        instance = customWeakListenerManager;
    }

    /**
     * Adds a listener
     */
    public void addListener(Listener listener) {
        synchronized(listeners) {
            // The value is unused, so the map acts as a weak set: adding a listener twice keeps
            // one entry, and an entry vanishes once nothing else references the listener.
            listeners.put(listener, null);
        }
    }

    /**
     * Notifies the listeners of an event
     */
    public void notifyEvent(String type, Object param) {
        // Copy list to avoid concurrency problems
        WeakHashMap<Listener, Object> listeners = new WeakHashMap<>();
        // Callbacks run on a snapshot outside the lock, so a listener may add or remove listeners
        // while being notified without upsetting the shared map.
        synchronized(this.listeners) {
            listeners.putAll(this.listeners);
        }

        // Delivery order is hash order, not registration order.
        for(Listener listener : (Set<Listener>) listeners.keySet()) {
            listener.onEvent(type, param);
        }
    }

    /**
     * Notifies the listeners of an error
     */
    public void notifyError(Exception exception) {
        // Copy list to avoid concurrency problems
        WeakHashMap<Listener, Object> listeners = new WeakHashMap<>();
        synchronized(this.listeners) {
            listeners.putAll(this.listeners);
        }

        for(Listener listener : (Set<Listener>) listeners.keySet()) {
            listener.onError(exception);
        }
    }

    /*
     * Removes the registered listener
     */
    public void removeListener(Listener listener) {
        synchronized(listeners) {
            listeners.remove(listener);
        }
    }
}
