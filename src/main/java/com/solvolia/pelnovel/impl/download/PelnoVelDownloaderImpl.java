/*
 * Holds the shared logic for per-source downloaders. Subclasses pick a PelnoVelSourceType and call
 * the protected createAssetList and getTotalOfDownloadRequests overloads, which pass that type's
 * integer value to native code. addDownloadAssetRequest submits a request's native record and then
 * returns the matching asset from the local catalog.
 */
package com.solvolia.pelnovel.impl.download;

import com.solvolia.pelnovel.api.download.PelnoVelDownloadAsset;
import com.solvolia.pelnovel.api.download.PelnoVelDownloadException;
import com.solvolia.pelnovel.api.download.PelnoVelDownloadRequest;
import com.solvolia.pelnovel.api.download.PelnoVelDownloader;
import com.solvolia.pelnovel.api.generic.PelnoVelAssetList;
import com.solvolia.pelnovel.api.generic.PelnoVelCatalog;
import com.solvolia.pelnovel.api.generic.PelnoVelFactory;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;
import com.solvolia.pelnovel.impl.generic.PelnoVelAssetListImpl;

public abstract class PelnoVelDownloaderImpl implements PelnoVelDownloader {

    private static final String CLASS_NAME = "PelnoVelDownloaderImpl";

    @Override
    public PelnoVelDownloadAsset addDownloadAssetRequest(PelnoVelDownloadRequest pelnoVelDownloadRequest) throws PelnoVelDownloadException {
        if (pelnoVelDownloadRequest != null) {
            // The cast requires that every request was made by this package's
            // PelnoVelDownloadRequestImpl. A record id of 0 means no native record, and null is
            // returned without a call.
            long recodId = ((PelnoVelDownloadRequestImpl) pelnoVelDownloadRequest).getRecodId();
            if (recodId == 0) {
                return null;
            }
            // A non-zero native result is thrown as PelnoVelDownloadException with that code.
            int iNatAddDownloadRequest = natAddDownloadRequest(recodId);
            if (iNatAddDownloadRequest != 0) {
                throw new PelnoVelDownloadException(iNatAddDownloadRequest);
            }
            // The asset is looked up by the same record id after the native add has succeeded.
            // With no local catalog, null is returned even though the add went through. The cast
            // needs the catalog to return a download asset for that id.
            PelnoVelCatalog pelnoVelLocalCatalog = PelnoVelFactory.getInstance().getPelnoVelLocalCatalog();
            if (pelnoVelLocalCatalog != null) {
                return (PelnoVelDownloadAsset) pelnoVelLocalCatalog.getAssetByRecordId(recodId);
            }
        }
        return null;
    }

    @Override
    public abstract PelnoVelAssetList createAssetList(int start, int count);

    protected PelnoVelAssetList createAssetList(PelnoVelSourceType pelnoVelSourceType, int start, int count) {
        // Start and count go to native code unchecked.
        long jNatCreateList = natCreateList(pelnoVelSourceType.getValue(), start, count);
        // A native list handle of 0 means no list was made, and null is returned instead of a
        // wrapper.
        if (jNatCreateList == 0) {
            return null;
        }
        return new PelnoVelAssetListImpl(jNatCreateList);
    }

    @Override
    public abstract int getTotalOfDownloadRequests();

    protected int getTotalOfDownloadRequests(PelnoVelSourceType pelnoVelSourceType) {
        return natGetTotalOfDownloadRequests(pelnoVelSourceType.getValue());
    }

    private native int natAddDownloadRequest(long recordId);

    private native long natCreateList(int sourceType, int start, int count);

    protected native int natGetTotalOfDownloadRequests(int sourceType);
}
