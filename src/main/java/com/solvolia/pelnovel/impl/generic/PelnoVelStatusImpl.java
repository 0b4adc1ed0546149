package com.solvolia.pelnovel.impl.generic;

import com.solvolia.pelnovel.api.generic.PelnoVelStatus;

/**
 * A status code and payload as put into the SDK's broadcasts.
 */
public class PelnoVelStatusImpl implements PelnoVelStatus {

	/**
	 * Final fields: the object put into a broadcast cannot change after being sent.
	 */
	private final int statusCode;
	private final int statusPayload;

	public PelnoVelStatusImpl(int statusCode, int statusPayload) {
		this.statusCode = statusCode;
		this.statusPayload = statusPayload;
	}

	@Override
	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public int getStatusPayload() {
		return statusPayload;
	}
}
