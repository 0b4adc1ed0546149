/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.util.PelnoVelSecurityServices;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelSecurityServices.class)
public class ShadowPelnoVelSecurityServices {

	/** Answering a session guard challenge needs the keys an activated device gets: no answer. */
	@Implementation
	protected static String natGetSessionGuardParameters(String challenge) {
		return null;
	}
}
