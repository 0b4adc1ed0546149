/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.generic.PelnoVelAssetListImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelAssetListImpl.class)
public class ShadowPelnoVelAssetListImpl {

	@Implementation
	protected long natNext(long nativeHandle) {
		return PelnoVelNativeLayer.next(nativeHandle);
	}

	@Implementation
	protected int natSize(long nativeHandle) {
		return PelnoVelNativeLayer.size(nativeHandle);
	}
}
