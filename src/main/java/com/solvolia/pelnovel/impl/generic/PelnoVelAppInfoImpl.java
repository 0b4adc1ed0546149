/*
 * Holds one application data string, fixed at construction, and returns it unchanged from
 * getAppData.
 */
package com.solvolia.pelnovel.impl.generic;

import com.solvolia.pelnovel.api.generic.PelnoVelAppInfo;

/**
 * Application data read from a stream.
 */
public class PelnoVelAppInfoImpl implements PelnoVelAppInfo {

	private final String appData;

	public PelnoVelAppInfoImpl(String appData) {
		this.appData = appData;
	}

	@Override
	public String getAppData() {
		return appData;
	}
}
