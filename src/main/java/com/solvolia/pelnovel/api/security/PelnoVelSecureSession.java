package com.solvolia.pelnovel.api.security;

import java.io.Serializable;

/**
 * A secure session toward a peer on the home network; its states come as broadcasts.
 */
public interface PelnoVelSecureSession extends Serializable {

	void close();

	/**
	 * Returns at once; the outcome arrives later as a secure session status broadcast.
	 */
	void openAsync();

	void setPeerIP(String peerIp);

	void setPeerPort(int peerPort);
}
