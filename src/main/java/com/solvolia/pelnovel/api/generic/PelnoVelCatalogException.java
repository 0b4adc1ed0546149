package com.solvolia.pelnovel.api.generic;

/**
  Exception class for handling catalog operations errors
 */
public class PelnoVelCatalogException extends PelnoVelRuntimeException {

	/**
	 * PELNOVEL_CATALOG_LOCAL_CATALOG_NOT_AVAILABLE
	 */
	public static final int PELNOVEL_CATALOG_LOCAL_CATALOG_NOT_AVAILABLE = 0xFDC00001;
	
	/**
	 * PELNOVEL_CATALOG_GENERAL_ERROR
	 */
	public static final int PELNOVEL_CATALOG_GENERAL_ERROR = 0xFFFFFFFC;
	
	/**
	 * PELNOVEL_CATALOG_ASSET_COULD_NOT_BE_DELETED
	 */
	public static final int PELNOVEL_CATALOG_ASSET_COULD_NOT_BE_DELETED = 0xFDC00008;
	
	/**
	 * PELNOVEL_CATALOG_NO_STORAGE_OR_STORAGE_FULL
	 */
	public static final int PELNOVEL_CATALOG_NO_STORAGE_OR_STORAGE_FULL = 0xFDC00001;
	
	/**
	 * PELNOVEL_CATALOG_ASSET_NOT_FOUND
	 */
	public static final int PELNOVEL_CATALOG_ASSET_NOT_FOUND = 0xFE1001F9;
	
	/**
	 * PELNOVEL_CATALOG_SOME_ASSETS_COULD_NOT_BE_DELETED
	 */
	public static final int PELNOVEL_CATALOG_SOME_ASSETS_COULD_NOT_BE_DELETED = 0xFE1001F6;
	

	/**
	 * Constructs a new exception with the specified error code and detail message
	 * @param errorCode
	 * @param errorString
	 */
	public PelnoVelCatalogException(int errorCode, String errorString) {
		// The code is stored by the shared base class, and toString() below switches on it.
		super(errorCode, errorString);
	}

	/**
	 * Constructs a new exception with the specified error code and an empty detail message
	 * @param errorCode
	 */
	public PelnoVelCatalogException(int errorCode) {
		// An empty string, not null, is passed as the detail message when only a code is given.
		this(errorCode, "");
	}

	/**
	 * Returns a human-readable description of the current exception that can be used by the application in order
	 * to understand the kind of exception that had been thrown
	 */
	@Override
	public String toString() {
		
		// This is overwritten on every path, so the method never returns an empty string.
		String strRet = "";
		
		// Case labels must be distinct constants. LOCAL_CATALOG_NOT_AVAILABLE and
		// NO_STORAGE_OR_STORAGE_FULL share one value, so only one of them could ever get a case
		// here. Both currently fall to the default.
		switch(errorCode)
		{
			case PELNOVEL_CATALOG_GENERAL_ERROR:
				strRet = "PELNOVEL_CATALOG_GENERAL_ERROR";
				break;
			case PELNOVEL_CATALOG_ASSET_COULD_NOT_BE_DELETED:
				strRet = "PELNOVEL_CATALOG_ASSET_COULD_NOT_BE_DELETED";
				break;
			case PELNOVEL_CATALOG_ASSET_NOT_FOUND:
				strRet = "PELNOVEL_CATALOG_ASSET_NOT_FOUND";
				break;
			case PELNOVEL_CATALOG_SOME_ASSETS_COULD_NOT_BE_DELETED:
				strRet = "PELNOVEL_CATALOG_SOME_ASSETS_COULD_NOT_BE_DELETED";
				break;
			// Any code without its own case, including codes from other exception families, is
			// reported as PELNOVEL_CATALOG_GENERAL_ERROR.
			default: 
				strRet = "PELNOVEL_CATALOG_GENERAL_ERROR";
		}
	
		return strRet;	
	}
	
	
}
