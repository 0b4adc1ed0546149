package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.generic.PelnoVelIllegalStateException;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;
import com.solvolia.pelnovel.api.media.PelnoVelHomeNetworkStreamViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelStreamViewingSession;

/**
 * Implementation of PelnoVelHomeNetworkStreamViewingSession exposing an PelnoVelHomeNetworkStreamViewingSession instance that can be used to control the playback of a single
 * DLNA stream.
 */
public final class PelnoVelHomeNetworkStreamViewingSessionImpl extends PelnoVelStreamViewingSessionImpl implements PelnoVelHomeNetworkStreamViewingSession{

	private static final String CLASS_NAME = PelnoVelHomeNetworkStreamViewingSessionImpl.class.getSimpleName();

	/*
	 * C'tor for class
	 */

	public PelnoVelHomeNetworkStreamViewingSessionImpl(PelnoVelStreamViewingSession.PelnoVelStreamViewingSessionType type) {
			// The stream type comes from the caller, and the source is always DLNA home network.
			super();
			
			createViewingSession(type.getValue(),PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_HOMENETWORK_DLNA.getValue());
			
	}

	/* (non-Javadoc)
	 * @see com.solvolia.pelnovel.api.media.PelnoVelHomeNetworkStreamViewingSession#setStartPos(int)
	 */
	private native int natSetStartPos(long viewingSessionHandle, int startPos);

	/**
	 * Only allowed in state 1; the start position is passed to the native layer unchanged.
	 */
	@Override
	public void setStartPos(int startPos) throws PelnoVelIllegalStateException {
		if (state != 1) {
			throwIllegalStateException("setURL called in bad state");
		}
		natSetStartPos(viewingSessionHandle, startPos);	
	}

	/* (non-Javadoc)
	 * @see com.solvolia.pelnovel.api.media.PelnoVelStreamViewingSession#clone()
	 */

	@Override
	public PelnoVelHomeNetworkStreamViewingSessionImpl clone() {
		PelnoVelHomeNetworkStreamViewingSessionImpl session = new PelnoVelHomeNetworkStreamViewingSessionImpl(viewingSessionHandle);
		return session;
	}
	
	/**
	 * @param viewingSession handle of the native viewing session to wrap
	 */
	private PelnoVelHomeNetworkStreamViewingSessionImpl(long viewingSession) {
		super();
		this.viewingSessionHandle = viewingSession;
	}

}
