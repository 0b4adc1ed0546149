/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.download.PelnoVelDownloadAssetImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelDownloadAssetImpl.class)
public class ShadowPelnoVelDownloadAssetImpl extends ShadowPelnoVelAssetImpl {

	@Implementation
	protected int natGetDownloadState(long handle) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.asset(handle);
		return r == null ? 2 : r.state;
	}

	@Implementation
	protected long natGetAvailableMilliSec(long handle) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.asset(handle);
		return r == null ? 0 : r.done;
	}

	@Implementation
	protected long natGetAvailableKBytes(long handle) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.asset(handle);
		return r == null ? 0 : r.done / 1024;
	}

	@Implementation
	protected int natGetDownloadedFailureReason(long handle) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.asset(handle);
		return r == null ? PelnoVelNativeLayer.ASSET_NOT_FOUND : r.failureReason;
	}

	/** The licence side revives no licence. */
	@Implementation
	protected int natReviveLicense(long recordId, int reason, String data) {
		return PelnoVelNativeLayer.NO_LICENCE;
	}
}
