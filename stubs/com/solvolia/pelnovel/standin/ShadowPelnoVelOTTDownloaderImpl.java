/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.download.PelnoVelOTTDownloaderImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelOTTDownloaderImpl.class)
public class ShadowPelnoVelOTTDownloaderImpl extends ShadowPelnoVelDownloaderImpl {

	@Implementation
	protected int natEnableDownload(int sourceType) {
		PelnoVelNativeLayer.setDownloadEnabled(true);
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natDisableDownload(int sourceType) {
		PelnoVelNativeLayer.setDownloadEnabled(false);
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected boolean natIsDownloadEnabled(int sourceType) {
		return PelnoVelNativeLayer.isDownloadEnabled();
	}

	@Implementation
	protected int natPauseAssetDownload(long recordId) {
		return PelnoVelNativeLayer.pause(recordId);
	}

	@Implementation
	protected int natResumeAssetDownload(long recordId) {
		return PelnoVelNativeLayer.resume(recordId);
	}
}
