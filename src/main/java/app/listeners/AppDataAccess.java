package app.listeners;

import android.net.Uri;

import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmAction;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.tlc.models.TlcScreen;
import com.mobily.tv.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.hub.menu.ActionMenuProcessor;
import app.listeners.data.LocalTvDataProvider;

/**
 * The client's local data, answering the actions served on the device (tlc:// URLs and those
 * marked locallyServed=true) instead of by the app server: each path goes to the processor
 * registered for it, which reads the TLC screens' configuration and the device's TV channels.
 */
public class AppDataAccess {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final AppDataAccess instance = new AppDataAccess();

    /**
     * Where the device's channels and their programmes come from.
     */
    public interface DataProvider {
        List<DmChannel> getChannels();

        DmChannel getChannel(Long channelId);

        DmEvent getEvent(DmChannel channel, Long time);
    }

    private final Map<String, ActionMenuProcessor> processors = new HashMap<>();
    private Map<String, TlcScreen> screens;
    private DataProvider dataProvider;
    private DmChannel selectedChannel;

    public static AppDataAccess getInstance() {
        return instance;
    }

    public void registerProcessor(String path, ActionMenuProcessor processor) {
        processors.put(path, processor);
    }

    /**
     * Serves the action at its processor: the path is the tlc:// URL's host (or the last path
     * segment of a locallyServed URL) and the query gives the processor's parameters. A request
     * that names a channelId selects that channel.
     */
    public UxScreenResponse resolveLocally(DmAction action) throws IOException {
        Uri uri = Uri.parse(action.getUrl());
        String path = "tlc".equals(uri.getScheme()) ? uri.getHost() : uri.getLastPathSegment();
        ActionMenuProcessor processor = processors.get(path);
        if (processor == null) {
            throw new IOException("no local provider for " + action.getUrl());
        }
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            // Values are decoded; a name given twice keeps only its first value.
            params.put(name, uri.getQueryParameter(name));
        }
        // A channelId that is not a number throws NumberFormatException. The selection lasts until
        // a later request names another channel.
        if (params.get("channelId") != null) {
            selectedChannel = getDataProvider().getChannel(Long.valueOf(params.get("channelId")));
        }
        return processor.process(action, params);
    }

    /**
     * The configuration of a TLC screen by name, or null for a screen it does not hold.
     */
    public static synchronized TlcScreen getScreen(String name) {
        // Loaded once on first use under the class lock. A failed load leaves screens null, so the
        // next call tries again.
        if (instance.screens == null) {
            instance.screens = loadScreens();
        }
        return instance.screens.get(name);
    }

    public static synchronized DataProvider getDataProvider() {
        if (instance.dataProvider == null) {
            // Created on first use; it needs AppContext.onCreate to have run.
            instance.dataProvider = new LocalTvDataProvider(AppContext.getContext());
        }
        return instance.dataProvider;
    }

    /**
     * The first of the device's channels, or null when it has none.
     */
    public DmChannel getDefaultChannel() {
        List<DmChannel> channels = getDataProvider().getChannels();
        // An empty list gives null.
        return channels.isEmpty() ? null : channels.get(0);
    }

    /**
     * The channel that the last request named, or null before any did.
     */
    public DmChannel getSelectedChannel() {
        return selectedChannel;
    }

    /**
     * The selected channel, or the default one before any was selected.
     */
    public DmChannel getCurrentChannel() {
        return selectedChannel != null ? selectedChannel : getDefaultChannel();
    }

    private static Map<String, TlcScreen> loadScreens() {
        Map<String, TlcScreen> result = new HashMap<>();
        try (InputStream in = AppContext.getContext().getResources().openRawResource(R.raw.tlc_screens)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each top-level key names a screen. A value that is not an object ends the load
                // with IllegalStateException.
                result.put(key, new TlcScreen(json.getJSONObject(key)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("TLC screens configuration unreadable", e);
        }
        return result;
    }
}
