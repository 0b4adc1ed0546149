package app.json.decode.registry;

import com.cisco.veop.sf_sdk.appserver.ux_api.UxApiConnection;

import com.cisco.veop.sf_sdk.dm.DmAction;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmOffer;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The client's access to the app server's data for its platform: the platform registry (servers,
 * features), content, offers and purchases, through the server connection.
 */
public class ContentRepository {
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

    /** What the platform's registry grants: its features. */
    public static class Entitlements {
        private final List<String> features = new ArrayList<>();

        public List<String> getFeatures() {
            return features;
        }
    }

    public Entitlements getEntitlements() throws IOException {
        Entitlements entitlements = new Entitlements();
        Object features = connection.load(platform).models.get("features");
        if (features instanceof List) {
            for (Object feature : (List<?>) features) {
                entitlements.features.add(String.valueOf(feature));
            }
        }
        return entitlements;
    }

    /** The event as the server has it now (title and type refreshed); the channel is not asked. */
    public DmEvent resolveEvent(DmChannel channel, DmEvent event) throws IOException {
        DmAction action = DmAction.obtainInstance();
        action.setUrl("/content/" + event.getId());
        Map<?, ?> found = (Map<?, ?>) connection.resolve(action, null).models.get("event");
        DmEvent resolved = new DmEvent();
        resolved.id = event.getId();
        resolved.title = (String) found.get("title");
        resolved.type = (String) found.get("contentType");
        return resolved;
    }

    /** Sends the offer to the server; fails unless the server accepts it. */
    public void sendOffer(DmOffer offer) throws IOException {
        post("/offers", new JSONObject(Map.of("offerKey", offer.offerKey, "offerType", offer.offerType,
                "purchaseOptionKey", offer.purchaseOptionKey)));
    }

    /** Buys the event with the offer; fails unless the server (its billing) accepts the purchase. */
    public void purchaseOffer(DmEvent event, DmOffer offer) throws IOException {
        post("/purchases", new JSONObject(Map.of("contentId", event.getId(), "offerKey", offer.offerKey)));
    }

    private void post(String path, JSONObject body) throws IOException {
        int status = connection.invoke(path, body.toString(), null);
        if (status / 100 != 2) {
            throw new IOException("HTTP " + status + " for " + path);
        }
    }

    /** The servers of the platform registry (loaded once, then taken from the HTTP cache). */
    public List<ServerList.ServerInfo> getServers() throws IOException {
        return ServerList.fromModel(connection.load(platform).models.get("servers"));
    }
}
