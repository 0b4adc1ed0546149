package appserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the app-server replacement (LocalAppServer): the requests of the settings, purchase,
 * library and access-control screens, answered from stubs/data/appserver/screens.json and what
 * each device asked before. Purchases, offers and subscriptions are paid through BillingStandIn,
 * which answers "not paid" unless a test sets it paid. While a test has made the server busy, every
 * request gets 503 with the seconds left to wait.
 */
public final class ScreensRoutes {
    interface ContentLookup {
        JSONObject get(String id) throws IOException, JSONException;
    }

    /** Until when (System.currentTimeMillis) the server is busy. */
    private static long busyUntil = 0;

    private final File dataDir;
    private final ContentLookup contents;
    /** Per device: purchased event ids, subscribed channel ids, removed household devices, settings, accepted documents. */
    private final Map<String, Set<String>> purchases = new HashMap<>();
    private final Map<String, Set<String>> subscriptions = new HashMap<>();
    private final Map<String, Set<String>> removedDevices = new HashMap<>();
    private final Map<String, Map<String, Object>> settings = new HashMap<>();
    private final Map<String, Map<Integer, Boolean>> consents = new HashMap<>();

    ScreensRoutes(File dataDir, ContentLookup contents) {
        this.dataDir = dataDir;
        this.contents = contents;
    }

    /** For tests: for the next seconds every request is refused as busy, with the seconds left to wait. */
    public static synchronized void setBusy(int seconds) {
        busyUntil = System.currentTimeMillis() + seconds * 1000L;
    }

    /** The busy answer while the server is busy, else null. */
    static synchronized LocalAppServer.Answer busy() throws JSONException {
        long left = busyUntil - System.currentTimeMillis();
        if (left <= 0) {
            return null;
        }
        return new LocalAppServer.Answer(503, new JSONObject().put("error",
                new JSONObject().put("message", "server busy").put("retryAfter", (left + 999) / 1000)));
    }

