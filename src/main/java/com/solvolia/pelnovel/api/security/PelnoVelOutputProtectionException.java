package com.solvolia.pelnovel.api.security;

import com.solvolia.pelnovel.api.generic.PelnoVelRuntimeException;

/**
  Exception class for handling output protection operations errors
 */
public class PelnoVelOutputProtectionException extends PelnoVelRuntimeException {

	/**
	 * PELNOVEL_OUTPUT_PROTECTION_FAILED
	 */
	public static final int PELNOVEL_OUTPUT_PROTECTION_FAILED = 0xAAA000BB;

	/**
	 * Constructs a new exception with the specified error code and detail message
	 * @param errorCode
	 * @param errorString
	 */
	public PelnoVelOutputProtectionException(int errorCode, String errorString) {
		// The code is kept in the base class's errorCode field, which toString() reads.
		super(errorCode, errorString);
	}

	/**
	 * Constructs a new exception with the specified error code and an empty detail message
	 * @param errorCode
	 */
	public PelnoVelOutputProtectionException(int errorCode) {
		// Passes an empty detail message so that the message is never null.
		this(errorCode, "");
	}

	/**
	 * Returns a human-readable description of the current exception that can be used by the application in order
	 * to understand the kind of exception that had been thrown
	 */
	@Override
	public String toString() {
		
		String strRet = "";
		
		// Only PELNOVEL_OUTPUT_PROTECTION_FAILED is named. Any other code leaves the empty string in
		// place.
		switch(errorCode)
		{
			case PELNOVEL_OUTPUT_PROTECTION_FAILED:
				strRet = "PELNOVEL_OUTPUT_PROTECTION_FAILED";
				break;
		}
		
		// This returns "" for unrecognised codes, unlike the catalog exception, which falls back
		// to a general name.
		return strRet;
	}
	
}
