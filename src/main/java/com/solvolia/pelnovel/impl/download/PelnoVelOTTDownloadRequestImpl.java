/*
 * Builds a download request for OTT HLS content. The constructor fixes that source type, and each
 * setter passes one value to the native record identified by recordId, ignoring the native result.
 * String setters send null as an empty string. The array setters send the names of the given audio
 * or subtitle infos together with their count.
 */
package com.solvolia.pelnovel.impl.download;

import com.solvolia.pelnovel.api.download.PelnoVelDownloadException;
import com.solvolia.pelnovel.api.download.PelnoVelOTTDownloadRequest;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;
import com.solvolia.pelnovel.api.media.PelnoVelAudioInfo;
import com.solvolia.pelnovel.api.media.PelnoVelSubtitle;
import com.solvolia.pelnovel.api.media.PelnoVelSubtitleInfo;

public final class PelnoVelOTTDownloadRequestImpl extends PelnoVelDownloadRequestImpl implements PelnoVelOTTDownloadRequest {

    private static final String CLASS_NAME = "PelnoVelOTTDownloadRequestImpl";

    /**
     * The declared PelnoVelDownloadException can come only from the superclass constructor, since
     * nothing else runs here.
     */
    public PelnoVelOTTDownloadRequestImpl() throws PelnoVelDownloadException {
        super(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS);
    }

    private native int natSetAssetId(long recordId, String str);

    private native int natSetAudioLanguages(long recordId, String[] languages, int count);

    private native int natSetCDNManagerParameter(long recordId, String str);

    private native int natSetCDNParameter(long recordId, String str);

    private native int natSetDrmOfferPacket(long recordId, String str);

    private native int natSetSubtitleLanguages(long recordId, int subtitleType, String[] languages, int count);

    private native int natSetToken(long recordId, String str);

    private native int natSetVendorAuthorizationData(long recordId, String str);

    @Override
    public void setAssetId(String str) {
        if (str == null) {
            str = "";
        }
        natSetAssetId(this.recordId, str);
    }

    @Override
    public void setAudioInfo(PelnoVelAudioInfo[] pelnoVelAudioInfoArr) {
        // A null or empty array returns without any native call.
        if (pelnoVelAudioInfoArr == null || pelnoVelAudioInfoArr.length == 0) {
            return;
        }
        int length = pelnoVelAudioInfoArr.length;
        String[] strArr = new String[length];
        for (int i = 0; i < pelnoVelAudioInfoArr.length; i++) {
            // Only each info's name is sent, and a null element throws NullPointerException. For
            // two infos named "en" and "fr", the native call receives ["en", "fr"] and 2.
            strArr[i] = pelnoVelAudioInfoArr[i].getName();
        }
        natSetAudioLanguages(this.recordId, strArr, length);
    }

    @Override
    public void setCDNManagerParameter(String str) {
        if (str == null) {
            str = "";
        }
        natSetCDNManagerParameter(this.recordId, str);
    }

    @Override
    public void setCDNParameter(String str) {
        if (str == null) {
            str = "";
        }
        natSetCDNParameter(this.recordId, str);
    }

    @Override
    public void setDrmOfferPacket(String str) {
        if (str == null) {
            str = "";
        }
        natSetDrmOfferPacket(this.recordId, str);
    }

    @Override
    public void setDrmToken(String str) {
        if (str == null) {
            str = "";
        }
        // The DRM token is stored through the native setter named natSetToken.
        natSetToken(this.recordId, str);
    }

    @Override
    public void setSubtitleInfo(PelnoVelSubtitleInfo[] pelnoVelSubtitleInfoArr) {
        // A null or empty array returns without any native call, as in setAudioInfo.
        if (pelnoVelSubtitleInfoArr == null || pelnoVelSubtitleInfoArr.length == 0) {
            return;
        }
        int length = pelnoVelSubtitleInfoArr.length;
        String[] strArr = new String[length];
        for (int i = 0; i < pelnoVelSubtitleInfoArr.length; i++) {
            strArr[i] = pelnoVelSubtitleInfoArr[i].getName();
        }
        // The subtitle type sent is always WebVTT, whatever the given infos describe.
        natSetSubtitleLanguages(this.recordId, PelnoVelSubtitle.PelnoVelSubtitleType.PELNOVEL_SUBTITLE_TYPE_WEBVTT.getValue(), strArr, length);
    }

    @Override
    public void setVendorAuthorizationData(String str) {
        if (str == null) {
            str = "";
        }
        natSetVendorAuthorizationData(this.recordId, str);
    }
}
