package app.listeners.decode;

import com.cisco.veop.sf_sdk.appserver.ux_api.UxApiClient;
import com.cisco.veop.sf_sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The configured services by name (such as "SessionGuard"), taken from the app server's service
 * map on first use; without the map there are none. PurchaseUrlBuilder reads it.
 */
public class ConfigRegistry {
    /**
     * Made when the class loads.
     */
    private static final ConfigRegistry instance = new ConfigRegistry();

    /** A configured service: where it is reached. */
    public static class Entry {
        public final String url;

        Entry(String url) {
            this.url = url;
        }
    }

    private Map<String, Entry> entries;

    public static ConfigRegistry getInstance() {
        return instance;
    }

    public synchronized Entry getEntry(String name) {
        // Filled once, under the lock. If the fetch throws, the empty map stays and is never
        // fetched again, so every name gives null for the life of the process. An unknown name
        // also gives null.
        if (entries == null) {
            entries = new HashMap<>();
            try {
                for (Map.Entry<String, String> service : UxApiClient.getInstance().fetchMap().entrySet()) {
                    entries.put(service.getKey(), new Entry(service.getValue()));
                }
            } catch (Exception e) {
                Logger.ignoreException(e);
            }
        }
        return entries.get(name);
    }
}
