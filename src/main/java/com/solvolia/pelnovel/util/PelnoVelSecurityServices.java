package com.solvolia.pelnovel.util;

/**
 * Security services of the device's DRM agent.
 */
public final class PelnoVelSecurityServices {

	private PelnoVelSecurityServices() {
	}

	/**
	 * Answers a session guard challenge with the device's parameters, as a JSON object of names
	 * and values; null when the device cannot answer.
	 */
	public static String getSessionGuardParameters(String challenge) {
		// A null challenge is sent as an empty string; a null result means the device cannot
		// answer.
		return natGetSessionGuardParameters(challenge == null ? "" : challenge);
	}

	private static native String natGetSessionGuardParameters(String challenge);
}
