/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.media.PelnoVelOTTStreamViewingSessionImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The DRM parameters are taken and not used: no licence is asked for without activation. */
@Implements(PelnoVelOTTStreamViewingSessionImpl.class)
public class ShadowPelnoVelOTTStreamViewingSessionImpl extends ShadowPelnoVelStreamViewingSessionImpl {

	@Implementation
	protected int natSetCDNManagerParameter(long handle, String value) {
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natSetCDNParameter(long handle, String value) {
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natSetContentId(long handle, String value) {
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natSetOfferPacket(long handle, String value) {
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natSetToken(long handle, String value) {
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natSetVendorAuthorizationData(long handle, String value) {
		return PelnoVelNativeLayer.OK;
	}
}
