package com.solvolia.pelnovel.api.download;

import com.solvolia.pelnovel.api.security.PelnoVelSecureSession;

/**
 * Download request for content from a peer on the home network.
 */
public interface PelnoVelHomeNetworkDownloadRequest extends PelnoVelDownloadRequest {

	void setSecureSession(PelnoVelSecureSession secureSession);
}
