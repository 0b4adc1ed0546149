/*
 * Forwards SDK messages with the caller's tag to Android's log, at debug level for log and error
 * level for logE.
 */
package com.solvolia.pelnovel.impl.debug;

import android.util.Log;

/**
 * The SDK's log lines.
 */
public final class PelnoVelDebug {

	private PelnoVelDebug() {
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static void logE(String tag, String message) {
		Log.e(tag, message);
	}
}
