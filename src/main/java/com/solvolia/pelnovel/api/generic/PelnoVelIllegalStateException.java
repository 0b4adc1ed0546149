package com.solvolia.pelnovel.api.generic;

/**
 * Thrown when an object is used in a state that does not allow the call.
 */
public class PelnoVelIllegalStateException extends PelnoVelRuntimeException {

	/**
	 * The code is kept next to the message and reaches the base class unchanged.
	 */
	public PelnoVelIllegalStateException(int errorCode, String errorString) {
		super(errorCode, errorString);
	}
}
