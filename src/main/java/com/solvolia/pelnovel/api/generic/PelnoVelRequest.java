package com.solvolia.pelnovel.api.generic;

/**
 * A request to the SDK for a piece of content.
 */
public interface PelnoVelRequest {

	/**
	 * Sets how the requested content is to be protected.
	 */
	void setProtectionType(PelnoVelProtectionType protectionType);
}
