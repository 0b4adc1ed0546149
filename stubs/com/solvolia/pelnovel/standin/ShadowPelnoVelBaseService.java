/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.base.PelnoVelBaseService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelBaseService.class)
public class ShadowPelnoVelBaseService {

	@Implementation
	protected int natRegisterLicenseRevivalListener() {
		return PelnoVelNativeLayer.OK;
	}
}
