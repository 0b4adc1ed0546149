/*
 * Process-wide publish/subscribe hub: listeners register per event class in a map of sets, and
 * each publish posts a TaskRunner task that later looks up a set and calls its listeners. Matching
 * is by exact class key only, so subscribers to a supertype get subclass events only through
 * publishAs.
 */
package com.cisco.veop.client.widgets.events;

import com.cisco.veop.sf_sdk.utils.TaskRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EventBus {
    public interface Event {
    }

    public interface Listener {
        void onEvent(final Event event);
    }

    private static final EventBus instance = new EventBus();
    private final Map<Class, Set<Listener>> listeners = new HashMap<>();

    public static EventBus getInstance() {
        return instance;
    }

    public <T extends Event> void subscribe(Class<T> clazz, Listener listener) {
        Set<Listener> set = listeners.get(clazz);
        if (set == null) {
            set = new HashSet<>();
            listeners.put(clazz, set);
        }
        set.add(listener);
    }

    public void publish(final Event event) {
        TaskRunner.post(new TaskRunner.Task() {
            @Override
            public void execute() {
                // The lookup uses the event's runtime class and happens when the task runs, so a
                // listener subscribed after publish but before dispatch still receives it.
                Set<Listener> set = listeners.get(event.getClass());
                if (set != null) {
                    // Iterating a copy lets listeners subscribe or unsubscribe during dispatch
                    // without breaking the loop.
                    for (Listener listener : new HashSet<>(set)) {
                        listener.onEvent(event);
                    }
                }
            }
        });
    }

    /**
     * Delivers to the listeners of clazz whatever the event's own class is, for example a subclass
     * event sent to base-class subscribers.
     */
    public void publishAs(final Event event, final Class clazz) {
        TaskRunner.post(new TaskRunner.Task() {
            @Override
            public void execute() {
                Set<Listener> set = listeners.get(clazz);
                if (set != null) {
                    for (Listener listener : new HashSet<>(set)) {
                        listener.onEvent(event);
                    }
                }
            }
        });
    }

    public void clear() {
        listeners.clear();
    }

    public <T extends Event> void unsubscribe(Class<T> clazz, Listener listener) {
        Set<Listener> set = listeners.get(clazz);
        if (set != null) {
            set.remove(listener);
        }
    }
}
