/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.download.PelnoVelDownloaderImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelDownloaderImpl.class)
public class ShadowPelnoVelDownloaderImpl {

	@Implementation
	protected int natAddDownloadRequest(long recordId) {
		return PelnoVelNativeLayer.addDownload(recordId);
	}

	@Implementation
	protected long natCreateList(int sourceType, int start, int count) {
		return PelnoVelNativeLayer.createList(PelnoVelNativeLayer.assets(sourceType), start, count);
	}

	@Implementation
	protected int natGetTotalOfDownloadRequests(int sourceType) {
		return PelnoVelNativeLayer.assets(sourceType).size();
	}
}
