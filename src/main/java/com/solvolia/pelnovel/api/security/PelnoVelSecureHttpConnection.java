package com.solvolia.pelnovel.api.security;

/**
 * Main interface managing the SecureHttpConnection session, 
 * this interface manages the opening and closing of a secure connection
 * <p> The user can set a listener for the connection and gets the header and body from the connection status   
 */
public interface PelnoVelSecureHttpConnection {

	/**
	 * Open a new secure connection with an HTTP server (SAC2)
	 * 
	 * @param httpMethod	Http method type of the connection
	 * @param strURL	URL for connection
	 * @param appSessionToken	Unique token to indicate the secure session to the application
	 * @param content	of the request
	 * @param sacType	SAC type of the connection
	 * @param sureHttpConnectionListener See {@link PelnoVelSecureHttpConnectionListener} for more information about events
	 * @throws PelnoVelSecureHttpConnectionException
	 */
	public void openSecureConnection(PelnoVelHttpMethod httpMethod,
			String strURL,
			String appSessionToken,
			byte[] content,
			int sacType,
			PelnoVelSecureHttpConnectionListener sureHttpConnectionListener) 
			throws PelnoVelSecureHttpConnectionException;
	
	/**
	 * When terminating a secure connection, the user should call to this API method
	 * @throws PelnoVelSecureHttpConnectionException
	 */
	public void destroySecureConnection() throws PelnoVelSecureHttpConnectionException;
	
	/**
	 * Cancel the action of creating a secure connection
	 * @throws PelnoVelSecureHttpConnectionException
	 */
	public void cancelSecureConnection() throws PelnoVelSecureHttpConnectionException;
	
	/**
	 * Represents all different SAC protocols that can be used by an application
	 * 
	 */
	public enum PelnoVelSacType {
		
		/**
		 * PELNOVEL_SAC_2
		 */
		PELNOVEL_SAC_2(1);
			
			/**
			 * This is the number sent for the connection type. openSecureConnection takes a plain
			 * int sacType, so callers pass getValue().
			 */
			private int value;
			
			PelnoVelSacType(int value) {
				this.value = value;
			}

			/**
			 * Returns the SAC type of the current object 
			 */
			public int getValue() {
				return value;
			}
			
			@Override
			public String toString() {
				String strRet = "";
				
				// With the single constant, the output is "PELNOVEL_SAC_2: 1". The default branch is
				// reached only if a constant is added without a case, and it then yields "".
				switch (this) {
				case PELNOVEL_SAC_2:
					strRet =  "PELNOVEL_SAC_2: " + value;
					break;
				default:
					break;
				
				}
				
				return strRet;
			}
		}
	
	
	/**
	 * Represents all different SAC HTTP methods that can be used by an application
	 * 
	 */
	public enum PelnoVelHttpMethod {
		
		/**
		 * PELNOVEL_HTTP_POST
		 */
		PELNOVEL_HTTP_POST(1), 
		
		/**
		 * PELNOVEL_HTTP_GET
		 */
		PELNOVEL_HTTP_GET(2), 
		
		/**
		 * PELNOVEL_HTTP_PUT
		 */
		PELNOVEL_HTTP_PUT(3), 
		
		/**
		 * PELNOVEL_HTTP_DELETE
		 */
		PELNOVEL_HTTP_DELETE(4), 
		
		/**
		 * PELNOVEL_HTTP_HEAD
		 */
		PELNOVEL_HTTP_HEAD(5);
		
		/**
		 * The codes run 1 to 5. Zero is not used by any method.
		 */
		private int value;
		
		PelnoVelHttpMethod(int value) {
			this.value = value;
		}
		
		/**
		 * Returns the http method of the current object 
		 */
		public int getValue() {
			return value;
		}
		
		@Override
		public String toString() {
			String strRet = "";
			
			// The output is the name plus the numeric code; for example, PELNOVEL_HTTP_GET gives
			// "PELNOVEL_HTTP_GET: 2". A new constant without a case would produce "".
			switch (this) {
			case PELNOVEL_HTTP_POST:
				strRet =  "PELNOVEL_HTTP_POST: " + value;
				break;
			case PELNOVEL_HTTP_GET:
				strRet =  "PELNOVEL_HTTP_GET: " + value;
				break;
			case PELNOVEL_HTTP_PUT:
				strRet =  "PELNOVEL_HTTP_PUT: " + value;
				break;
			case PELNOVEL_HTTP_DELETE:
				strRet =  "PELNOVEL_HTTP_DELETE: " + value;
				break;
			case PELNOVEL_HTTP_HEAD:
				strRet =  "PELNOVEL_HTTP_HEAD: " + value;
				break;
			}
			
			return strRet;
		}
	}
}
