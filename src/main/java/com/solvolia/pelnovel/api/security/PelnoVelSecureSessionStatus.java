package com.solvolia.pelnovel.api.security;

import java.io.Serializable;

/**
 * The state of a secure session: its own status and the peer's proximity status (0 is success).
 */
public interface PelnoVelSecureSessionStatus extends Serializable {

	/**
	 * Zero means success; any other value is the failure code.
	 */
	int getProximityStatus();

	int getSecureSessionStatus();
}
