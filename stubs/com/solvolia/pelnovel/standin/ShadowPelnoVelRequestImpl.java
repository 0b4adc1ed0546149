/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.generic.PelnoVelRequestImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelRequestImpl.class)
public class ShadowPelnoVelRequestImpl {

	@Implementation
	protected int natCreateRequest(int sourceType, long[] recordId) {
		return PelnoVelNativeLayer.createRequest(sourceType, recordId);
	}

	@Implementation
	protected int natSetProtectionType(long recordId, int protectionType) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.record(recordId);
		if (r == null) return PelnoVelNativeLayer.GENERAL_ERROR;
		r.protectionType = protectionType;
		return PelnoVelNativeLayer.OK;
	}
}
