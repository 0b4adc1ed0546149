/*
 * Exposes a download asset whose data lives in native code. Each query passes the handle kept by
 * PelnoVelAssetImpl to a native getter and returns the result, and getDownloadState turns the
 * native integer code into a PelnoVelDownloadState. reviveLicense works by record id instead of
 * handle. It needs the base service to register a license revival listener before the native
 * revival call.
 */
package com.solvolia.pelnovel.impl.download;

import com.solvolia.pelnovel.api.download.PelnoVelDownloadAsset;
import com.solvolia.pelnovel.api.download.PelnoVelLicenseRevivalException;
import com.solvolia.pelnovel.impl.base.PelnoVelBaseService;
import com.solvolia.pelnovel.impl.generic.PelnoVelAssetImpl;

public final class PelnoVelDownloadAssetImpl extends PelnoVelAssetImpl implements PelnoVelDownloadAsset {

    private static final String CLASS_NAME = PelnoVelDownloadAssetImpl.class.getSimpleName();

    /**
     * The superclass keeps the handle as nativeHandle, which every native getter below receives.
     */
    public PelnoVelDownloadAssetImpl(long handle) {
        super(handle);
    }

    @Override
    public long getAvailableKBytes() {
        // Sizes and durations come back exactly as native code reports them, with no unit
        // conversion.
        return natGetAvailableKBytes(this.nativeHandle);
    }

    @Override
    public long getAvailableMilliSec() {
        return natGetAvailableMilliSec(this.nativeHandle);
    }

    @Override
    public int getDownloadFailurePayload() {
        // Payload and reason are returned as raw native integers, with no mapping to an enum.
        return natGetDownloadedFailurePayload(this.nativeHandle);
    }

    @Override
    public int getDownloadFailureReason() {
        return natGetDownloadedFailureReason(this.nativeHandle);
    }

    /**
     * Maps native codes -1 through 6 to states. Any other code falls back to
     * PELNOVEL_DOWNLOAD_QUEUED, the same state that code 4 gives.
     */
    @Override
    public PelnoVelDownloadAsset.PelnoVelDownloadState getDownloadState() {
        PelnoVelDownloadAsset.PelnoVelDownloadState pelnoVelDownloadState = PelnoVelDownloadAsset.PelnoVelDownloadState.PELNOVEL_DOWNLOAD_QUEUED;
        // The native code is read once, so every comparison below tests the same value.
        int natGetDownloadState = natGetDownloadState(this.nativeHandle);
        if (natGetDownloadState == -1) {
            return PelnoVelDownloadAsset.PelnoVelDownloadState.PELNOVEL_INITIALIZING;
        }
        if (natGetDownloadState == 0) {
            return PelnoVelDownloadAsset.PelnoVelDownloadState.PELNOVEL_DOWNLOADING;
        }
        if (natGetDownloadState == 1) {
            return PelnoVelDownloadAsset.PelnoVelDownloadState.PELNOVEL_DOWNLOAD_COMPLETED;
        }
        if (natGetDownloadState == 2) {
            return PelnoVelDownloadAsset.PelnoVelDownloadState.PELNOVEL_DOWNLOAD_FAILED;
        }
        if (natGetDownloadState == 3) {
            return PelnoVelDownloadAsset.PelnoVelDownloadState.PELNOVEL_DOWNLOAD_PAUSED;
        }
        if (natGetDownloadState == 4) {
            return PelnoVelDownloadAsset.PelnoVelDownloadState.PELNOVEL_DOWNLOAD_QUEUED;
        }
        if (natGetDownloadState == 5) {
            return PelnoVelDownloadAsset.PelnoVelDownloadState.PELNOVEL_DOWNLOAD_BOOKING;
        }
        if (natGetDownloadState == 6) {
            return PelnoVelDownloadAsset.PelnoVelDownloadState.PELNOVEL_DOWNLOAD_BOOKING_FAILED;
        }
        return pelnoVelDownloadState;
    }

    @Override
    public void reviveLicense(PelnoVelDownloadAsset.PelnoVelLicenseRevivalReason pelnoVelLicenseRevivalReason, String str) throws PelnoVelLicenseRevivalException {
        // A null reason skips all work and falls through to the exception at the end, with code 1.
        if (pelnoVelLicenseRevivalReason != null) {
            // A null extra string is sent to native code as an empty string.
            if (str == null) {
                str = "";
            }
            // Listener registration comes first, so a non-zero result stops the method before any
            // native revival starts; that result becomes the exception code.
            int iRegisterLicenseRevivalListener = PelnoVelBaseService.getInstance().registerLicenseRevivalListener();
            if (iRegisterLicenseRevivalListener != 0) {
                throw new PelnoVelLicenseRevivalException(iRegisterLicenseRevivalListener, "Failed to register a license revival listener");
            }
            // Identifies the asset by record id and sends the reason as its integer value; 0 means
            // success.
            int iNatReviveLicense = natReviveLicense(getRecordId(), pelnoVelLicenseRevivalReason.getValue(), str);
            if (iNatReviveLicense == 0) {
                return;
            }
            // Any other native result is thrown as the exception code, without a message.
            throw new PelnoVelLicenseRevivalException(iNatReviveLicense);
        }
        throw new PelnoVelLicenseRevivalException(1, "License revival reason is undefined");
    }

    private native long natGetAvailableKBytes(long handle);

    private native long natGetAvailableMilliSec(long handle);

    private native int natGetDownloadState(long handle);

    private native int natGetDownloadedFailurePayload(long handle);

    private native int natGetDownloadedFailureReason(long handle);

    private native int natReviveLicense(long recordId, int reason, String str);
}
