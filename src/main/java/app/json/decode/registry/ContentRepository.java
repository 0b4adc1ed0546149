package app.json.decode.registry;

import com.cisco.veop.sf_sdk.appserver.ux_api.UxApiConnection;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmEventList;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.dm.DmOffer;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.media.sdk.core.decode.registry.ServiceErrors;
import app.platform.core.base.data.registry.PlaybackInfo;
import e.a.a.b.events.HttpClientCore.HttpRequest.Method;
import e.a.a.b.events.HttpClientCore.HttpStatusException;

/**
 * The client's access to the app server's data for its platform: the platform registry (servers,
 * features) loaded through the server connection.
 */
public class ContentRepository {
    /**
     * Stays null until setInstance is called, so getInstance returns null before that.
     */
    private static ContentRepository instance;

    private final UxApiConnection connection;
    private final String platform;

    public static ContentRepository getInstance() {
        return instance;
    }

    public static void setInstance(ContentRepository repository) {
        instance = repository;
    }

    public ContentRepository(UxApiConnection connection, String platform) {
        this.connection = connection;
        this.platform = platform;
    }

    /** The servers of the platform registry (loaded once, then taken from the HTTP cache). */
    public List<ServerList.ServerInfo> getServers() throws IOException {
        // Uses load, while getEntitlements uses reload. A "servers" model that is not a list gives
        // an empty list.
        return ServerList.fromModel(connection.load(platform).models.get("servers"));
    }

    /** The order of a classification's events. */
    public enum SortOrder {
        EDITORIAL
    }

    /** What the platform is entitled to: its features, as the server's registry names them. */
    public static class Entitlements {
        private final List<String> features = new ArrayList<>();

        public List<String> getFeatures() {
            return features;
        }
    }

    /** The platform registry's features, as the server gives them now. */
    public Entitlements getEntitlements() throws IOException {
        Entitlements entitlements = new Entitlements();
        Object features = connection.reload(platform).models.get("features");
        // A "features" model that is missing or not a list gives empty entitlements rather than an
        // error.
        if (features instanceof List) {
            for (Object feature : (List<?>) features) {
                // Features that are not strings are kept as their text, and null becomes "null".
                entitlements.features.add(String.valueOf(feature));
            }
        }
        return entitlements;
    }

    /** The event as the server has it now. */
    public DmEvent resolveEvent(DmChannel channel, DmEvent event) throws IOException {
        // The channel is not used: this method and the two refresh methods all fetch by the
        // event's id alone.
        return fetchEvent(event);
    }

    public DmEvent refreshEvent(DmChannel channel, DmEvent event) throws IOException {
        return fetchEvent(event);
    }

    public DmEvent refreshGroupEvent(DmChannel channel, DmEvent event) throws IOException {
        return fetchEvent(event);
    }

