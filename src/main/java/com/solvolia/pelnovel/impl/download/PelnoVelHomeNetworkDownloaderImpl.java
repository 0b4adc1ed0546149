/*
 * A lazily created singleton downloader bound to the DLNA home-network source type; its two
 * overrides pass that type to the shared base logic. shutDown only drops the static reference, so
 * the next getInstance call builds a new instance.
 */
package com.solvolia.pelnovel.impl.download;

import com.solvolia.pelnovel.api.download.PelnoVelHomeNetworkDownloader;
import com.solvolia.pelnovel.api.generic.PelnoVelAssetList;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;

public class PelnoVelHomeNetworkDownloaderImpl extends PelnoVelDownloaderImpl implements PelnoVelHomeNetworkDownloader {

    private static PelnoVelHomeNetworkDownloaderImpl instance;

    public static PelnoVelHomeNetworkDownloaderImpl getInstance() {
        if (instance == null) {
            instance = new PelnoVelHomeNetworkDownloaderImpl();
        }
        return instance;
    }

    public static void shutDown() {
        instance = null;
    }

    @Override
    public PelnoVelAssetList createAssetList(int start, int count) {
        // Lists and counts from this class cover home-network DLNA requests only.
        return super.createAssetList(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_HOMENETWORK_DLNA, start, count);
    }

    @Override
    public int getTotalOfDownloadRequests() {
        return super.getTotalOfDownloadRequests(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_HOMENETWORK_DLNA);
    }
}
