/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.download.PelnoVelHomeNetworkDownloadRequestImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelHomeNetworkDownloadRequestImpl.class)
public class ShadowPelnoVelHomeNetworkDownloadRequestImpl extends ShadowPelnoVelDownloadRequestImpl {

	@Implementation
	protected int natSetSecureSession(long recordId, long secureHandle) {
		return PelnoVelNativeLayer.record(recordId) == null ? PelnoVelNativeLayer.GENERAL_ERROR : PelnoVelNativeLayer.OK;
	}
}
