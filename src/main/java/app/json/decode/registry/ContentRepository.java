package app.json.decode.registry;

import com.cisco.veop.sf_sdk.appserver.ux_api.UxApiConnection;

import java.io.IOException;
import java.util.List;

/**
 * The client's access to the app server's data for its platform: the platform registry (servers,
 * features) loaded through the server connection.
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

    /** The servers of the platform registry (loaded once, then taken from the HTTP cache). */
    public List<ServerList.ServerInfo> getServers() throws IOException {
        return ServerList.fromModel(connection.load(platform).models.get("servers"));
    }
}
