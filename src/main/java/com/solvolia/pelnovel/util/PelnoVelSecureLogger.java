package com.solvolia.pelnovel.util;

import com.solvolia.pelnovel.impl.base.PelnoVelBaseService;

import java.io.File;

/**
 * Where the SDK keeps its secure log.
 */
public final class PelnoVelSecureLogger {

	private PelnoVelSecureLogger() {
	}

	/**
	 * The log lies in the SDK's files directory; the SDK must be initialised.
	 */
	public static String getSecureLogPath() {
		// getInstance is null before initDrm and after shutDownDrm, so this throws
		// NullPointerException then.
		return PelnoVelBaseService.getInstance().getFilesDir() + File.separator + "pelnovel_secure.log";
	}
}
