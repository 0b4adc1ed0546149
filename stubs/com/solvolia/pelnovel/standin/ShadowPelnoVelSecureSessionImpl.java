/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.security.PelnoVelSecureSessionImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(PelnoVelSecureSessionImpl.class)
public class ShadowPelnoVelSecureSessionImpl {

	@RealObject
	private PelnoVelSecureSessionImpl realObject;

	@Implementation
	protected long natCreateSecureSession() {
		return PelnoVelNativeLayer.createSecureSession();
	}

	@Implementation
	protected int natSetPeerIP(long handle, String peerIp) {
		PelnoVelNativeLayer.Secure s = PelnoVelNativeLayer.secure(handle);
		if (s == null) return PelnoVelNativeLayer.GENERAL_ERROR;
		s.peerIp = peerIp;
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natSetPeerPort(long handle, int peerPort) {
		PelnoVelNativeLayer.Secure s = PelnoVelNativeLayer.secure(handle);
		if (s == null) return PelnoVelNativeLayer.GENERAL_ERROR;
		s.peerPort = peerPort;
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natOpenAsync(long handle) {
		return PelnoVelNativeLayer.openSecureSession(realObject, handle);
	}

	@Implementation
	protected int natClose(long handle) {
		return PelnoVelNativeLayer.closeSecureSession(handle);
	}
}
