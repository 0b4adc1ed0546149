package com.solvolia.pelnovel.api.security;

import com.solvolia.pelnovel.api.generic.PelnoVelRuntimeException;

/**
 * Exception class for handling secure connection operations errors
 */
public class PelnoVelSecureHttpConnectionException extends PelnoVelRuntimeException {
	
	/**
	 * Internal error
	 */
	public static final int PELNOVEL_SECURE_CONNECTION_INTERNAL_ERROR=0xFDE00020;
	
	/**
	 * Failed to protect HTTPS data
	 */
	public static final int PELNOVEL_SECURE_CONNECTION_PROTECTION_FAILED=0xFDE0001E;

	/**
	 * Failed to recover from temporary error
	 */
	public static final int PELNOVEL_SECURE_CONNECTION_RECOVERY_FAILED=0xFDE0001F;
	
	/**
	 * Failed to handle error response
	 */
	public static final int PELNOVEL_SECURE_CONNECTION_INVALID_HANDLE=0xFDE00021;
	
	/**
	 * HTTP method is not supported
	 */
	public static final int PELNOVEL_SECURE_CONNECTION_UNSUPPORTED_METHOD=0xFDE00022;
	
	/**
	 * Https connection is not supported
	 */
	public static final int PELNOVEL_SECURE_CONNECTION_UNSUPPORTED_PROTOCOL=0xFDE00023;
	
	/**
	 * Failed to establish HTTPS connection
	 */
	public static final int PELNOVEL_SECURE_CONNECTION_COULDNT_CONNECT=0xFDE00026;

	/**
	 * HTTPS connection time is out, no response
	 */
	public static final int PELNOVEL_SECURE_CONNECTION_TIMEOUT=0xFDE00027;

	/**
	 * HTTPS connection is dropped
	 */
	public static final int PELNOVEL_SECURE_CONNECTION_DROPPED=0xFDE00028;

	/**
	 * HTTPS connection canceled successfully before the operation finished
	 */
	public static final int PELNOVEL_SECURE_CONNECTION_MESSAGE_CANCELED=0x7DE00025;	
	
	/**
	 * Constructs a new PelnoVelSecureHttpConnectionException exception with the specified detail message and exception code.
	 * @param errorCode
	 * @param errorString
	 */
	public PelnoVelSecureHttpConnectionException(int errorCode, String errorString) {
		// The code is kept in the base class's errorCode field, which toString() reads.
		super(errorCode, errorString);
	}

	/**
	 * Constructs a new PelnoVelSecureHttpConnectionException exception with the specified exception code and an empty detail message.
	 * @param errorCode
	 */
	public PelnoVelSecureHttpConnectionException(int errorCode) {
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
		
		// Each code maps to its constant's name. Codes not listed, including those from other
		// exception families, produce an empty string.
		switch(errorCode)
		{
			case PELNOVEL_SECURE_CONNECTION_INTERNAL_ERROR:
				strRet = "PELNOVEL_SECURE_CONNECTION_INTERNAL_ERROR";
				break;
			case PELNOVEL_SECURE_CONNECTION_PROTECTION_FAILED:
				strRet = "PELNOVEL_SECURE_CONNECTION_PROTECTION_FAILED";
				break;
			case PELNOVEL_SECURE_CONNECTION_RECOVERY_FAILED:
				strRet = "PELNOVEL_SECURE_CONNECTION_RECOVERY_FAILED";
				break;
			case PELNOVEL_SECURE_CONNECTION_INVALID_HANDLE:
				strRet = "PELNOVEL_SECURE_CONNECTION_INVALID_HANDLE";
				break;
			case PELNOVEL_SECURE_CONNECTION_UNSUPPORTED_METHOD:
				strRet = "PELNOVEL_SECURE_CONNECTION_UNSUPPORTED_METHOD";
				break;
			case PELNOVEL_SECURE_CONNECTION_UNSUPPORTED_PROTOCOL:
				strRet = "PELNOVEL_SECURE_CONNECTION_UNSUPPORTED_PROTOCOL";
				break;
			case PELNOVEL_SECURE_CONNECTION_COULDNT_CONNECT:
				strRet = "PELNOVEL_SECURE_CONNECTION_COULDNT_CONNECT";
				break;
			case PELNOVEL_SECURE_CONNECTION_TIMEOUT:
				strRet = "PELNOVEL_SECURE_CONNECTION_TIMEOUT";
				break;
			case PELNOVEL_SECURE_CONNECTION_DROPPED:
				strRet = "PELNOVEL_SECURE_CONNECTION_DROPPED";
				break;
			// MESSAGE_CANCELED has a different high byte from the other codes here, 0x7D rather
			// than 0xFD. It still has its own case and is named like the others.
			case PELNOVEL_SECURE_CONNECTION_MESSAGE_CANCELED:
				strRet = "PELNOVEL_SECURE_CONNECTION_MESSAGE_CANCELED";
				break;
		}
		
		// This is "" when no case matched, so callers cannot treat an empty result as a known
		// error name.
		return strRet;
	}

}
