/*
 * Controls OTT HLS downloads through a lazily created singleton. Global switches for downloading,
 * cellular use and downloading while streaming pass the OTT HLS source type value to native code.
 * Per-asset priority, pause and resume calls pass the asset's record id instead. The global
 * setters discard the native result, the queries return the native boolean directly, and listing
 * and counting reuse the base class with the same source type.
 */
package com.solvolia.pelnovel.impl.download;

import com.solvolia.pelnovel.api.download.PelnoVelDownloadAsset;
import com.solvolia.pelnovel.api.download.PelnoVelDownloadException;
import com.solvolia.pelnovel.api.download.PelnoVelOTTDownloader;
import com.solvolia.pelnovel.api.generic.PelnoVelAssetList;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;

public class PelnoVelOTTDownloaderImpl extends PelnoVelDownloaderImpl implements PelnoVelOTTDownloader {

    private static final String CLASS_NAME = "PelnoVelOTTDownloaderImpl";

    /**
     * Cleared by shutDown; getInstance then creates a fresh instance on its next call.
     */
    private static PelnoVelOTTDownloaderImpl instance;

    /**
     * Natives taking an int act on a whole source type; those taking a long act on one asset
     * record.
     */
    private native int natAllowDownloadOnCellular(int sourceType);

    private native int natAllowDownloadWhileStreaming(int sourceType);

    private native int natDecreaseDownloadPriority(long recordId);

    private native int natDisableDownload(int sourceType);

    private native int natEnableDownload(int sourceType);

    private native int natForbidDownloadOnCellular(int sourceType);

    private native int natForbidDownloadWhileStreaming(int sourceType);

    private native int natIncreaseDownloadPriority(long recordId);

    private native boolean natIsDownloadEnabled(int sourceType);

    private native boolean natIsDownloadOnCellularAllowed(int sourceType);

    private native boolean natIsDownloadWhileStreamingAllowed(int sourceType);

    private native int natPauseAssetDownload(long recordId);

    private native int natResumeAssetDownload(long recordId);

    private native int natSetHighestDownloadPriority(long recordId);

    @Override
    public void allowDownloadOnCellularNetwork() {
        // The native result is discarded, so a failed change is not reported to the caller; the
        // same holds for the other global setters below.
        natAllowDownloadOnCellular(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS.getValue());
    }

    @Override
    public void allowDownloadWhileStreaming() {
        natAllowDownloadWhileStreaming(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS.getValue());
    }

    @Override
    public PelnoVelAssetList createAssetList(int start, int count) {
        // Restricts the list to OTT HLS requests; null comes back when native code returns no list
        // handle.
        return super.createAssetList(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS, start, count);
    }

    /**
     * A null asset throws NullPointerException. A nonzero native result becomes a
     * PelnoVelDownloadException with that code. The other per-asset methods follow the same rules.
     */
    @Override
    public void decreaseDownloadPriority(PelnoVelDownloadAsset pelnoVelDownloadAsset) throws PelnoVelDownloadException {
        // The exception message appends the asset's toString text to the fixed prefix.
        int iNatDecreaseDownloadPriority = natDecreaseDownloadPriority(pelnoVelDownloadAsset.getRecordId());
        if (iNatDecreaseDownloadPriority != 0) {
            throw new PelnoVelDownloadException(iNatDecreaseDownloadPriority, "Failure when decreasing download priority for " + pelnoVelDownloadAsset);
        }
    }

    @Override
    public void disableDownload() {
        natDisableDownload(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS.getValue());
    }

    @Override
    public void enableDownload() {
        natEnableDownload(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS.getValue());
    }

    @Override
    public void forbidDownloadOnCellularNetwork() {
        natForbidDownloadOnCellular(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS.getValue());
    }

    @Override
    public void forbidDownloadWhileStreaming() {
        natForbidDownloadWhileStreaming(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS.getValue());
    }

    /**
     * Creates the instance on first use. After shutDown, a new one is built, while references
     * obtained earlier keep pointing at the old object.
     */
    public static PelnoVelOTTDownloaderImpl getInstance() {
        if (instance == null) {
            instance = new PelnoVelOTTDownloaderImpl();
        }
        return instance;
    }

    @Override
    public int getTotalOfDownloadRequests() {
        // Counts OTT HLS requests only.
        return super.getTotalOfDownloadRequests(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS);
    }

    @Override
    public void increaseDownloadPriority(PelnoVelDownloadAsset pelnoVelDownloadAsset) throws PelnoVelDownloadException {
        int iNatIncreaseDownloadPriority = natIncreaseDownloadPriority(pelnoVelDownloadAsset.getRecordId());
        if (iNatIncreaseDownloadPriority != 0) {
            throw new PelnoVelDownloadException(iNatIncreaseDownloadPriority, "Failure when increasing download priority for " + pelnoVelDownloadAsset);
        }
    }

    @Override
    public boolean isDownloadEnabled() {
        // Returns the native boolean directly; these queries have no exception path.
        return natIsDownloadEnabled(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS.getValue());
    }

    @Override
    public boolean isDownloadOnCellularNetworkAllowed() {
        return natIsDownloadOnCellularAllowed(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS.getValue());
    }

    @Override
    public boolean isDownloadWhileStreamingAllowed() {
        return natIsDownloadWhileStreamingAllowed(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS.getValue());
    }

    @Override
    public void pauseAssetDownload(PelnoVelDownloadAsset pelnoVelDownloadAsset) throws PelnoVelDownloadException {
        int iNatPauseAssetDownload = natPauseAssetDownload(pelnoVelDownloadAsset.getRecordId());
        if (iNatPauseAssetDownload != 0) {
            throw new PelnoVelDownloadException(iNatPauseAssetDownload, "Failure when pausing download for " + pelnoVelDownloadAsset);
        }
    }

    @Override
    public void resumeAssetDownload(PelnoVelDownloadAsset pelnoVelDownloadAsset) throws PelnoVelDownloadException {
        int iNatResumeAssetDownload = natResumeAssetDownload(pelnoVelDownloadAsset.getRecordId());
        if (iNatResumeAssetDownload != 0) {
            throw new PelnoVelDownloadException(iNatResumeAssetDownload, "Failure when resuming download for " + pelnoVelDownloadAsset);
        }
    }

    public static void shutDown() {
        instance = null;
    }

    @Override
    public void setHighestDownloadPriority(PelnoVelDownloadAsset pelnoVelDownloadAsset) throws PelnoVelDownloadException {
        // Uses the asset's record id, not its native handle, like the other per-asset calls here.
        int iNatSetHighestDownloadPriority = natSetHighestDownloadPriority(pelnoVelDownloadAsset.getRecordId());
        if (iNatSetHighestDownloadPriority != 0) {
            throw new PelnoVelDownloadException(iNatSetHighestDownloadPriority, "Failure when setting the highest download priority for " + pelnoVelDownloadAsset);
        }
    }
}
