package com.solvolia.pelnovel.api.download;

import com.solvolia.pelnovel.api.generic.PelnoVelRuntimeException;

/**
 * Thrown when a download request or a download action fails.
 */
public class PelnoVelDownloadException extends PelnoVelRuntimeException {

	public PelnoVelDownloadException(int errorCode, String errorString) {
		super(errorCode, errorString);
	}

	public PelnoVelDownloadException(int errorCode) {
		// With only a code, the error string is empty, not null.
		this(errorCode, "");
	}
}
