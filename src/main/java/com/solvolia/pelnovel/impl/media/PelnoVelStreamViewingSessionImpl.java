/*
 * Base for stream viewing sessions that adds network status, a content-response listener, a secure
 * session, the URL and the URL type on top of the generic viewing session. Each setter requires
 * state 1 and passes its value to native code keyed by viewingSessionHandle. Subclasses either
 * create that handle or adopt an existing one.
 */
package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.generic.PelnoVelIllegalStateException;
import com.solvolia.pelnovel.api.generic.PelnoVelURLType;
import com.solvolia.pelnovel.api.media.PelnoVelContentResponse;
import com.solvolia.pelnovel.api.media.PelnoVelOnContentResponseListener;
import com.solvolia.pelnovel.api.media.PelnoVelStreamViewingSession;
import com.solvolia.pelnovel.api.security.PelnoVelSecureSession;
import com.solvolia.pelnovel.impl.security.PelnoVelSecureSessionImpl;

/**
 * Implementation of PelnoVelStreamViewingSession that exposes an PelnoVelStreamViewingSessionImpl instance that can be used to control the playback of a single
 * stream.
 */
public abstract class PelnoVelStreamViewingSessionImpl extends PelnoVelViewingSessionImpl implements PelnoVelStreamViewingSession{
	private static final String CLASS_NAME = PelnoVelStreamViewingSessionImpl.class.getSimpleName();

	@Override
	public int[] getLastNetworkStatus() {
		
		// The native call writes into this two-element array in place, and the caller gets the
		// filled array back.
		int arrayLength=2;
		int[] array=new int[arrayLength];
		natGetLastNetworkStatus(viewingSessionHandle, array);

		return array;
		
	}

	private native void natGetLastNetworkStatus(long viewingSession, int[] array);
	
	@Override
	public void setOnContentResponseListener(
			PelnoVelOnContentResponseListener contentResponseListener) throws IllegalStateException {

		if (state != 1) {
			throwIllegalStateException("setOnContentResponseListener called in bad state");
		}
		// A null listener is ignored, and nothing is sent to native code.
		if (contentResponseListener==null){
			return;
		}
		
		if (state != 1) {
			throwIllegalStateException("setOnContentResponseListener called in bad state");
		}
		// Native code receives the wrapper, not the caller's listener. The wrapper gathers header
		// callbacks and hands itself to the listener once a response's headers are complete.
		PelnoVelContentReponseImpl contentReponseImpl=new PelnoVelContentReponseImpl(contentResponseListener);
		natSetContentResponseListener(viewingSessionHandle,contentReponseImpl);
	}
	
	private native void natSetContentResponseListener(long viewingSession, PelnoVelContentResponse listener);
	
	private native int natSetSecureSession(long viewingSession,long secureHandle);
	/**
	 * The secure session must be a PelnoVelSecureSessionImpl; only its native handle is passed. A
	 * null secure session is ignored.
	 */
	@Override
	public void setSecureSession(PelnoVelSecureSession secureSession) throws PelnoVelIllegalStateException {
		
		if (state != 1) {
			throwIllegalStateException("setSecureSession called in bad state");
		}
		if (secureSession==null){
			return;
		}
		
		// Any other PelnoVelSecureSession implementation fails this cast with ClassCastException.
		long handle=(((PelnoVelSecureSessionImpl)secureSession).getHandle());
		natSetSecureSession(viewingSessionHandle, handle);	
	}
	
	private native int natSetUrl(long viewingSession,String url);
	@Override
	public void setURL(String url) throws PelnoVelIllegalStateException {
		if (state != 1) {
			throwIllegalStateException("setURL called in bad state");
		}
		// Only null is mapped to ""; unlike the OTT setters, an empty string passes through
		// unchanged, which gives the same value.
		if (url==null){
			url="";
		}
		natSetUrl(viewingSessionHandle,url);		
	}
	
	private native int natSetUrlType(long viewingSession,int urlType);
	@Override
	public void setURLType(PelnoVelURLType type) throws PelnoVelIllegalStateException {
		if (state != 1) {
			throwIllegalStateException("setURLType called in bad state");
		}
		// No null check comes first, so a null type throws NullPointerException at getValue.
		natSetUrlType(viewingSessionHandle,type.getValue());		
	}


	/* (non-Javadoc)
	 * @see com.solvolia.pelnovel.api.media.PelnoVelViewingSession#toString()
	 */
	@Override
	public String toString() {
		return"";
	}
}
