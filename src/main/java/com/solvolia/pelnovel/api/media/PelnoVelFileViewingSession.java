package com.solvolia.pelnovel.api.media;

import com.solvolia.pelnovel.api.generic.PelnoVelAsset;
import com.solvolia.pelnovel.api.generic.PelnoVelIllegalStateException;

/**
 * Viewing session for a locally downloaded asset.
 */
public interface PelnoVelFileViewingSession extends PelnoVelViewingSession {

	/**
	 * Picks the downloaded asset to play; throws if the session's state forbids it.
	 */
	void setAsset(PelnoVelAsset asset) throws PelnoVelIllegalStateException;
}
