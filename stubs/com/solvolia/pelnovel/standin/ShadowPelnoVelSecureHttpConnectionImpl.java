/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.api.security.PelnoVelSecureHttpConnectionException;
import com.solvolia.pelnovel.impl.security.PelnoVelSecureHttpConnectionImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelSecureHttpConnectionImpl.class)
public class ShadowPelnoVelSecureHttpConnectionImpl {

	/** The secure (SAC) protocol needs the device's keys, which it has not: refused. */
	@Implementation
	protected int natOpenSecureConnection(int httpMethod, String url, String appSessionToken, byte[] content, int sacType, long[] handle) {
		return PelnoVelSecureHttpConnectionException.PELNOVEL_SECURE_CONNECTION_PROTECTION_FAILED;
	}
}
