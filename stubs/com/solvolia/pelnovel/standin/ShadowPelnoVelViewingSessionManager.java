/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.media.PelnoVelViewingSessionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The manager is found through its getInstance, so registering it needs nothing more. */
@Implements(PelnoVelViewingSessionManager.class)
public class ShadowPelnoVelViewingSessionManager {

	@Implementation
	protected void natRegisterViewingSessionManager() {
	}

	@Implementation
	protected void natRemoveViewingSessionManager() {
	}
}
