/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.media.PelnoVelHomeNetworkStreamViewingSessionImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelHomeNetworkStreamViewingSessionImpl.class)
public class ShadowPelnoVelHomeNetworkStreamViewingSessionImpl extends ShadowPelnoVelStreamViewingSessionImpl {

	@Implementation
	protected int natSetStartPos(long handle, int startPos) {
		return PelnoVelNativeLayer.OK;
	}
}
