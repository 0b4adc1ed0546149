/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.api.media.PelnoVelContentResponse;
import com.solvolia.pelnovel.impl.media.PelnoVelStreamViewingSessionImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelStreamViewingSessionImpl.class)
public class ShadowPelnoVelStreamViewingSessionImpl extends ShadowPelnoVelViewingSessionImpl {

	@Implementation
	protected int natSetUrl(long handle, String url) {
		PelnoVelNativeLayer.Viewing v = PelnoVelNativeLayer.viewing(handle);
		if (v == null) return PelnoVelNativeLayer.GENERAL_ERROR;
		v.url = url;
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natSetUrlType(long handle, int urlType) {
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natSetSecureSession(long handle, long secureHandle) {
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected void natGetLastNetworkStatus(long handle, int[] array) {
	}

	@Implementation
	protected void natSetContentResponseListener(long handle, PelnoVelContentResponse listener) {
	}
}
