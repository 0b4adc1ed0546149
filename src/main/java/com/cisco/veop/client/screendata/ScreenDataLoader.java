package com.cisco.veop.client.screendata;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmEventList;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_sdk.utils.TimeProvider;

import com.solvolia.pelnovel.api.download.PelnoVelDownloadAsset.PelnoVelDownloadState;

import app.pelnovel.PelnoVelAssetCatalog;
import e.a.a.b.events.DmEventManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.json.decode.registry.ContentRepository;

/**
 * Loads the data of the content screens from the server into ScreenData (values by key), keeps
 * the data loaded, replaces an event in it when the event changed and tells the change listeners;
 * and what the tile helpers and the content stack read: what kind of event an event is, where its
 * playback stands, which channels show, and the live-restart switch.
 */
public class ScreenDataLoader {
    /**
     * Keys under which loadFilterContent stores its events. A store load and a library load each
     * replace only the last load of their own kind.
     */
    public static final String STORE_CONTENT_ITEMS = "SCREEN_DATA_STORE_CONTENT_CONTENT_ITEMS";
    public static final String LIBRARY_CONTENT_ITEMS = "SCREEN_DATA_LIBRARY_CONTENT_ITEMS";
    /** The action menu's data: the event as the server has it now, and whether it is in the watchlist. */
    public static final String ACTION_MENU_EVENT = "SCREEN_DATA_ACTION_MENU_EVENT";
    public static final String ACTION_MENU_IN_WATCHLIST = "SCREEN_DATA_ACTION_MENU_IN_WATCHLIST";
    /** The extended parameter of a store or library item: whether the server's watchlist holds it. */
    public static final String IN_WATCHLIST = "EVENT_EXTENDED_PARAMS_IN_WATCHLIST";

    /** The data of a screen: values by key (lists of events, ...). */
    public static class ScreenData {
        /**
         * A plain HashMap, filled on the loading thread before the data is handed out.
         */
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

    /**
     * Matched exactly, case included, against event.source by isSource.
     */
    private static final String SOURCE_LINEAR = "EVENT_SOURCE_TYPE_LINEAR";
    private static final String SOURCE_LIVE_RESTART = "EVENT_SOURCE_TYPE_LIVE_RESTART";
    private static final String SOURCE_CATCHUP = "EVENT_SOURCE_TYPE_CATCHUP";
    private static final String SOURCE_VOD = "EVENT_SOURCE_TYPE_VOD";
    private static final String SOURCE_PVR = "EVENT_SOURCE_TYPE_PVR";
    /** The extended parameter holding the saved play position, in milliseconds. */
    private static final String LAST_PLAY_POSITION = "lastPlayPosition";

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ScreenDataLoader instance = new ScreenDataLoader();
    /**
     * volatile, so a value written on the loading thread is seen by readers on any thread.
     */
    private static volatile boolean liveRestartEnabled;
    /**
     * Each notification walks a snapshot of the list, so listeners can add or remove themselves
     * meanwhile without ConcurrentModificationException.
     */
    private final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    /** The data last loaded for each key. */
    private final Map<String, ScreenData> loaded = new ConcurrentHashMap<>();


    public static boolean isLiveRestartEnabled() {
        return liveRestartEnabled;
    }

    /** Reads live restart from the platform registry's features (off the main thread); a failure reads as off. */
    public static void loadLiveRestartEnabled() {
        // Starts false, so any failure, including a null along the chain, leaves live restart off.
        boolean enabled = false;
        try {
            // The feature name must match exactly, case included.
            enabled = ContentRepository.getInstance().getEntitlements().getFeatures().contains("LIVE-RESTART");
        } catch (Exception e) {
            Logger.ignoreException(e);
        }
        // Written once at the end, so readers never see a check that is half done.
        liveRestartEnabled = enabled;
    }

    public static ScreenDataLoader getInstance() {
        return instance;
    }

    private static boolean isSource(DmEvent event, String source) {
        // The constant goes first in equals, so a null event.source gives false.
        return event != null && source.equals(event.source);
    }

