package com.solvolia.pelnovel.api.download;

import com.solvolia.pelnovel.api.generic.PelnoVelRuntimeException;

/**
 * Thrown when the licence of a downloaded asset cannot be revived.
 */
public class PelnoVelLicenseRevivalException extends PelnoVelRuntimeException {

	public PelnoVelLicenseRevivalException(int errorCode, String errorString) {
		super(errorCode, errorString);
	}

	public PelnoVelLicenseRevivalException(int errorCode) {
		// With only a code, the error string is empty, not null.
		this(errorCode, "");
	}
}
