/*
 * Lazily created holder with no state: getInstance builds the object on its first call and returns
 * that same object on each later call.
 */
package com.solvolia.pelnovel.impl.security;

import com.solvolia.pelnovel.api.security.PelnoVelOutputProtection;

/**
 * The output protection singleton.
 */
public final class PelnoVelOutputProtectionImpl implements PelnoVelOutputProtection {

	private static PelnoVelOutputProtectionImpl instance;

	public static PelnoVelOutputProtectionImpl getInstance() {
		if (instance == null) {
			instance = new PelnoVelOutputProtectionImpl();
		}
		return instance;
	}
}
