package app.pelnovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.solvolia.pelnovel.api.download.PelnoVelDownloadAsset;
import com.solvolia.pelnovel.api.download.PelnoVelDownloadAsset.PelnoVelDownloadState;
import com.solvolia.pelnovel.api.download.PelnoVelHomeNetworkDownloadRequest;
import com.solvolia.pelnovel.api.download.PelnoVelHomeNetworkDownloader;
import com.solvolia.pelnovel.api.download.PelnoVelOTTDownloadRequest;
import com.solvolia.pelnovel.api.download.PelnoVelOTTDownloader;
import com.solvolia.pelnovel.api.generic.PelnoVelAsset;
import com.solvolia.pelnovel.api.generic.PelnoVelAssetList;
import com.solvolia.pelnovel.api.generic.PelnoVelFactory;
import com.solvolia.pelnovel.api.generic.PelnoVelLocalCatalog;
import com.solvolia.pelnovel.api.generic.PelnoVelProtectionType;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;
import com.solvolia.pelnovel.api.generic.PelnoVelURLType;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import e.a.a.b.events.DmEventManager;
import app.listeners.AppBase;
import app.listeners.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Represents the PELNOVEL catalog.
 * Two internal tables are maintained as memory maps which keep the asset objects joined
 * with the event objects to be processed.
 */
public class PelnoVelAssetCatalog extends DmEventManager {

    /**
     * Exception to encapsulate possible errors upon asset notifications.
     */
    public static class DownloadFailureException extends Exception {

        /**
         * Serialization version.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Reported reason.
         */
        public final int reason;

        /**
         * Reported payload.
         */
        public final int payload;

        /**
         * Constructor with arguments.
         *
         * @param reason  Reported reason.
         * @param payload Reported payload.
         */
        public DownloadFailureException(int reason, int payload) {
            this.reason = reason;
            this.payload = payload;
        }
    }

    /**
     * Class used to wrap asset objects and calculate their state and progress.
     */
    public static class AssetEntry implements DmEventWrapper {

        /**
         * Progress value.
         */
        private int progress = 0;

        /**
         * Download state.
         */
        private PelnoVelDownloadState downloadState = PelnoVelDownloadState.PELNOVEL_DOWNLOAD_BOOKING;

        /**
         * Json of the wrapped event.
         */
        private String metadataJson = null;

        /**
         * The wrapped event.
         */
        private DmEvent event = null;

        /**
         * The wrapped asset object.
         */
        private PelnoVelAsset asset = null;

        /**
         * Extra entries associated with this object.
         */
        private Map<String, Object> extras = null;

        /**
         * Constructor with arguments.
         *
         * @param event  Event to be wrapped.
         * @param extras Extra entries associated with this object.
         *
         * @throws Exception Upon any error.
         */
        public AssetEntry(DmEvent event, Map<String, Object> extras) throws Exception {
            this.event = event;
            this.metadataJson = DmEvent.toJson(event);
            this.extras = extras;
        }

        /**
         * Update the progress percentage.
         *
         * @param duration  Last reported duration.
         * @param available Last reported available ms.
         */
        private void updateProgress(long duration, long available) {
            // Completed downloads report 100 regardless of the last reported times, so a final
            // progress broadcast never shows less than full.
            if (PelnoVelDownloadState.PELNOVEL_DOWNLOAD_COMPLETED == downloadState)
                progress = 100;
            else
                progress = (duration != 0 ? (int) ((100f * available / duration) + 0.5f) : 0);
            // Clamps to 0..100, so available time above the duration (1200 of 1000 gives 120) is
            // reported as 100, and negative values as 0.
            progress = Math.min(100, Math.max(0, progress));
        }

        /**
         * @see DmEventWrapper#getEvent()
         */
        @Override
        public DmEvent getEvent() {
            return event;
        }

        /**
         * @see Object#equals(Object)
         */
        @Override
        public boolean equals(Object o) {
            // Equality and hashing rest only on the wrapped event, so two entries for the same
            // event match even when their assets differ.
            if (o instanceof AssetEntry)
                return event.equals(((AssetEntry) o).event);

            return false;
        }

