package com.solvolia.pelnovel.api.generic;

/**
 * Base of the SDK's exceptions: an error code next to the detail message.
 */
public class PelnoVelRuntimeException extends RuntimeException {

	/**
	 * Holds the code given by the thrower, often a nonzero native result.
	 */
	protected int errorCode;

	public PelnoVelRuntimeException(int errorCode, String errorString) {
		super(errorString);
		this.errorCode = errorCode;
	}
}
