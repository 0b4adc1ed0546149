/*
 * Turns a decoded "servers" model, a list of maps, into ServerInfo records, reading name, host,
 * port and tags from each map entry.
 */
package app.json.decode.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The servers of a platform registry ("servers" model: name, host, port and tags of each). */
public class ServerList {

    public static class ServerInfo {
        public String name;
        public String host;
        public int port;
        /**
         * Starts as an immutable empty list, so getTags never returns null; it is replaced only
         * when the entry holds a "tags" list.
         */
        private List<String> tags = Collections.emptyList();

        public List<String> getTags() {
            return tags;
        }
    }

    /** The servers of a decoded "servers" model; entries that are not objects are skipped. */
    public static List<ServerInfo> fromModel(Object model) {
        List<ServerInfo> servers = new ArrayList<>();
        // A null or non-list model yields an empty list, not null.
        if (model instanceof List) {
            for (Object entry : (List<?>) model) {
                if (entry instanceof Map) {
                    Map<?, ?> map = (Map<?, ?>) entry;
                    ServerInfo info = new ServerInfo();
                    // Name and host must be strings or absent, which gives null.
                    info.name = (String) map.get("name");
                    info.host = (String) map.get("host");
                    // A missing or non-numeric port becomes 0; a number is truncated, so 8080.7
                    // gives 8080.
                    info.port = map.get("port") instanceof Number ? ((Number) map.get("port")).intValue() : 0;
                    if (map.get("tags") instanceof List) {
                        List<String> tags = new ArrayList<>();
                        for (Object tag : (List<?>) map.get("tags")) {
                            // String.valueOf turns a numeric tag 5 into "5" and a null tag into
                            // "null".
                            tags.add(String.valueOf(tag));
                        }
                        info.tags = tags;
                    }
                    servers.add(info);
                }
            }
        }
        return servers;
    }
}
