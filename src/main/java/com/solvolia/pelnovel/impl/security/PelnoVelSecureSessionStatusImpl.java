/*
 * Immutable pair of codes taken from onSecureSessionStatus and carried in the session's broadcast;
 * receivers read them back through the two getters.
 */
package com.solvolia.pelnovel.impl.security;

import com.solvolia.pelnovel.api.security.PelnoVelSecureSessionStatus;

/**
 * A secure session's status and proximity status as put into its broadcast.
 */
public class PelnoVelSecureSessionStatusImpl implements PelnoVelSecureSessionStatus {

	private final int secureSessionStatus;
	private final int proximityStatus;

	public PelnoVelSecureSessionStatusImpl(int secureSessionStatus, int proximityStatus) {
		this.secureSessionStatus = secureSessionStatus;
		this.proximityStatus = proximityStatus;
	}

	@Override
	public int getProximityStatus() {
		return proximityStatus;
	}

	@Override
	public int getSecureSessionStatus() {
		return secureSessionStatus;
	}
}
