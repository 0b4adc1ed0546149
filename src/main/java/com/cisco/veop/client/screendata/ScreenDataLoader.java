package com.cisco.veop.client.screendata;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.solvolia.pelnovel.api.download.PelnoVelDownloadAsset.PelnoVelDownloadState;

import app.pelnovel.PelnoVelAssetCatalog;
import e.a.a.b.events.DmEventManager;

/**
 * Loads the data of the content screens. Written here only with the live-restart switch that the
 * content stack reads on its return from a long idle time.
 */
public class ScreenDataLoader
{
    private static boolean liveRestartEnabled;

    public static boolean isLiveRestartEnabled()
    {
        return liveRestartEnabled;
    }

    /** A trailer: an event whose kind (asset type) is "trailer". */
    public static boolean isTrailer(DmEvent event)
    {
        return "trailer".equalsIgnoreCase(event.type);
    }

    /** Downloaded: the download catalog holds a completed download of the event. */
    public static boolean isDownloaded(DmEvent event)
    {
        DmEventManager downloads = DmEventManager.getCurrent();
        if (downloads == null)
        {
            return false;
        }
        for (DmEventManager.DmEventWrapper entry : downloads.getPendingEvents())
        {
            if (entry instanceof PelnoVelAssetCatalog.AssetEntry && event.equals(entry.getEvent())
                    && ((PelnoVelAssetCatalog.AssetEntry) entry).getDownloadState() == PelnoVelDownloadState.PELNOVEL_DOWNLOAD_COMPLETED)
            {
                return true;
            }
        }
        return false;
    }
}
