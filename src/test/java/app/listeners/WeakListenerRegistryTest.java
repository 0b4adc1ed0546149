/*
 * Checks that the registry holds listeners weakly. An unreferenced listener disappears after
 * garbage collection, and the kept one hears events and errors until it is removed.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WeakListenerRegistryTest {

    static class Recorder implements WeakListenerRegistry.Listener {
        final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onEvent(String type, Object param) {
            events.add(type + "=" + param);
        }

        @Override
        public void onError(Exception exception) {
            events.add("error:" + exception.getMessage());
        }
    }

    @Test
    public void dropsCollectedListeners() throws InterruptedException {
        WeakListenerRegistry registry = new WeakListenerRegistry();
        List<String> heard = new ArrayList<String>();
        Recorder kept = new Recorder(heard);
        registry.addListener(kept);
        // No variable keeps this second recorder, so only the registry's weak reference points to
        // it.
        registry.addListener(new Recorder(heard));
        // Up to 50 collections, stopping once only the kept listener is left; if the second one is
        // never dropped, each event is heard twice and the assertion fails.
        for (int i = 0; i < 50 && registry.listeners.size() > 1; i++) {
            System.gc();
            Thread.sleep(10);
        }
        registry.notifyEvent("tick", 1);
        registry.notifyError(new Exception("lost"));
        registry.removeListener(kept);
        registry.notifyEvent("tock", 2);
        assertEquals(List.of("tick=1", "error:lost"), heard);
    }
}
