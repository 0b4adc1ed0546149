/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.generic.PelnoVelLocalCatalogImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelLocalCatalogImpl.class)
public class ShadowPelnoVelLocalCatalogImpl extends ShadowPelnoVelCatalogImpl {

	/** The catalog exists once the library is initialised. */
	@Implementation
	protected static long natGetLocalAssetCatalog() {
		return PelnoVelNativeLayer.isInitialized() ? 1 : 0;
	}
}
