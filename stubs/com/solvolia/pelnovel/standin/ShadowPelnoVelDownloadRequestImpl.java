/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.download.PelnoVelDownloadRequestImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelDownloadRequestImpl.class)
public class ShadowPelnoVelDownloadRequestImpl extends ShadowPelnoVelRequestImpl {

	@Implementation
	protected int natSetContentBitrate(long recordId, int bitrate) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.record(recordId);
		if (r == null) return PelnoVelNativeLayer.GENERAL_ERROR;
		r.bitrate = bitrate;
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natSetMetadata(long recordId, String metadata) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.record(recordId);
		if (r == null) return PelnoVelNativeLayer.GENERAL_ERROR;
		r.metadata = metadata;
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natSetUrl(long recordId, String url) {
		PelnoVelNativeLayer.Record r = PelnoVelNativeLayer.record(recordId);
		if (r == null) return PelnoVelNativeLayer.GENERAL_ERROR;
		r.url = url;
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natSetUrlType(long recordId, int urlType) {
		return PelnoVelNativeLayer.record(recordId) == null ? PelnoVelNativeLayer.GENERAL_ERROR : PelnoVelNativeLayer.OK;
	}
}
