package app.media.client.core.playback;

import com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A playback session provider: turns a streaming session into playback parameters and runs the
 * playback sessions that the player asks for. Providers are registered by id, where the player
 * finds them.
 */
public abstract class ProviderBase {

    /** One playback request to a provider. */
    public static class ProviderRequest {
        /**
         * The params map is kept as given, not copied.
         */
        private final String providerId;
        private final Map<String, Object> params;

        public ProviderRequest(String providerId, Map<String, Object> params) {
            this.providerId = providerId;
            this.params = params;
        }

        public String getProviderId() {
            return providerId;
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }

    /** Told of a playback session's outcome: its URL to play, new parameters, or an error. */
    public interface ProviderCallback {
        void onSessionReady(ProviderRequest request, String url);

        void onSessionParams(ProviderRequest request, Map<String, Object> params);

        void onSessionError(ProviderRequest request, Exception error);
    }

    /**
     * One provider per id. A ConcurrentHashMap, so get may iterate while register puts.
     */
    private static final Map<String, ProviderBase> providers = new ConcurrentHashMap<>();

    /** Registers the provider under its id and starts its receivers. */
    public static void register(ProviderBase provider) {
        // A different provider already under the same id has its receivers stopped before the new
        // one's start. Registering the same instance again only calls registerReceivers again.
        ProviderBase previous = providers.put(provider.providerId(), provider);
        if (previous != null && previous != provider) {
            previous.unregisterReceivers();
        }
        provider.registerReceivers();
    }

    /**
     * The provider registered under the id, or whose id begins with the name, in any case (a DRM
     * type: "pelnovel" names the PelnoVel provider); null for none or an empty name.
     */
    public static ProviderBase get(String name) {
        // The id must begin with name, ignoring case: "ab" and "ABC" both match the id "abc", and
        // a name longer than the id never matches. The map's order is not fixed, so when two ids
        // share the prefix, either may be returned. name must not be null.
        for (ProviderBase provider : providers.values()) {
            if (!name.isEmpty() && provider.providerId().regionMatches(true, 0, name, 0, name.length())) {
                return provider;
            }
        }
        return null;
    }

    public abstract String providerId();

    public abstract ProviderRequest createRequest(Map<String, Object> params);

    public abstract void startPlayback(ProviderRequest request, ProviderCallback callback);

    public abstract void stopPlayback(ProviderRequest request);

    public abstract void registerReceivers();

    public abstract void unregisterReceivers();

    public abstract Map<String, String> parseDrmBlob(String drmBlob);

    public abstract void populateParams(DmStreamingSessionObject so, Map<String, Object> params) throws Exception;
}