    /** The guide: the channels with their events from start to end (ms). */
    public List<DmChannel> getGuide(long start, long end) throws IOException {
        try {
            // start and end are numbers, so they go into the query without encoding.
            JSONArray channels = new JSONObject(call(Method.GET, "/guide?start=" + start + "&end=" + end, null)).getJSONArray("channels");
            List<DmChannel> guide = new ArrayList<>();
            for (int i = 0; i < channels.length(); i++) {
                // Each channel is written back to text so DmChannel.fromJson can read it with a
                // Jackson parser.
                com.fasterxml.jackson.core.JsonParser parser = com.cisco.veop.sf_sdk.utils.JsonMapper.getJsonFactory()
                        .createParser(channels.getJSONObject(i).toString());
                // This puts the parser on the channel's START_OBJECT. The parent of that context
                // is the root, where fromJson stops.
                parser.nextToken();
                DmChannel channel = DmChannel.obtainInstance();
                DmChannel.fromJson(parser, parser.getParsingContext().getParent(), channel);
                guide.add(channel);
            }
            return guide;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The streaming session the server opens to play the event (the guide's Watch). */
    public com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject getStreamingSession(DmEvent event) throws IOException {
        // The event id goes into the path as given, without the encoding fetchEvent applies.
        String answer = call(Method.GET, "/sessions/" + event.id, null);
        return (com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject) com.cisco.veop.sf_sdk.appserver.ux_api.StreamingSessionParser.getInstance()
                .readStream(new java.io.ByteArrayInputStream(answer.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** Buys the event with the offer; the server (its billing) refuses what is not paid. */
    public void purchaseOffer(DmEvent event, DmOffer offer) throws IOException {
        call(Method.POST, "/purchases", object("contentId", event.id, "offerKey", offer.offerKey, "offerType", offer.offerType));
    }

    /** Sends an offer (a package subscription); the server refuses what is not paid. */
    public void sendOffer(DmOffer offer) throws IOException {
        call(Method.POST, "/offers", object("offerKey", offer.offerKey, "purchaseOptionKey", offer.purchaseOptionKey, "offerType", offer.offerType));
    }

    public void subscribe(DmChannel channel, DmEvent event) throws IOException {
        // A null event sends an empty eventId, not JSON null.
        call(Method.POST, "/subscriptions", object("channelId", channel.id, "eventId", event == null ? "" : event.id));
    }

    public void unsubscribe(DmChannel channel, DmEvent event) throws IOException {
        // Only the channel's id is sent; the event is not used.
        call(Method.DELETE, "/subscriptions/" + channel.id, null);
    }

    public void addToWatchlist(DmChannel channel, DmEvent event, boolean doNotRefresh, boolean isGroup) throws IOException {
        // Only the event's id is sent; the channel and both flags do not change the request.
        call(Method.POST, "/watchlist", object("id", event.id));
    }

    public void removeFromWatchlist(DmChannel channel, DmEvent event) throws IOException {
        call(Method.DELETE, "/watchlist/" + event.id, null);
    }

    /** The status the server answers to removing the household device. */
    public int removeHouseholdDevice(String deviceId) throws IOException {
        try {
            call(Method.DELETE, "/household/devices/" + deviceId, null);
            // Any success is reported as 200, whatever status the server actually answered.
            return 200;
        } catch (ServiceErrors.ServiceException e) {
            // A refusal returns the server's status instead of throwing. Other IOExceptions still
            // propagate.
            return e.statusCode;
        }
    }

    /** The household's devices: id, name and status of each. */
    public List<Map<String, String>> getHouseholdDevices() throws IOException {
        List<Map<String, String>> devices = new ArrayList<>();
        try {
            JSONArray list = new JSONObject(call(Method.GET, "/household/devices", null)).getJSONArray("devices");
            for (int i = 0; i < list.length(); i++) {
                Map<String, String> device = new LinkedHashMap<>();
                // getString throws when a field is missing, so one incomplete device fails the
                // whole list with an IOException.
                device.put("id", list.getJSONObject(i).getString("id"));
                device.put("name", list.getJSONObject(i).getString("name"));
                device.put("status", list.getJSONObject(i).getString("status"));
                devices.add(device);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return devices;
    }

    /** Stores the setting's value (null for none) on the server. */
    public void updateSetting(String key, String value) throws IOException {
        call(Method.PUT, "/settings/" + key, object("value", value));
    }

    /** The consent documents: id, title and whether accepted. */
    public JSONArray getDocuments() throws IOException {
        try {
            return new JSONObject(call(Method.GET, "/documents", null)).getJSONArray("documents");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public void setDocumentAccepted(int documentId, boolean accepted) throws IOException {
        try {
            call(Method.PUT, "/documents/" + documentId, new JSONObject().put("accepted", accepted).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public PlaybackInfo.Entry getPlaybackInfo() throws IOException {
        return accessEntry("/access/playback");
    }

    public PlaybackInfo.Entry getPurchaseInfo() throws IOException {
        return accessEntry("/access/purchase");
    }

    /** The playback info as the server answers for the key (the PIN) given. */
    public PlaybackInfo.Entry getPlaybackInfoFor(String key, String secondaryKey) throws IOException {
        // secondaryKey is not sent. A null key becomes an empty pin.
        return accessEntry("/access/playback?pin=" + encode(key));
    }

    public PlaybackInfo.Entry getPurchaseInfoFor(String key, String secondaryKey) throws IOException {
        return accessEntry("/access/purchase?pin=" + encode(key));
    }

    /** Events of the classification (limit of them; genre filters when given). */
    public DmEventList getEventList(DmStoreClassification classification, SortOrder order, boolean leafOnly, String from, int limit, String genre)
            throws IOException {
        // from and genre are left out when null; order and leafOnly are not sent. For example, id
        // "a b" with limit 20 gives "?classification=a+b&limit=20".
        String query = "?classification=" + encode(classification.id) + "&limit=" + limit
                + (from == null ? "" : "&offset=" + encode(from))
                + (genre == null ? "" : "&genre=" + encode(genre));
        return eventList(call(Method.GET, "/content" + query, null));
    }

    /** The events the server lists at the path (a store classification or a library list). */
    public DmEventList getEvents(String path) throws IOException {
        return eventList(call(Method.GET, path, null));
    }

    private DmEventList eventList(String body) throws IOException {
        try {
            JSONObject json = new JSONObject(body);
            JSONArray events = json.getJSONArray("events");
            DmEventList list = new DmEventList();
            for (int i = 0; i < events.length(); i++) {
                list.items.add(withServerImages(DmEvent.fromJson(events.getJSONObject(i).toString())));
            }
            // When the server gives no "total", the count of events on this page is used.
            list.setTotal(json.optInt("total", events.length()));
            return list;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private DmEvent fetchEvent(DmEvent event) throws IOException {
        try {
            return withServerImages(DmEvent.fromJson(new JSONObject(call(Method.GET, "/content/" + encode(event.id), null)).getJSONObject("event").toString()));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Image paths the server gives are taken against its base URL. */
    private DmEvent withServerImages(DmEvent event) {
        for (DmImage image : event.images) {
            if (image.url.startsWith("/")) {
                image.url = connection.getBaseUrl() + image.url;
            }
        }
        return event;
    }

    private PlaybackInfo.Entry accessEntry(String path) throws IOException {
        try {
            JSONObject json = new JSONObject(call(Method.GET, path, null));
            // A missing "enabled", "seconds" or "offset" field fails the call with an IOException.
            return new PlaybackInfo.Entry(json.getBoolean("enabled"), json.getInt("seconds"), json.getLong("offset"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * One request; while the server answers busy (503) the back-off it names is waited out and the
     * request tried again. A refusal becomes a ServiceException with the server's message and status.
     */
    private String call(Method method, String path, String jsonInput) throws IOException {
        // Records whether any wait happened, so that endWaitForServer runs exactly once after the
        // loop, on success or failure.
        boolean waited = false;
        try {
            while (true) {
                try {
                    return connection.call(method, path, jsonInput);
                } catch (HttpStatusException e) {
                    String message = e.getMessage();
                    String type = "";
                    int retryAfter = -1;
                    try {
                        JSONObject error = new JSONObject(e.body).getJSONObject("error");
                        message = error.optString("message", message);
                        type = error.optString("type");
                        retryAfter = error.optInt("retryAfter", -1);
                    } catch (JSONException | RuntimeException ignored) {
                        // not a JSON error: the status line stays the message
                    }
                    // Only a 503 that names retryAfter >= 0 is retried, and only while the policy
                    // agrees. It is told whether a wait already happened.
                    if (e.statusCode == 503 && retryAfter >= 0 && FetchPolicy.getInstance().waitForServer(e.statusCode, retryAfter, waited)) {
                        waited = true;
                        continue;
                    }
                    // Only the type "EXCEED_MAX_COUNT" gets its own error type; everything else is
                    // GENERAL.
                    throw new ServiceErrors.ServiceException("EXCEED_MAX_COUNT".equals(type)
                            ? ServiceErrors.ErrorType.EXCEED_MAX_COUNT : ServiceErrors.ErrorType.GENERAL, e.statusCode, message);
                }
            }
        } finally {
            if (waited) {
                FetchPolicy.getInstance().endWaitForServer();
            }
        }
    }

    private static String object(String... keysAndValues) throws IOException {
        try {
            JSONObject json = new JSONObject();
            // Arguments are key/value pairs; an odd count throws ArrayIndexOutOfBoundsException. A
            // null value is written as JSON null.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1] == null ? JSONObject.NULL : keysAndValues[i + 1]);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String encode(String value) {
        // null is encoded as "". The Charset overload throws no checked exception.
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    /** The kinds of the aggregated library's lists (recordings, bookings, providers). */
    public enum FilterType {
        SCHEDULED, RECORDED, REC_PROVIDERS, REC_EPISODES, REC_SERIES, PROVIDERS
    }

    /** The sources content comes from, with the value the requests name them by. */
    public enum ContentKind {
        LINEAR("linear"), VOD("vod"), CATCHUP("catchup"), NPVR("npvr");

        public final String param;

        ContentKind(String param) { this.param = param; }
    }
}