    /**
     * Puts the fresh copy of an event in the place of the old one (by id): in its channel's events,
     * and in the data loaded for the screens; then tells the change listeners.
     */
    @SuppressWarnings("unchecked")
    public void replaceChannelEvent(DmChannel channel, DmEvent oldEvent, DmEvent newEvent) {
        // Both events are needed: the old one's id is matched and the new one is put in its place.
        if (oldEvent == null || newEvent == null) {
            return;
        }
        if (channel != null) {
            // Every match is replaced, not only the first, so all entries with that id get the new
            // event.
            for (int i = 0; i < channel.events.items.size(); i++) {
                if (oldEvent.getId().equals(channel.events.items.get(i).getId())) {
                    channel.events.items.set(i, newEvent);
                }
            }
        }
        for (ScreenData data : loaded.values()) {
            for (Object value : data.values.values()) {
                // Only List values are searched, and only the DmEvent entries in them; other
                // values and nested lists are left alone.
                if (value instanceof List) {
                    List<Object> list = (List<Object>) value;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof DmEvent && oldEvent.getId().equals(((DmEvent) list.get(i)).getId())) {
                            // set keeps the list's size, so the index loop stays valid.
                            list.set(i, newEvent);
                        }
                    }
                }
            }
        }
        // Listeners are told even when nothing matched.
        notifyChangeListeners(true);
    }

    /** Null, a non-list and an empty list count as empty. */
    public static boolean isEmptyList(Object value) {
        // instanceof is false for null, so null counts as empty.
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
        // The whole load runs off the calling thread, and both callbacks are made on that
        // background thread.
        TaskRunner.runInBackground(new TaskRunner.Task() {
            @Override
            public void execute() {
                ScreenData data = new ScreenData();
                // Store and library loads use different keys, so the last of each kind is kept
                // side by side.
                String key = library ? LIBRARY_CONTENT_ITEMS : STORE_CONTENT_ITEMS;
                try {
                    DmEventList events = ContentRepository.getInstance().getEvents(
                            library ? "/library/" + filter.id : "/content?classification=" + filter.id);
                    // Watchlist ids go into a set first, so marking each event costs one lookup
                    // instead of a scan of the watchlist.
                    Set<String> watchlist = new HashSet<>();
                    for (DmEvent item : ContentRepository.getInstance().getEvents("/watchlist").items) {
                        watchlist.add(item.id);
                    }
                    for (DmEvent item : events.items) {
                        // Every event gets the flag, true or false, so readers find it on each
                        // event loaded here.
                        item.extendedParams.put(IN_WATCHLIST, watchlist.contains(item.id));
                    }
                    data.values.put(key, events.items);
                } catch (Exception ex) {
                    // On failure nothing is stored, and the earlier data for the key stays in
                    // loaded.
                    callback.onError(ex);
                    return;
                }
                // Stored before the callback, so replaceChannelEvent reaches this data from the
                // moment the callback runs.
                loaded.put(key, data);
                callback.onSuccess(data);
            }
        });
    }

    /** On air now: started, and not yet ended. */
    public static boolean isAiringNow(DmEvent event) {
        // An event with no positive duration is never airing.
        if (event == null || event.duration <= 0)
            return false;
        long now = TimeProvider.getInstance().getCurrentTimeMillis();
        // Start is inclusive and end is exclusive. E.g. start 1000 and end 4600 give true for now
        // from 1000 to 4599.
        return event.startTime <= now && now < event.getEndTime();
    }

    public static boolean isLinear(DmEvent event) {
        // Live-restart events count as linear too.
        return isSource(event, SOURCE_LINEAR) || isSource(event, SOURCE_LIVE_RESTART);
    }

    public static boolean isVodEvent(DmEvent event) {
        return isSource(event, SOURCE_VOD);
    }

    public static boolean isPvr(DmEvent event) {
        return isSource(event, SOURCE_PVR);
    }

    public static boolean isCatchupEvent(DmEvent event) {
        return isSource(event, SOURCE_CATCHUP);
    }

    public static boolean isShow(DmEvent event) {
        // Compared ignoring case; a null type gives false.
        return event != null && "show".equalsIgnoreCase(event.type);
    }

    /** Playable now: an event on air, or one that has ended and can be watched again. */
    public static boolean isPlayable(DmEvent event) {
        if (event == null)
            return false;
        // Linear events are playable only while airing; VOD, PVR and catchup events are playable
        // at any time.
        return isAiringNow(event) || isVodEvent(event) || isPvr(event) || isCatchupEvent(event);
    }

    /** The saved play position in milliseconds; 0 when none was saved. */
    public static long getLastPlayPosition(DmEvent event) {
        Serializable position = event == null ? null : event.extendedParams.get(LAST_PLAY_POSITION);
        // Any Number is accepted, e.g. an Integer 5000 gives 5000L. A missing or non-numeric value
        // gives 0.
        return position instanceof Number ? ((Number) position).longValue() : 0;
    }

    public static boolean isFavoriteChannel(DmChannel channel) {
        // A null channel is neither a favorite nor visible.
        return channel != null && channel.isFavorite;
    }

    /** A channel shows when the user is entitled to it. */
    public boolean isChannelVisible(DmChannel channel, DmEvent event) {
        // Only the channel's entitlement decides visibility.
        return channel != null && channel.isEntitled;
    }

    public void notifyChangeListeners(boolean contentChanged) {
        // Called on the caller's thread, and every listener gets the same flag.
        for (ChangeListener listener : changeListeners) {
            listener.onScreenDataChanged(contentChanged);
        }
    }

    /** A trailer: an event whose kind (asset type) is "trailer". */
    public static boolean isTrailer(DmEvent event) {
        return "trailer".equalsIgnoreCase(event.type);
    }

    /** Downloaded: the download catalog holds a completed download of the event. */
    public static boolean isDownloaded(DmEvent event) {
        // With no download manager, nothing counts as downloaded.
        DmEventManager downloads = DmEventManager.getCurrent();
        if (downloads == null) {
            return false;
        }
        for (DmEventManager.DmEventWrapper entry : downloads.getPendingEvents()) {
            // Only catalog entries count, matched by equals on the event, and only once their
            // download is completed.
            if (entry instanceof PelnoVelAssetCatalog.AssetEntry && event.equals(entry.getEvent())
                    && ((PelnoVelAssetCatalog.AssetEntry) entry).getDownloadState() == PelnoVelDownloadState.PELNOVEL_DOWNLOAD_COMPLETED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the data of an event's action menu in the background: the event as the server has it
     * now and whether it is in the watchlist; the callback hears off the main thread.
     */
    public void loadActionMenuData(final DmChannel channel, final DmEvent event, final DataCallback callback,
                                   final DmEventList seriesEvents, final boolean forceRefresh, final String swimlaneType) {
        TaskRunner.runInBackground(new TaskRunner.Task() {
            @Override
            public void execute() {
                ScreenData data = new ScreenData();
                try {
                    // The event as the server resolves it now, which may differ from the one
                    // passed in.
                    data.values.put(ACTION_MENU_EVENT, ContentRepository.getInstance().resolveEvent(channel, event));
                    boolean inWatchlist = false;
                    for (DmEvent item : ContentRepository.getInstance().getEvents("/watchlist").items) {
                        // The loop runs to the end; |= keeps true once a match is found.
                        inWatchlist |= item.id.equals(event.id);
                    }
                    data.values.put(ACTION_MENU_IN_WATCHLIST, inWatchlist);
                } catch (Exception ex) {
                    // Unlike loadFilterContent, this data is never stored in loaded, whether the
                    // load fails or succeeds.
                    callback.onError(ex);
                    return;
                }
                callback.onSuccess(data);
            }
        });
    }

    /** Whether the event is shown on its series page. */
    public static boolean isEventSeriesPage(DmEvent event) {
        // Boolean.TRUE.equals reads a missing or non-Boolean value as false.
        return event != null && Boolean.TRUE.equals(event.extendedParams.get(SERIES_PAGE));
    }

    public static void setEventSeriesPage(DmEvent event, boolean seriesPage) {
        if (event != null) {
            // Stored as a Boolean so isEventSeriesPage reads it back; a null event is ignored.
            event.extendedParams.put(SERIES_PAGE, seriesPage);
        }
    }

    private static final String SERIES_PAGE = "EVENT_EXTENDED_PARAMS_IS_SERIES_PAGE";
}
