package com.solvolia.pelnovel.api.download;

import com.solvolia.pelnovel.api.generic.PelnoVelAsset;

/**
 * An asset being downloaded, or downloaded, by the SDK.
 */
public interface PelnoVelDownloadAsset extends PelnoVelAsset {

	/**
	 * Download states; the value is the native code (INITIALIZING is -1, so values and ordinals
	 * differ).
	 */
	enum PelnoVelDownloadState {
		/**
		 * Pass getValue to native code, never ordinal(): DOWNLOADING has ordinal 1 but value 0.
		 */
		PELNOVEL_INITIALIZING(-1),
		PELNOVEL_DOWNLOADING(0),
		PELNOVEL_DOWNLOAD_COMPLETED(1),
		PELNOVEL_DOWNLOAD_FAILED(2),
		PELNOVEL_DOWNLOAD_PAUSED(3),
		PELNOVEL_DOWNLOAD_QUEUED(4),
		PELNOVEL_DOWNLOAD_BOOKING(5),
		PELNOVEL_DOWNLOAD_BOOKING_FAILED(6);

		private int value;

		PelnoVelDownloadState(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Why a licence is to be revived; the value is the native code.
	 */
	enum PelnoVelLicenseRevivalReason {
		/**
		 * No constants are declared, so reviveLicense can only be given a null reason.
		 */
		;

		private int value;

		PelnoVelLicenseRevivalReason(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	long getAvailableKBytes();

	long getAvailableMilliSec();

	int getDownloadFailurePayload();

	int getDownloadFailureReason();

	PelnoVelDownloadState getDownloadState();

	void reviveLicense(PelnoVelLicenseRevivalReason reason, String str) throws PelnoVelLicenseRevivalException;
}
