/*
 * Wraps one native secure session created in the constructor. Its handle goes to every native call
 * and is read by home network download requests through getHandle. setPeerIP and setPeerPort pass
 * the peer to the native session, openAsync starts opening it and throws on a nonzero result, and
 * close ends it. Status reports come back through onSecureSessionStatus.
 */
package com.solvolia.pelnovel.impl.security;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvolia.pelnovel.api.generic.PelnoVelRuntimeException;
import com.solvolia.pelnovel.api.security.PelnoVelSecureSession;
import com.solvolia.pelnovel.impl.base.PelnoVelBaseService;

/**
 * Secure session toward a home network peer, backed by a native handle. The native layer reports
 * each state through onSecureSessionStatus, which is broadcast.
 */
public final class PelnoVelSecureSessionImpl implements PelnoVelSecureSession {

	/**
	 * Final: each object keeps its one native session for its whole life, including after close.
	 */
	private final long nativeHandle;

	public PelnoVelSecureSessionImpl() {
		nativeHandle = natCreateSecureSession();
	}

	public long getHandle() {
		return nativeHandle;
	}

	@Override
	public void setPeerIP(String peerIp) {
		// A null address is passed as an empty string.
		natSetPeerIP(nativeHandle, peerIp == null ? "" : peerIp);
	}

	@Override
	public void setPeerPort(int peerPort) {
		natSetPeerPort(nativeHandle, peerPort);
	}

	@Override
	public void openAsync() {
		int result = natOpenAsync(nativeHandle);
		if (result != 0) {
			throw new PelnoVelRuntimeException(result, "Failed to open the secure session");
		}
	}

	@Override
	public void close() {
		natClose(nativeHandle);
	}

	/**
	 * Called by the native layer on each state change of the session.
	 */
	public void onSecureSessionStatus(int secureSessionStatus, int proximityStatus) {
		// Without a running base service there is no Context for the broadcast manager, so the
		// status is dropped.
		PelnoVelBaseService baseService = PelnoVelBaseService.getInstance();
		if (baseService == null) {
			return;
		}
		// Receivers match on this action and category and read the session and its status from the
		// two extras below. Passing them to putExtra requires both classes to be Parcelable or
		// Serializable.
		Intent intent = new Intent("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
		intent.addCategory("com.solvolia.pelnovel.security.category.PELNOVEL_CATEGORY_SECURE_SESSION_STATUS");
		intent.putExtra("pelnovelSecureSessionObj", this);
		intent.putExtra("pelnovelSecureSessionStatus", new PelnoVelSecureSessionStatusImpl(secureSessionStatus, proximityStatus));
		LocalBroadcastManager.getInstance(baseService).sendBroadcast(intent);
	}

	private native long natCreateSecureSession();

	private native int natSetPeerIP(long handle, String peerIp);

	private native int natSetPeerPort(long handle, int peerPort);

	private native int natOpenAsync(long handle);

	private native int natClose(long handle);
}
