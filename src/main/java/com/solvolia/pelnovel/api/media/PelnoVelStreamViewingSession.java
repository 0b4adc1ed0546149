/*
 * Extends the base viewing session with the inputs of a streamed source. These are its URL and URL
 * type, a secure session toward a home network peer, and a listener told of each content
 * response's HTTP headers. The session type enum carries a native code for live or VOD playback.
 */
package com.solvolia.pelnovel.api.media;

import com.solvolia.pelnovel.api.generic.PelnoVelIllegalStateException;
import com.solvolia.pelnovel.api.generic.PelnoVelURLType;
import com.solvolia.pelnovel.api.security.PelnoVelSecureSession;

/**
 * Viewing session for a stream.
 */
public interface PelnoVelStreamViewingSession extends PelnoVelViewingSession {

	/**
	 * Kind of stream a session plays; the value is handed to the native session.
	 */
	enum PelnoVelStreamViewingSessionType {
		/**
		 * The values equal the ordinals here, LIVE_STREAM 0 and VOD 1. Pass getValue, not
		 * ordinal(), as the native code, so that reordering or adding constants cannot change it.
		 */
		PELNOVEL_VIEWING_SESSION_TYPE_LIVE_STREAM(0),
		PELNOVEL_VIEWING_SESSION_TYPE_VOD(1);

		private int value;

		PelnoVelStreamViewingSessionType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	int[] getLastNetworkStatus();

	/**
	 * Declares java.lang.IllegalStateException, not the PelnoVelIllegalStateException that the
	 * other setters here declare.
	 */
	void setOnContentResponseListener(PelnoVelOnContentResponseListener contentResponseListener) throws IllegalStateException;

	void setSecureSession(PelnoVelSecureSession secureSession) throws PelnoVelIllegalStateException;

	void setURL(String url) throws PelnoVelIllegalStateException;

	void setURLType(PelnoVelURLType type) throws PelnoVelIllegalStateException;
}
