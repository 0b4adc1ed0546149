/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.generic.PelnoVelCatalogImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelCatalogImpl.class)
public class ShadowPelnoVelCatalogImpl {

	@Implementation
	protected long natCreateList(long nativeHandle, int offset, int limit) {
		return PelnoVelNativeLayer.createList(PelnoVelNativeLayer.assets(-1), offset, limit);
	}

	@Implementation
	protected int natDeleteAllAssets(long nativeHandle) {
		return PelnoVelNativeLayer.deleteAll();
	}

	@Implementation
	protected int natDeleteAsset(long nativeHandle, long recordId) {
		return PelnoVelNativeLayer.delete(recordId);
	}

	@Implementation
	protected long natGetAssetByRecordId(long nativeHandle, long recordId) {
		return PelnoVelNativeLayer.asset(recordId) == null ? 0 : recordId;
	}

	@Implementation
	protected int natGetTotalOfAssets(long nativeHandle) {
		return PelnoVelNativeLayer.assets(-1).size();
	}
}
