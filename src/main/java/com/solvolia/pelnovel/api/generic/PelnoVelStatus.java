package com.solvolia.pelnovel.api.generic;

import java.io.Serializable;

/**
 * A status reported by the SDK in its broadcasts: a code and a payload.
 */
public interface PelnoVelStatus extends Serializable {

	/**
	 * Read by receivers of the status broadcast, where it travels as a serializable extra.
	 */
	int getStatusCode();

	int getStatusPayload();
}
