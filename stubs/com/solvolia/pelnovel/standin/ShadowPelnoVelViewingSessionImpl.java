/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.media.PelnoVelViewingSessionImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelViewingSessionImpl.class)
public class ShadowPelnoVelViewingSessionImpl {

	@Implementation
	protected long natCreateViewingSession(int type, int flags) {
		return PelnoVelNativeLayer.createViewingSession(type, flags);
	}

	@Implementation
	protected void natStopViewingSession(long handle) {
		PelnoVelNativeLayer.stopViewing(handle);
	}

	@Implementation
	protected String natGetLocalUrl(long handle) {
		PelnoVelNativeLayer.Viewing v = PelnoVelNativeLayer.viewing(handle);
		return v == null ? null : v.url;
	}

	@Implementation
	protected int natStartAsync(long handle) {
		return PelnoVelNativeLayer.startViewing(handle);
	}

	@Implementation
	protected int natSetProtectionType(long handle, int protectionType) {
		PelnoVelNativeLayer.Viewing v = PelnoVelNativeLayer.viewing(handle);
		if (v == null) return PelnoVelNativeLayer.GENERAL_ERROR;
		v.protectionType = protectionType;
		return PelnoVelNativeLayer.OK;
	}
}
