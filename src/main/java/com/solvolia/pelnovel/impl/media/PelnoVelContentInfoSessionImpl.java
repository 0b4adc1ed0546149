/*
 * Wraps a native query session for HLS content and exposes its content info and user data. The
 * constructor creates the native session with stream type 3. While state is 1,
 * setContentInfoRequest pushes the request fields into that session. getContentInfo builds a
 * PelnoVelContentInfoImpl from the native handle on first use. stop releases the native user data
 * and drops the cached info, so a later getContentInfo queries again.
 */
package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.generic.PelnoVelIllegalStateException;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;
import com.solvolia.pelnovel.api.generic.PelnoVelURLType;
import com.solvolia.pelnovel.api.media.PelnoVelContentInfo;
import com.solvolia.pelnovel.api.media.PelnoVelContentInfoRequest;
import com.solvolia.pelnovel.api.media.PelnoVelContentInfoSession;
import com.solvolia.pelnovel.api.media.PelnoVelViewingSession;

/**
 * Implementation of PelnoVelContentInfoSession that provide a viewing session for HLS content that allows to obtain information for content management or UI displays.
 */
public class PelnoVelContentInfoSessionImpl extends PelnoVelViewingSessionImpl implements PelnoVelContentInfoSession{

	private static final String CLASS_NAME = PelnoVelContentInfoSessionImpl.class.getSimpleName();
	/**
	 * Lazily built cache. It is null until the first getContentInfo call and becomes null again
	 * after stop.
	 */
	private PelnoVelContentInfo contentInfo = null;
	/**
	 * Passed to createViewingSession as the stream type of a query session.
	 */
	private int STREAM_TYPE_QUERY=3;

	/**
	 * C'tor for class
	 */
	public PelnoVelContentInfoSessionImpl() {
		super();

		// The source type is fixed to OTT HLS for every instance.
		createViewingSession(STREAM_TYPE_QUERY,PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS.getValue());

	}

	
	/**
	 * Two sessions are equal when they wrap the same native handle. The argument must be a
	 * PelnoVelContentInfoSessionImpl or the cast throws ClassCastException.
	 */
	@Override
	public boolean equals(PelnoVelContentInfoSession other) {

		if (other == null)
			return false;

		if (((PelnoVelContentInfoSessionImpl)other).viewingSessionHandle == this.viewingSessionHandle) 
			return true;

		return false; 
	}

	@Override
	public PelnoVelViewingSession clone() {
		return null;
	}

	@Override
	public PelnoVelContentInfo getContentInfo() throws IllegalStateException{

		// Populated once per cache lifetime, so repeated calls return the same object without
		// going back to the native layer.
		if (contentInfo == null){
			contentInfo = new PelnoVelContentInfoImpl();
			((PelnoVelContentInfoImpl)contentInfo).populateSelf(viewingSessionHandle);
		}
		return contentInfo;

	}

	private native Object natGetUserData(long viewingSession);
	@Override
	public Object getUserData() {

		// Both branches return the native result unchanged, null included.
		Object object=natGetUserData(viewingSessionHandle);
		if (object!=null){
			return object;
		}else{
			return null;
		}
	}

	@Override
	public void setContentInfoRequest(PelnoVelContentInfoRequest contentInfoRequest) throws IllegalStateException {

		if (state != 1) {
			throwIllegalStateException("startAsync called in bad state");
		}



		// The request must be a PelnoVelContentInfoRequestImpl; any other implementation fails
		// here with ClassCastException.
		PelnoVelContentInfoRequestImpl requestHandle=(PelnoVelContentInfoRequestImpl)contentInfoRequest;
		if (requestHandle.requestUrl!=null && requestHandle.requestUrl.length()>0){
			natSetUrl(viewingSessionHandle,requestHandle.requestUrl);
		}

		// The URL type must be set on the request. Unlike the other fields it is not checked, so a
		// null value throws NullPointerException at getValue.
		PelnoVelURLType u=requestHandle.requestUrlType;
		natSetUrlType(viewingSessionHandle,u.getValue());


		// Null or empty strings are skipped, so nothing is sent to the native session for that
		// field.
		if (requestHandle.requestAssetId!=null && requestHandle.requestAssetId.length()>0){
			natSetContentId(viewingSessionHandle, requestHandle.requestAssetId);
		}
		if (requestHandle.requestCDNParameter!=null && requestHandle.requestCDNParameter.length()>0){
			natSetCDNParameter(viewingSessionHandle, requestHandle.requestCDNParameter);
		}

		if (requestHandle.requestCDNManagerParameter!=null && requestHandle.requestCDNManagerParameter.length()>0){
			natSetCDNManagerParameter(viewingSessionHandle, requestHandle.requestCDNManagerParameter);
		}
		if (requestHandle.requestUserData!=null){
			natSetUserData(viewingSessionHandle, requestHandle.requestUserData);
		}


	}
	@Override
	public void startAsync() throws IllegalStateException {

		super.startAsync();
	}

	@Override
	public void stop() throws PelnoVelIllegalStateException{
		super.stop();
		// Runs after super.stop, using the same handle.
		natReleaseUserData(viewingSessionHandle);
		// Clearing the cache forces the next getContentInfo call to rebuild from the native layer.
		contentInfo = null;
	}


	/* (non-Javadoc)
	 * @see com.solvolia.pelnovel.api.media.PelnoVelViewingSession#toString()
	 */
	@Override
	public String toString() {
		return "";
	}

	private native int natSetUrl(long viewingSession,String url);
	private native int natSetUrlType(long viewingSession,int urlType);
	private native int natSetContentId(long viewingSession,String contentId);
	private native int natSetCDNParameter(long viewingSession,String url);
	private native int natSetCDNManagerParameter(long viewingSession,String url);
	private native int natSetUserData(long viewingSession,Object userData);
	private native int natReleaseUserData(long viewingSession);


}
