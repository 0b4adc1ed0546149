/*
 * Drives one native secure HTTP connection through a handle. openSecureConnection stores the
 * handle that the native layer writes, and cancelSecureConnection and destroySecureConnection pass
 * it back. Each native call reports success as 0. Destroy resets the handle only when it succeeds.
 */
package com.solvolia.pelnovel.impl.security;

import com.solvolia.pelnovel.api.security.PelnoVelSecureHttpConnection;
import com.solvolia.pelnovel.api.security.PelnoVelSecureHttpConnectionException;
import com.solvolia.pelnovel.api.security.PelnoVelSecureHttpConnectionListener;

/**
 * Secure (SAC) HTTP connection backed by a native handle; a nonzero native result is thrown as the
 * exception code.
 */
public final class PelnoVelSecureHttpConnectionImpl implements PelnoVelSecureHttpConnection {

	/**
	 * 0 until an open succeeds, and 0 again after a successful destroy; cancel leaves it
	 * unchanged.
	 */
	private long nativeHandle = 0;
	private PelnoVelSecureHttpConnectionListener listener;

	@Override
	public void openSecureConnection(PelnoVelHttpMethod httpMethod, String strURL, String appSessionToken,
			byte[] content, int sacType, PelnoVelSecureHttpConnectionListener listener)
			throws PelnoVelSecureHttpConnectionException {
		this.listener = listener;
		// One-element out parameter: the native side writes the new connection handle into slot 0.
		long[] handle = new long[1];
		int result = natOpenSecureConnection(httpMethod.getValue(), strURL, appSessionToken,
				content == null ? new byte[0] : content, sacType, handle);
		if (result != 0) {
			throw new PelnoVelSecureHttpConnectionException(result, "Failed to open the secure connection");
		}
		// Stored only after a zero result, so a failed open keeps the previous handle.
		nativeHandle = handle[0];
	}

	@Override
	public void destroySecureConnection() throws PelnoVelSecureHttpConnectionException {
		int result = natDestroySecureConnection(nativeHandle);
		if (result != 0) {
			throw new PelnoVelSecureHttpConnectionException(result);
		}
		// Cleared only on success, so after a failed destroy the handle is kept for another
		// attempt.
		nativeHandle = 0;
	}

	@Override
	public void cancelSecureConnection() throws PelnoVelSecureHttpConnectionException {
		int result = natCancelSecureConnection(nativeHandle);
		if (result != 0) {
			throw new PelnoVelSecureHttpConnectionException(result);
		}
	}

	private native int natOpenSecureConnection(int httpMethod, String url, String appSessionToken,
			byte[] content, int sacType, long[] handle);

	private native int natDestroySecureConnection(long handle);

	private native int natCancelSecureConnection(long handle);
}
