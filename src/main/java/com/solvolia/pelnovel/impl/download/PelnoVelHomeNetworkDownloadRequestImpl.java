package com.solvolia.pelnovel.impl.download;

import com.solvolia.pelnovel.api.download.PelnoVelDownloadException;
import com.solvolia.pelnovel.api.download.PelnoVelHomeNetworkDownloadRequest;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;
import com.solvolia.pelnovel.api.security.PelnoVelSecureSession;
import com.solvolia.pelnovel.impl.security.PelnoVelSecureSessionImpl;

/**
 * Home network (DLNA) download request; the secure session toward the peer goes with it.
 */
public final class PelnoVelHomeNetworkDownloadRequestImpl extends PelnoVelDownloadRequestImpl implements PelnoVelHomeNetworkDownloadRequest {

    public PelnoVelHomeNetworkDownloadRequestImpl() throws PelnoVelDownloadException {
        // Every request of this class is fixed to the home network DLNA source type.
        super(PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_HOMENETWORK_DLNA);
    }

    /**
     * A null session is sent as handle 0 (no secure session).
     */
    @Override
    public void setSecureSession(PelnoVelSecureSession secureSession) {
        // Any session other than PelnoVelSecureSessionImpl fails this cast with
        // ClassCastException, since only it carries a native handle.
        long handle = (secureSession == null) ? 0 : ((PelnoVelSecureSessionImpl) secureSession).getHandle();
        natSetSecureSession(this.recordId, handle);
    }

    private native int natSetSecureSession(long recordId, long secureHandle);
}
