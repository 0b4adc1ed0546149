package com.solvolia.pelnovel.api.media;

import com.solvolia.pelnovel.api.generic.PelnoVelRuntimeException;

/**
 * Thrown when watermark details are read for an action that has none.
 */
public class PelnoVelWaterMarkException extends PelnoVelRuntimeException {

	/**
	 * Carries the error code next to the message, like the other SDK exceptions.
	 */
	public PelnoVelWaterMarkException(int errorCode, String errorString) {
		super(errorCode, errorString);
	}
}
