/*
 * Adds downloads to the app's PelnoVelAssetCatalog from 100 KiB temporary files and follows them
 * through a listener that logs distinct download states and failure reasons. One test pauses and
 * resumes a clear asset to completion and then removes it. The other checks that a DRM-protected
 * asset and one whose rights have lapsed are refused.
 */
package app.pelnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.solvolia.pelnovel.api.download.PelnoVelDownloadAsset.PelnoVelDownloadState;
import com.solvolia.pelnovel.api.generic.PelnoVelProtectionType;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;
import com.solvolia.pelnovel.api.generic.PelnoVelURLType;
import com.solvolia.pelnovel.standin.PelnoVelNativeLayer;

import e.a.a.b.events.DmEventManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class PelnoVelAssetCatalogTest {

    /**
     * Download states and failure reasons, in order of arrival.
     */
    private final List<Object> heard = new ArrayList<>();
    private final DmEventManager.DmEventListener listener = new DmEventManager.DmEventListener() {
        @Override
        public void onSuccess(DmEventManager.DmEventWrapper event, Map<String, Object> results) {
            Object state = results.get("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_DOWNLOAD_STATE_CHANGE");
            // A state equal to the last recorded one is skipped, so repeated reports of
            // DOWNLOADING collapse into one entry.
            if (state != null && (heard.isEmpty() || heard.get(heard.size() - 1) != state)) heard.add(state);
        }

        @Override
        public void onError(DmEventManager.DmEventWrapper event, Exception ex) {
            // Failures are expected to be DownloadFailureException; its reason is recorded.
            heard.add(((PelnoVelAssetCatalog.DownloadFailureException) ex).reason);
        }
    };

    private static DmEventManager.DmEventWrapper add(DmEventManager catalog, String id, PelnoVelProtectionType drm) throws Exception {
        // The asset's content is a temporary file of 100 × 1024 = 102400 zero bytes, addressed by
        // its file URI.
        File content = File.createTempFile("asset", ".ts");
        Files.write(content.toPath(), new byte[100 * 1024]);
        DmEvent event = new DmEvent();
        event.id = id;
        Map<String, Object> extras = new HashMap<>();
        extras.put(PelnoVelAssetCatalog.KEY_URL, content.toURI().toString());
        extras.put(PelnoVelAssetCatalog.KEY_URL_TYPE, PelnoVelURLType.PELNOVEL_URL_TYPE_FULL);
        extras.put(PelnoVelAssetCatalog.KEY_DRM_TYPE, drm);
        extras.put(PelnoVelAssetCatalog.KEY_BITRATE, 1000000);
        extras.put(PelnoVelAssetCatalog.KEY_DOWNLOAD_SOURCE, PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS);
        // handleEvent builds the catalog entry from the event and extras; addEvent then registers
        // it.
        DmEventManager.DmEventWrapper wrapper = catalog.handleEvent(event, extras);
        catalog.addEvent(wrapper);
        return wrapper;
    }

    @Test
    public void downloadFollowsTheDownloaderThroughPauseResumeAndDelete() throws Exception {
        PelnoVelManagerTest.startProgram();
        // After start, the catalog is the current DmEventManager.
        PelnoVelAssetCatalog catalog = (PelnoVelAssetCatalog) DmEventManager.getCurrent();
        catalog.addListener(listener);
        PelnoVelAssetCatalog.AssetEntry entry = (PelnoVelAssetCatalog.AssetEntry) add(catalog, "e1", PelnoVelProtectionType.PELNOVEL_PROTECTION_TYPE_NONE);
        // With true, the entry ends paused at 0 progress once the looper is idle; the false call
        // below resumes it.
        catalog.notifyEvent(true, entry);
        ShadowLooper.idleMainLooper();
        assertEquals(PelnoVelDownloadState.PELNOVEL_DOWNLOAD_PAUSED, entry.getDownloadState());
        assertEquals(0, entry.getProgress());
        catalog.notifyEvent(false, entry);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(PelnoVelDownloadState.PELNOVEL_DOWNLOAD_QUEUED, PelnoVelDownloadState.PELNOVEL_DOWNLOADING,
                PelnoVelDownloadState.PELNOVEL_DOWNLOAD_PAUSED, PelnoVelDownloadState.PELNOVEL_DOWNLOADING,
                PelnoVelDownloadState.PELNOVEL_DOWNLOAD_COMPLETED), heard);
        assertEquals(100, entry.getProgress());
        // A completed entry stays among the pending events until removeEvent drops it.
        assertEquals(1, catalog.getPendingEvents().size());

        catalog.removeEvent(entry);
        assertTrue(catalog.getPendingEvents().isEmpty());
    }

    @Test
    public void protectedAndExpiredAssetsAreRefused() throws Exception {
        PelnoVelManagerTest.startProgram();
        PelnoVelAssetCatalog catalog = (PelnoVelAssetCatalog) DmEventManager.getCurrent();
        catalog.addListener(listener);
        // The protected asset fails with NO_LICENCE, reported through onError once the looper
        // runs.
        add(catalog, "protected", PelnoVelProtectionType.PELNOVEL_PROTECTION_TYPE_PELNOVEL_DRM);
        ShadowLooper.idleMainLooper();
        assertEquals(PelnoVelNativeLayer.NO_LICENCE, heard.get(heard.size() - 1));

        PelnoVelAssetCatalog.AssetEntry entry = (PelnoVelAssetCatalog.AssetEntry) add(catalog, "expired", PelnoVelProtectionType.PELNOVEL_PROTECTION_TYPE_NONE);
        // The expiry is one millisecond in the past, set after the entry is added but before the
        // looper runs its work.
        PelnoVelNativeLayer.setRightsExpiry(entry.getAsset().getRecordId(), System.currentTimeMillis() - 1);
        ShadowLooper.idleMainLooper();
        assertEquals(PelnoVelNativeLayer.RIGHTS_EXPIRED, heard.get(heard.size() - 1));
        assertEquals(PelnoVelDownloadState.PELNOVEL_DOWNLOAD_FAILED, entry.getDownloadState());
    }
}
