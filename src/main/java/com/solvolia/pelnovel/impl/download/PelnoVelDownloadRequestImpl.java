/*
 * Base for download requests: the subclass constructor fixes the source type, and each setter
 * forwards one value to the native record named by the inherited recordId. The native result is
 * discarded. Null strings are sent as empty strings.
 */
package com.solvolia.pelnovel.impl.download;

import com.solvolia.pelnovel.api.download.PelnoVelDownloadRequest;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;
import com.solvolia.pelnovel.api.generic.PelnoVelURLType;
import com.solvolia.pelnovel.impl.generic.PelnoVelRequestImpl;

public abstract class PelnoVelDownloadRequestImpl extends PelnoVelRequestImpl implements PelnoVelDownloadRequest {

    private static final String CLASS_NAME = "PelnoVelDownloadRequestImpl";

    protected PelnoVelDownloadRequestImpl(PelnoVelSourceType pelnoVelSourceType) {
        super(pelnoVelSourceType);
    }

    @Override
    public void setContentBitrate(int bitrate) {
        // The bitrate is passed as given, with no range check.
        natSetContentBitrate(this.recordId, bitrate);
    }

    @Override
    public void setMetadata(String str) {
        if (str == null) {
            str = "";
        }
        natSetMetadata(this.recordId, str);
    }

    @Override
    public void setUrl(String str) {
        if (str == null) {
            str = "";
        }
        natSetUrl(this.recordId, str);
    }

    @Override
    public void setUrlType(PelnoVelURLType pelnoVelURLType) {
        // A null URL type throws NullPointerException before any native call.
        natSetUrlType(this.recordId, pelnoVelURLType.getValue());
    }

    public String toString() {
        // For record id 42 this gives "Download request 42".
        return "Download request " + this.recordId;
    }

    private native int natSetContentBitrate(long recordId, int bitrate);

    private native int natSetMetadata(long recordId, String str);

    private native int natSetUrl(long recordId, String str);

    private native int natSetUrlType(long recordId, int urlType);
}