        /**
         * @see Object#hashCode()
         */
        @Override
        public int hashCode() {
            return (event == null ? 0 : event.hashCode());
        }

        /**
         * Returns the PELNOVEL asset object.
         *
         * @return PELNOVEL asset object.
         */
        public PelnoVelAsset getAsset() {
            return asset;
        }

        /**
         * Returns the progress.
         *
         * @return The progress.
         */
        public int getProgress() {
            return progress;
        }

        /**
         * Returns the download state.
         *
         * @return The download state.
         */
        public PelnoVelDownloadState getDownloadState() {
            return downloadState;
        }

        /**
         * Constructor with arguments.
         *
         * @param asset Asset to be wrapped.
         *
         * @throws Exception Upon any error.
         */
        public AssetEntry(PelnoVelAsset asset) throws Exception {
            this.asset = asset;
            this.metadataJson = asset.getCustomMetadataJSON();
            // The event is rebuilt from the metadata JSON stored on the asset, which is why
            // dispatchEvent writes the same JSON back onto each new asset.
            this.event = DmEvent.fromJson(metadataJson);

            // Only download assets carry a state and times; other assets keep the BOOKING state
            // and a progress of 0.
            if (asset instanceof PelnoVelDownloadAsset) {
                PelnoVelDownloadAsset downloadAsset = (PelnoVelDownloadAsset) asset;

                setDownloadState(downloadAsset.getDownloadState());
                updateProgress(downloadAsset.getDuration(), downloadAsset.getAvailableMilliSec());
            }
        }

        /**
         * To update the download state.
         *
         * @param downloadState Download state to be set.
         */
        private void setDownloadState(PelnoVelDownloadState downloadState) {
            this.downloadState = downloadState;
        }
    }

    /**
     * Log tag.
     */
    private static final String TAG = "PelnoVelAssetCatalog";

    /**
     * Key entry for the URL.
     */
    public static final String KEY_URL = "url";

    /**
     * Key entry for the URL type.
     */
    public static final String KEY_URL_TYPE = "url_type";

    /**
     * Key entry to specify the bitrate.
     */
    public static final String KEY_BITRATE = "bitrate";

    /**
     * Key entry for the download source.
     */
    public static final String KEY_DOWNLOAD_SOURCE = "download_source";

    /**
     * Key entry for the Content Id.
     */
    public static final String KEY_CONTENT_ID = "content_id";

    /**
     * Key entry for the DRM type.
     */
    public static final String KEY_DRM_TYPE = "drm_type";

    /**
     * Key entry for the DRM token.
     */
    public static final String KEY_DRM_TOKEN = "drm_token";

    /**
     * Key entry for the DRM offer packet.
     */
    public static final String KEY_DRM_OFFER_PACKET = "drm_offer_packet";

    /**
     * Base storage directory.
     */
    protected static final String downloadDirectory = AppContext.getInstance().getStoragePath() + File.separator;

    /**
     * Catalog directory.
     */
    public static final String catalogDirectory = downloadDirectory + TAG + File.separator;

    /**
     * Constructor with arguments.
     *
     * @param base Application base passed to the manager.
     */
    public PelnoVelAssetCatalog(AppBase base) {
        super(base);
    }

    /**
     * Returns the catalog directory.
     *
     * @return The requested directory.
     */
    public static String getCatalogDirectory() {
        return catalogDirectory;
    }

    /**
     * Finds an asset by recordId.
     *
     * @param recordId Record id of the asset.
     *
     * @return AssetEntry The requested AssetEntry object.
     */
    private AssetEntry findEntryByRecordId(long recordId) {
        synchronized (this) {
            // Both tables are only read, written or swapped while holding this object's lock.
            return entriesByRecordId.get(recordId);
        }
    }

