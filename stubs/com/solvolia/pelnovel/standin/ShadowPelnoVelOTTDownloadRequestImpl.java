/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.download.PelnoVelOTTDownloadRequestImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelOTTDownloadRequestImpl.class)
public class ShadowPelnoVelOTTDownloadRequestImpl extends ShadowPelnoVelDownloadRequestImpl {

	@Implementation
	protected int natSetAssetId(long recordId, String assetId) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.record(recordId);
		if (r == null) return PelnoVelNativeLayer.GENERAL_ERROR;
		r.assetId = assetId;
		return PelnoVelNativeLayer.OK;
	}
}
