package com.solvolia.pelnovel.api.base;

/**
 * Told of the result of PelnoVelController.activateDevice.
 */
public interface PelnoVelOnActivationListener {

	/**
	 * Both values are plain native ints; no enum is declared for them.
	 */
	void onActivationResult(int activateStatus, int activateExtendedError);
}
