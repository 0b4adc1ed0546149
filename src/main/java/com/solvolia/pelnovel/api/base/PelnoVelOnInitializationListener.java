package com.solvolia.pelnovel.api.base;

/**
 * Told of the result of PelnoVelController.initDrm.
 */
public interface PelnoVelOnInitializationListener {

	/**
	 * statusCode is a plain native int; no enum is declared for it.
	 */
	void onInitializationResult(int statusCode);
}
