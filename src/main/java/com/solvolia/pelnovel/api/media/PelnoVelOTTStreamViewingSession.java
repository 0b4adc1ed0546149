/*
 * Adds the OTT inputs to a stream viewing session: content and source identifiers, tokens, CDN
 * parameters, DRM data and vendor authorisation data. They overlap the setters of
 * PelnoVelOTTDownloadRequest.
 */
package com.solvolia.pelnovel.api.media;

import com.solvolia.pelnovel.api.generic.PelnoVelIllegalStateException;

/**
 * Viewing session for an OTT (HLS) stream.
 */
public interface PelnoVelOTTStreamViewingSession extends PelnoVelStreamViewingSession {

	/**
	 * Six of the eight setters declare PelnoVelIllegalStateException, which is thrown when the
	 * session's state does not allow the call. setCDNParameter and setSourceId declare none.
	 */
	void setCDNManagerParameter(String cdnManagerParam) throws PelnoVelIllegalStateException;

	void setCDNParameter(String cdnParam);

	void setContentId(String contentID) throws PelnoVelIllegalStateException;

	void setDrmOfferPacket(String offerPacket) throws PelnoVelIllegalStateException;

	void setDrmToken(String token) throws PelnoVelIllegalStateException;

	void setSourceId(String sourceId);

	void setToken(String token) throws PelnoVelIllegalStateException;

	void setVendorAuthorizationData(String vendorAuthorizationData) throws PelnoVelIllegalStateException;
}
