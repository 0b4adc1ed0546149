package com.solvolia.pelnovel.api.media;

import com.solvolia.pelnovel.api.generic.PelnoVelIllegalStateException;

/**
 * Viewing session for a stream from a peer on the home network.
 */
public interface PelnoVelHomeNetworkStreamViewingSession extends PelnoVelStreamViewingSession {

	/**
	 * Start position of the stream; throws if the session's state forbids setting it.
	 */
	void setStartPos(int startPos) throws PelnoVelIllegalStateException;
}
