package com.cisco.veop.client.screendata;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmEventList;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.json.decode.registry.ContentRepository;

/**
 * The screens' data: loads what a screen shows from the server into ScreenData (values by key),
 * keeps the data loaded, replaces an event in it when the event changed, and tells the change
 * listeners.
 */
public class ScreenDataLoader {
    public static final String STORE_CONTENT_ITEMS = "SCREEN_DATA_STORE_CONTENT_CONTENT_ITEMS";
    public static final String LIBRARY_CONTENT_ITEMS = "SCREEN_DATA_LIBRARY_CONTENT_ITEMS";

    /** The data of a screen: values by key (lists of events, ...). */
    public static class ScreenData {
        public final Map<String, Object> values = new HashMap<>();
    }

    public interface DataCallback {
        void onSuccess(ScreenData data);

        void onError(Exception exception);
    }

    /** Told on the main thread when the data loaded changed. */
    public interface ChangeListener {
        void onScreenDataChanged(boolean contentChanged);
    }

    private static final ScreenDataLoader instance = new ScreenDataLoader();

    private final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    /** The data last loaded for each key. */
    private final Map<String, ScreenData> loaded = new ConcurrentHashMap<>();

    private static boolean liveRestartEnabled;

    /** The live-restart switch that the content stack reads on its return from a long idle time. */
    public static boolean isLiveRestartEnabled() {
        return liveRestartEnabled;
    }

    public static ScreenDataLoader getInstance() {
        return instance;
    }

    /** Null, a non-list and an empty list count as empty. */
    public static boolean isEmptyList(Object value) {
        return !(value instanceof List) || ((List<?>) value).isEmpty();
    }

    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(listener);
    }

    /**
     * Loads the events of the filter in the background: a store classification or a library list;
     * the callback hears off the main thread.
     */
    public void loadFilterContent(final boolean library, final DmEvent filter, final DataCallback callback) {
        TaskRunner.runInBackground(new TaskRunner.Task() {
            @Override
            public void execute() {
                ScreenData data = new ScreenData();
                String key = library ? LIBRARY_CONTENT_ITEMS : STORE_CONTENT_ITEMS;
                try {
                    DmEventList events = ContentRepository.getInstance().getEvents(
                            library ? "/library/" + filter.id : "/content?classification=" + filter.id);
                    data.values.put(key, events.items);
                } catch (Exception ex) {
                    callback.onError(ex);
                    return;
                }
                loaded.put(key, data);
                callback.onSuccess(data);
            }
        });
    }

    /** Puts the replacement where the event stands in the data loaded, then tells the listeners. */
    @SuppressWarnings("unchecked")
    public void replaceChannelEvent(DmChannel channel, DmEvent event, DmEvent replacement) {
        if (event != null && replacement != null) {
            for (ScreenData data : loaded.values()) {
                for (Object value : data.values.values()) {
                    if (value instanceof List) {
                        List<Object> list = (List<Object>) value;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) instanceof DmEvent && event.id.equals(((DmEvent) list.get(i)).id)) {
                                list.set(i, replacement);
                            }
                        }
                    }
                }
            }
        }
        notifyChangeListeners(true);
    }

    public void notifyChangeListeners(boolean contentChanged) {
        for (ChangeListener listener : changeListeners) {
            listener.onScreenDataChanged(contentChanged);
        }
    }
}
