/*
 * Configures a native OTT HLS stream viewing session before playback. Every setter requires state
 * 1 and turns a null or empty string into "" before its native call, so native code always
 * receives a non-null string. setSourceId and setToken go through setContentId and setDrmToken, so
 * they get the same checks. clone and the package-private constructor wrap an existing native
 * handle instead of creating a new session.
 */
package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.generic.PelnoVelIllegalStateException;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;
import com.solvolia.pelnovel.api.media.PelnoVelOTTStreamViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelStreamViewingSession;

/**
 * Implementation of PelnoVelOTTStreamViewingSession exposing an OTT stream viewing session instance that can be used to control the playback of a single
 * OTT stream.
 */
public final class PelnoVelOTTStreamViewingSessionImpl extends PelnoVelStreamViewingSessionImpl implements PelnoVelOTTStreamViewingSession{
	private static final String CLASS_NAME = PelnoVelOTTStreamViewingSessionImpl.class.getSimpleName();

	/*
	 * C'tor for class
	 */
	public PelnoVelOTTStreamViewingSessionImpl(PelnoVelStreamViewingSession.PelnoVelStreamViewingSessionType type) {
		super();

		// The caller picks the stream type, and the source type is always OTT HLS.
		createViewingSession(type.getValue(), PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS.getValue());

	}

	private native int natSetCDNManagerParameter(long viewingSession,String cdnManagerParam);
	@Override
	public void setCDNManagerParameter(String cdnManagerParam) throws PelnoVelIllegalStateException {

		if (state != 1) {
			throwIllegalStateException("setCDNManagerParameter called in bad state");
		}

		// Null and empty become the same value; for example, setCDNManagerParameter(null) sends
		// "".
		if ((cdnManagerParam == null) || (cdnManagerParam.length()==0)) {			
			cdnManagerParam="";
		}
		natSetCDNManagerParameter(viewingSessionHandle, cdnManagerParam);	

	}

	private native int natSetCDNParameter(long viewingSession,String cdnParam);
	@Override
	public void setCDNParameter(String cdnParam) {
		if (state != 1) {
			throwIllegalStateException("setCDNParameter called in bad state");
		}

		if ((cdnParam == null) || (cdnParam.length()==0)) {			
			cdnParam="";
		}
		natSetCDNParameter(viewingSessionHandle, cdnParam);	
	}

	private native int natSetContentId(long viewingSession,String contentID);
	@Override
	public void setContentId(String contentID) throws PelnoVelIllegalStateException {
		if (state != 1) {
			throwIllegalStateException("setContentId called in bad state");
		}

		if ((contentID == null) || (contentID.length()==0)) {			
			contentID="";
		}
		// The native return code is discarded, here and in the other setters.
		natSetContentId(viewingSessionHandle, contentID);	

	}

	private native int natSetOfferPacket(long viewingSession,String offerPacket);
	@Override
	public void setDrmOfferPacket(String offerPacket) throws PelnoVelIllegalStateException {
		if (state != 1) {
			throwIllegalStateException("setDrmOfferPacket called in bad state");
		}

		if ((offerPacket == null) || (offerPacket.length()==0)) {			
			offerPacket="";
		}
		natSetOfferPacket(viewingSessionHandle, offerPacket);	

	}

	private native int natSetToken(long viewingSession,String token);
	@Override
	public void setDrmToken(String token) throws PelnoVelIllegalStateException {
		if (state != 1) {
			throwIllegalStateException("setDrmToken called in bad state");
		}

		if ((token == null) || (token.length()==0)) {			
			token="";
		}
		natSetToken(viewingSessionHandle, token);	

	}

	@Override
	public void setSourceId(String sourceId) {
		// Delegates so the state check and null handling stay in one place; the source id is sent
		// as the content id.
		setContentId(sourceId);		
	}

	@Override
	public void setToken(String token) throws PelnoVelIllegalStateException {

		// The token goes through setDrmToken to natSetToken, with the same checks.
		setDrmToken(token);		
	}

	private native int natSetVendorAuthorizationData(long viewingSession,String vendorAuthorizationData);
	@Override
	public void setVendorAuthorizationData(String vendorAuthorizationData) throws PelnoVelIllegalStateException {
		if (state != 1) {
			throwIllegalStateException("setVendorAuthorizationData called in bad state");
		}

		if ((vendorAuthorizationData == null) || (vendorAuthorizationData.length()==0)) {			
			vendorAuthorizationData="";
		}
		natSetVendorAuthorizationData(viewingSessionHandle, vendorAuthorizationData);	

	}

	/* (non-Javadoc)
	 * @see com.solvolia.pelnovel.api.media.PelnoVelStreamViewingSession#clone()
	 */

	@Override
	public PelnoVelOTTStreamViewingSessionImpl clone() {
		// The copy shares this session's native handle, so calls on either object act on the same
		// native session.
		PelnoVelOTTStreamViewingSessionImpl session = new PelnoVelOTTStreamViewingSessionImpl(viewingSessionHandle);
		return session;
	}
	
	/**
	 * @param viewingSession handle of the native viewing session to wrap
	 */
	PelnoVelOTTStreamViewingSessionImpl(long viewingSession) {
		super();
		this.viewingSessionHandle = viewingSession;
	}

}
