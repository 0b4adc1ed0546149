/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.generic.PelnoVelAssetImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** An asset handle is its record id. */
@Implements(PelnoVelAssetImpl.class)
public class ShadowPelnoVelAssetImpl {

	@Implementation
	protected long natGetRecordId(long handle) {
		return handle;
	}

	@Implementation
	protected String natGetAssetId(long handle) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.asset(handle);
		return r == null ? "" : r.assetId;
	}

	@Implementation
	protected int natGetSourceType(long handle) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.asset(handle);
		return r == null ? -1 : r.sourceType;
	}

	@Implementation
	protected int natGetContentBitrate(long handle) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.asset(handle);
		return r == null ? 0 : r.bitrate;
	}

	@Implementation
	protected long natGetDuration(long handle) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.asset(handle);
		return r == null ? 0 : Math.max(r.length, r.done);
	}

	@Implementation
	protected int natGetTimeLeftToExpiry(long handle) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.asset(handle);
		return r == null ? 0 : PelnoVelNativeLayer.minutesLeft(r);
	}

	@Implementation
	protected String natGetCustomMetadataJSON(long handle) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.asset(handle);
		return r == null ? "" : r.metadata;
	}

	@Implementation
	protected int natSetCustomMetadataJSON(long handle, String json) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.asset(handle);
		if (r == null) return -32505340;
		r.metadata = json;
		return PelnoVelNativeLayer.OK;
	}
}