    /** The answer to a request of these screens (JSON, or the bytes of an image), or null when the path is not one of theirs. */
    synchronized Object route(String method, String[] path, Map<String, String> query, byte[] input, String device)
            throws IOException, JSONException {
        String first = path[0];
        JSONObject body = input.length == 0 ? new JSONObject() : new JSONObject(new String(input, StandardCharsets.UTF_8));
        if ("images".equals(first) && path.length == 2 && path[1].matches("[\\w-]+\\.png")) {
            File image = new File(new File(dataDir, "images"), path[1]);
            if (!image.isFile()) {
                throw new LocalAppServer.NotFound("no image " + path[1]);
            }
            return Files.readAllBytes(image.toPath());
        }
        if ("purchases".equals(first) && path.length == 1 && "POST".equals(method)) {
            contents.get(body.getString("contentId"));
            if (!BillingStandIn.isPaid()) {
                return notPaid();
            }
            of(purchases, device).add(body.getString("contentId"));
            return new LocalAppServer.Answer(201, body);
        }
        if ("offers".equals(first) && path.length == 1 && "POST".equals(method)) {
            if (body.optString("offerKey").isEmpty() && body.optString("purchaseOptionKey").isEmpty()) {
                throw new IllegalArgumentException("no offer");
            }
            if (!BillingStandIn.isPaid()) {
                return notPaid();
            }
            return new LocalAppServer.Answer(201, body);
        }
        if ("subscriptions".equals(first)) {
            if (path.length == 1 && "POST".equals(method)) {
                String channel = body.getString("channelId");
                if (!BillingStandIn.isPaid()) {
                    return notPaid();
                }
                of(subscriptions, device).add(channel);
                return new LocalAppServer.Answer(201, body);
            }
            if (path.length == 2 && "DELETE".equals(method)) {
                if (!of(subscriptions, device).remove(path[1])) {
                    throw new LocalAppServer.NotFound("no subscription to " + path[1]);
                }
                return new JSONObject().put("channelId", path[1]);
            }
        }
        // the library: all the purchases (rentals), or those of a classification (404 for an unknown one)
        if ("library".equals(first) && path.length == 2) {
            if (!"rentals".equals(path[1])) {
                LocalAppServer.classification(data("classifications.json"), path[1]);
            }
            JSONArray events = new JSONArray();
            for (String id : of(purchases, device)) {
                JSONObject event = contents.get(id);
                if ("rentals".equals(path[1]) || path[1].equals(event.optString("classification"))) {
                    events.put(event);
                }
            }
            return new JSONObject().put("events", events).put("total", events.length());
        }
        if ("household".equals(first) && path.length >= 2 && "devices".equals(path[1])) {
            JSONArray known = data("screens.json").getJSONArray("devices");
            Set<String> removed = of(removedDevices, device);
            if (path.length == 2) {
                JSONArray devices = new JSONArray();
                for (int i = 0; i < known.length(); i++) {
                    if (!removed.contains(known.getJSONObject(i).getString("id"))) {
                        devices.put(known.getJSONObject(i));
                    }
                }
                return new JSONObject().put("devices", devices);
            }
            if (path.length == 3 && "DELETE".equals(method)) {
                for (int i = 0; i < known.length(); i++) {
                    if (path[2].equals(known.getJSONObject(i).getString("id")) && removed.add(path[2])) {
                        return new JSONObject().put("id", path[2]);
                    }
                }
                throw new LocalAppServer.NotFound("no device " + path[2]);
            }
        }
        if ("settings".equals(first) && path.length == 2 && "PUT".equals(method)) {
            Object value = body.opt("value");
            if (path[1].endsWith("LANGUAGE") && value != null && value != JSONObject.NULL
                    && !contains(data("screens.json").getJSONArray("languages"), String.valueOf(value))) {
                throw new IllegalArgumentException("language not offered: " + value);
            }
            settingsOf(device).put(path[1], value);
            return new JSONObject().put("key", path[1]).put("value", value == null ? JSONObject.NULL : value);
        }
        if ("documents".equals(first)) {
            JSONArray known = data("screens.json").getJSONArray("documents");
            Map<Integer, Boolean> accepted = consents.computeIfAbsent(device, d -> new HashMap<>());
            if (path.length == 1) {
                JSONArray documents = new JSONArray();
                for (int i = 0; i < known.length(); i++) {
                    JSONObject document = known.getJSONObject(i);
                    Boolean state = accepted.get(document.getInt("id"));
                    documents.put(new JSONObject(document.toString()).put("accepted", state != null ? state : document.getBoolean("accepted")));
                }
                return new JSONObject().put("documents", documents);
            }
            if (path.length == 2 && "PUT".equals(method)) {
                int id = Integer.parseInt(path[1]);
                for (int i = 0; i < known.length(); i++) {
                    if (known.getJSONObject(i).getInt("id") == id) {
                        accepted.put(id, body.getBoolean("accepted"));
                        return new JSONObject().put("id", id).put("accepted", body.getBoolean("accepted"));
                    }
                }
                throw new LocalAppServer.NotFound("no document " + id);
            }
        }
        if ("access".equals(first) && path.length == 2 && ("playback".equals(path[1]) || "purchase".equals(path[1]))) {
            JSONObject access = data("screens.json").getJSONObject("access");
            JSONObject entry = new JSONObject(access.getJSONObject(path[1]).toString());
            if (query.containsKey("pin")) {
                entry.put("enabled", access.getString("pin").equals(query.get("pin")));
            }
            return entry;
        }
        return null;
    }

    /** Whether the device holds a subscription to the channel. */
    synchronized boolean isSubscribed(String device, String channel) {
        return of(subscriptions, device).contains(channel);
    }

    private static LocalAppServer.Answer notPaid() throws JSONException {
        return new LocalAppServer.Answer(402, new JSONObject().put("error",
                new JSONObject().put("message", "payment declined: the account is not paid")));
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.getString(i))) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> of(Map<String, Set<String>> byDevice, String device) {
        return byDevice.computeIfAbsent(device, d -> new LinkedHashSet<>());
    }

    private Map<String, Object> settingsOf(String device) {
        return settings.computeIfAbsent(device, d -> new LinkedHashMap<>());
    }

    /** A data file's object (screens.json, classifications.json). */
    private JSONObject data(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }
}