    /**
     * Multiplexes broadcasts from the PELNOVEL SDK.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        /**
         * @see BroadcastReceiver#onReceive(Context, Intent)
         */
        @Override
        public void onReceive(Context context, Intent paramIntent) {

            Logger.debugMessage(TAG, "mPelnoVelDownloadReceiver: action: " + paramIntent.getAction().toString()
                    + ", categories: " + paramIntent.getCategories().toString());

            // Is that related to the download service? Is that an event we're interested in?
            if (paramIntent.getAction().equals("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION")
                    && (paramIntent.getCategories().contains("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_DOWNLOAD_PROGRESS")
                    || paramIntent.getCategories()
                    .contains("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_DOWNLOAD_STATE_CHANGE"))) {
                // A sticky broadcast replayed on registration is removed, so that later
                // registrations do not receive it again.
                if (isInitialStickyBroadcast())
                    context.removeStickyBroadcast(paramIntent);

                handleDownloadEvent(paramIntent);
            }
        }
    };

    /**
     * Reference to the OTT downloader class.
     */
    private PelnoVelOTTDownloader ottDownloader = null;

    /**
     * Reference to the home Network downloader class.
     */
    private PelnoVelHomeNetworkDownloader homeNetworkDownloader = null;

    /**
     * Handle to the local catalog.
     */
    private PelnoVelLocalCatalog localCatalog = null;

    /**
     * Table indexed by event IDs.
     */
    private Map<String, AssetEntry> entriesByEventId = new HashMap<String, AssetEntry>();

    /**
     * Table indexed by recordIds held by the PELNOVEL library.
     */
    private Map<Long, AssetEntry> entriesByRecordId = new HashMap<Long, AssetEntry>();

    /**
     * @see DmEventManager#dispatchEvent(DmEventWrapper)
     */
    @Override
    public void dispatchEvent(DmEventWrapper wrapper) {
        // Unwrap it.
        AssetEntry entry = (AssetEntry) wrapper;
        // The URL, URL type, DRM type, bitrate and source type are read from extras for every
        // source. A missing bitrate fails on unboxing, and a missing source type fails at the
        // switch.
        Map<String, Object> extras = entry.extras;
        String url = (String) extras.get(KEY_URL);
        PelnoVelURLType urlType = (PelnoVelURLType) extras.get(KEY_URL_TYPE);
        PelnoVelProtectionType protectionType = (PelnoVelProtectionType) extras.get(KEY_DRM_TYPE);
        int bitrate = ((Integer) extras.get(KEY_BITRATE)).intValue();
        String metadata = entry.metadataJson;

        PelnoVelSourceType sourceType = (PelnoVelSourceType) extras.get(KEY_DOWNLOAD_SOURCE);

        // First, create the request based on the source type.
        switch (sourceType) {
            case PELNOVEL_SOURCE_TYPE_HOMENETWORK_DIRECT:
            case PELNOVEL_SOURCE_TYPE_HOMENETWORK_DLNA: {
                PelnoVelHomeNetworkDownloadRequest request = PelnoVelFactory.getInstance()
                        .createPelnoVelHomeNetworkDownloadRequest();

                request.setUrl(url);
                request.setUrlType(urlType);
                request.setProtectionType(protectionType);
                request.setMetadata(metadata);
                request.setContentBitrate(bitrate);
                // Only home network requests carry the secure session; OTT requests carry the
                // content id, offer packet and token instead.
                request.setSecureSession(PelnoVelManager.getInstance().getSecureSession());

                PelnoVelAsset downloadAsset = homeNetworkDownloader.addDownloadAssetRequest(request);
                // The metadata is also set on the returned asset, so that the catalog can rebuild
                // the event from it after a reload.
                downloadAsset.setCustomMetadataJSON(metadata);

                entry.asset = downloadAsset;

                // Then, insert it into the internal tables.
                synchronized (this) {
                    // The entry is tabled only after the downloader has returned an asset, because
                    // the record id comes from that asset.
                    entriesByEventId.put(entry.event.getId(), entry);
                    entriesByRecordId.put(Long.valueOf(entry.asset.getRecordId()), entry);
                }

            }
            break;

            case PELNOVEL_SOURCE_TYPE_OTT_HLS: {
                PelnoVelOTTDownloadRequest request = PelnoVelFactory.getInstance().createPelnoVelOTTDownloadRequest();
                String assetId = (String) extras.get(KEY_CONTENT_ID);
                String drmOfferPacket = (String) extras.get(KEY_DRM_OFFER_PACKET);
                String drmToken = (String) extras.get(KEY_DRM_TOKEN);

                request.setUrl(url);
                request.setUrlType(urlType);
                request.setProtectionType(protectionType);
                request.setMetadata(metadata);
                request.setContentBitrate(bitrate);

                request.setAssetId(assetId);
                request.setDrmOfferPacket(drmOfferPacket);
                request.setDrmToken(drmToken);

                PelnoVelAsset downloadAsset = ottDownloader.addDownloadAssetRequest(request);
                downloadAsset.setCustomMetadataJSON(metadata);

                entry.asset = downloadAsset;

                // Then, insert it into the internal tables.
                synchronized (this) {
                    entriesByEventId.put(entry.event.getId(), entry);
                    entriesByRecordId.put(Long.valueOf(entry.asset.getRecordId()), entry);
                }

            }
            break;

            // For any other source type no request is made, and the entry is never added to either
            // table.
            default:
                break;
        }
    }

    /**
     * Handle asset-based events.
     *
     * @param paramIntent Intent generated by the event.
     */
    private void handleDownloadEvent(Intent paramIntent) {
        // Prepare the event.
        final PelnoVelDownloadAsset asset = (PelnoVelDownloadAsset) paramIntent
                .getSerializableExtra("downloadAssetObj");
        // The snapshot is filled inside the task under the listeners lock, then iterated without
        // that lock, so callbacks can add or remove listeners. Weak keys keep the snapshot from
        // holding listeners alive.
        final Map<DmEventListener, Object> snapshot = new WeakHashMap<DmEventListener, Object>();

        Logger.debugMessage(TAG, "handlePelnoVelSecureSessionEvent: " + paramIntent.getAction().toString() + ", recordId: "
                + asset.getRecordId());

        final AssetEntry entry = findEntryByRecordId(asset.getRecordId());
        // Broadcasts for record ids this catalog has not tabled are ignored.
        if (null == entry)
            return;

        // Update the wrapped asset.
        entry.asset = asset;
        final Map<String, Object> changes = new HashMap<String, Object>();

        // If that's a state change, let's process it.
        if (paramIntent.getCategories().contains("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_DOWNLOAD_STATE_CHANGE")) {
            // When the extra is missing, the QUEUED value is used as the default.
            int s = paramIntent
                    .getIntExtra("downloadState", PelnoVelDownloadState.PELNOVEL_DOWNLOAD_QUEUED
                            .getValue());
            // The reported int is the state's value (INITIALIZING is -1), not its index.
            PelnoVelDownloadState state = PelnoVelDownloadState.PELNOVEL_DOWNLOAD_QUEUED;
            for (PelnoVelDownloadState v : PelnoVelDownloadState.values()) if (v.getValue() == s) state = v;
            entry.setDownloadState(state);

            switch (state) {
                case PELNOVEL_DOWNLOAD_BOOKING:
                case PELNOVEL_DOWNLOAD_QUEUED:
                case PELNOVEL_DOWNLOADING:
                case PELNOVEL_DOWNLOAD_PAUSED:
                case PELNOVEL_DOWNLOAD_COMPLETED: {
                    // Change keys reuse the broadcast category names, with the new state as the
                    // value.
                    changes.put("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_DOWNLOAD_STATE_CHANGE", state);
                }
                break;

                case PELNOVEL_DOWNLOAD_BOOKING_FAILED:
                case PELNOVEL_DOWNLOAD_FAILED: {

                    // Prepare for the event dispatching.
                    final int reason = asset.getDownloadFailureReason();
                    final int payload = asset.getDownloadFailurePayload();
                    // The reason and payload are read now, on the receiving thread, and are not
                    // read again when the task runs.
                    final DownloadFailureException failure = new DownloadFailureException(reason, payload);

                    // Dispatch the event.
                    TaskRunner.post(new TaskRunner.Task() {
                        @Override
                        public void execute() {

                            // Create the snapshot list of listeners.
                            synchronized (listeners) {
                                snapshot.putAll(listeners);
                            }

                            // Broadcast to the listeners.
                            for (DmEventListener listener : snapshot.keySet()) {
                                listener.onError(entry, failure);
                            }
                        }
                    });

                    // And we're done.
                    return;
                }

                default:
                    break;
            }
        }

        // If that's a progress change, take it into account.
        if (paramIntent.getCategories().contains("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_DOWNLOAD_PROGRESS")) {

            // Update the progress based on those values.
            long duration = paramIntent.getLongExtra("duration", 0);
            // Missing extras default to 0, which updateProgress turns into 0 progress unless the
            // download has completed.
            long available = paramIntent.getLongExtra("availableMilliSec", 0);
            entry.updateProgress(duration, available);
            changes.put("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_DOWNLOAD_PROGRESS", entry.getProgress());
        }

        // So, the entry's been modified. Let's broadcast an event.
        TaskRunner.post(new TaskRunner.Task() {
            @Override
            public void execute() {
                // Create the snapshot list of listeners.
                synchronized (listeners) {
                    snapshot.putAll(listeners);
                }

                // Broadcast to the listeners.
                for (DmEventListener listener : snapshot.keySet()) {
                    // Listeners receive the same entry object, so they can read its current state
                    // and progress as well as the changes map.
                    listener.onSuccess(entry, changes);
                }
            }
        });
    }

    /**
     * To reinitialize the internal memory tables.
     */
    private void reloadCatalog() {
        // Prepare the new tables
        Map<String, AssetEntry> newEntriesByEventId = new HashMap<String, AssetEntry>();
        // New tables are built apart and swapped in under the lock, so readers never see a
        // half-filled table.
        Map<Long, AssetEntry> newEntriesByRecordId = new HashMap<Long, AssetEntry>();

        // Do we have a catalog?
        if (null != localCatalog) {

            // Do iterate through the catalog.
            PelnoVelAssetList assetList = localCatalog.createList(0, localCatalog.getTotalOfAssets());
            PelnoVelAsset asset = null;
            while (null != (asset = assetList.next())) {
                try {
                    AssetEntry entry = new AssetEntry(asset);
                    newEntriesByEventId.put(entry.event.getId(), entry);
                    newEntriesByRecordId.put(Long.valueOf(entry.asset.getRecordId()), entry);
                } catch (Exception e) {
                    // An asset whose metadata cannot be turned into an event is skipped, and it
                    // stays out of both tables.
                    Logger.ignoreException(e);
                }
            }
        }

        // Finally, do switch the tables.
        synchronized (this) {
            entriesByEventId = newEntriesByEventId;
            entriesByRecordId = newEntriesByRecordId;
        }
    }

    /**
     * @see DmEventManager#notifyEvent(boolean, DmEventWrapper)
     */
    @Override
    public void notifyEvent(boolean request, DmEventWrapper wrapper) {
        // The flag true pauses and false resumes, and both go through the OTT downloader. Failures
        // are logged and otherwise ignored.
        PelnoVelAsset asset = ((AssetEntry) wrapper).asset;

        // Only actual downloads can be paused or resumed.
        if (!(asset instanceof PelnoVelDownloadAsset))
            return;

        // Take the action we're being required to.
        try {
            if (request)
                ottDownloader.pauseAssetDownload((PelnoVelDownloadAsset) asset);
            else
                ottDownloader.resumeAssetDownload((PelnoVelDownloadAsset) asset);
        } catch (Exception e) {
            Logger.ignoreException(e);
        }
    }

    /**
     * @see DmEventManager#onAppDestroyed()
     */
    @Override
    protected void onAppDestroyed() {
        // Disabling downloads.
        ottDownloader.disableDownload();

        // Stop listening to download events.
        LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(downloadReceiver);
    }

    /**
     * @see DmEventManager#onAppCreated()
     */
    @Override
    protected void onAppCreated() {
        // Initialisation clears every asset held by the PELNOVEL library; when no catalog handle
        // exists yet, it does nothing.
        reset();
    }

    /**
     * @see DmEventManager#onAppPaused()
     */
    @Override
    protected void onAppPaused() {
        onAppResumed();
    }

    /**
     * @see DmEventManager#onAppResumed()
     */
    @Override
    protected void onAppResumed() {
        // Make sure that the catalog directory exists.
        File catalogFile = new File(getCatalogDirectory());
        // The catalog directory is created before the factory objects are fetched.
        if (!catalogFile.exists())
            catalogFile.mkdirs();

        // Retrieve the downloader and catalog objects.
        ottDownloader = PelnoVelFactory.getInstance().getPelnoVelOTTDownloader();
        homeNetworkDownloader = PelnoVelFactory.getInstance().getPelnoVelHomeNetworkDownloader();
        localCatalog = PelnoVelFactory.getInstance().getPelnoVelLocalCatalog();

        // Listener for asset download events.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(AppContext.getInstance());
        IntentFilter downloadEventFilter = new IntentFilter("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
        downloadEventFilter.addCategory("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_DOWNLOAD_PROGRESS");
        downloadEventFilter.addCategory("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_DOWNLOAD_STATE_CHANGE");
        // The receiver is registered before the tables are reloaded, and downloads are enabled
        // only after the reload. Broadcasts that arrive before the reload find no entry and are
        // dropped.
        lbm.unregisterReceiver(downloadReceiver);
        lbm.registerReceiver(downloadReceiver, downloadEventFilter);

        // Reload the internal tables from the catalog.
        reloadCatalog();

        // Allowing downloads.
        ottDownloader.allowDownloadOnCellularNetwork();
        ottDownloader.allowDownloadWhileStreaming();
        ottDownloader.enableDownload();
    }

    /**
     * @see DmEventManager#onAppStopped()
     */
    @Override
    protected void onAppStopped() {
        onAppDestroyed();
    }

    /**
     * @see DmEventManager#addEvent(DmEventWrapper)
     */
    @Override
    public void addEvent(DmEventWrapper wrapper) {
        // Adding hands the download to the PELNOVEL library; removeEvent deletes it.
        dispatchEvent(wrapper);
    }

    /**
     * Deletes the download of the given entry.
     */
    public void removeEvent(DmEventWrapper wrapper) {
        AssetEntry entry = (AssetEntry) wrapper;

        // Deal with the PELNOVEL library first.
        if (null != localCatalog) {
            try {
                // Deletion failures in the library are logged, and the entry is still removed from
                // the tables afterwards.
                localCatalog.deleteAsset(entry.asset);
            } catch (Exception e) {
                Logger.ignoreException(e);
            }
        }

        // Then, remove it from the internal tables.
        synchronized (this) {
            entriesByEventId.remove(entry.event.getId());
            // Both tables are updated under one lock, so they never disagree about this entry.
            entriesByRecordId.remove(Long.valueOf(entry.asset.getRecordId()));
        }
    }

    /**
     * @see DmEventManager#getPendingEvents()
     */
    @Override
    public List<DmEventWrapper> getPendingEvents() {
        // Create a list out of the internal table of events.
        synchronized (this) {
            // A copy is returned, so callers can iterate it without holding the lock.
            return new ArrayList<DmEventWrapper>(entriesByEventId.values());
        }
    }

    /**
     * @see DmEventManager#handleEvent(DmEvent, Map)
     */
    @Override
    public DmEventWrapper handleEvent(DmEvent event, Map<String, Object> extras) {
        try {
            // When the event cannot be converted to JSON, null is returned instead of an entry.
            return new AssetEntry(event, extras);
        } catch (Exception e) {
            Logger.ignoreException(e);
        }

        return null;
    }

    /**
     * @see DmEventManager#reset()
     */
    @Override
    public void reset() {
        // Delete all assets from the PELNOVEL library.
        if (null != localCatalog) {
            try {
                localCatalog.deleteAllAssets();
            } catch (Exception e) {
                Logger.ignoreException(e);
            }
        }
    }

    /**
     * @see DmEventManager#wrapEvent(DmEvent)
     */
    @Override
    public DmEventWrapper wrapEvent(DmEvent event) {
        if (null == event)
            return null;

        synchronized (this) {
            // Lookup is by event id only; an event with no tabled entry gives null.
            return entriesByEventId.get(event.getId());
        }
    }
}
