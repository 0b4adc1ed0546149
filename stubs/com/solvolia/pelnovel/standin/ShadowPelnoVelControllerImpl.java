/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.base.PelnoVelControllerImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(PelnoVelControllerImpl.class)
public class ShadowPelnoVelControllerImpl {

	@Implementation
	protected int natInitDrm(String dataPath) {
		return PelnoVelNativeLayer.initDrm(dataPath);
	}

	@Implementation
	protected void natShutDownDrm() {
		PelnoVelNativeLayer.shutDown();
	}

	@Implementation
	protected int natSetConfiguration(String[] keys, String[] values) {
		return PelnoVelNativeLayer.OK;
	}

	@Implementation
	protected int natActivateDevice(int authType, String username, String token, int reason, String deviceName, int type) {
		return PelnoVelNativeLayer.activate();
	}

	@Implementation
	protected int natDeactivateDevice() {
		return PelnoVelNativeLayer.OK;
	}

	/** The licence side never activates this device. */
	@Implementation
	protected boolean natIsDeviceActivated() {
		return false;
	}

	@Implementation
	protected boolean natIsConnectionRequired() {
		return false;
	}

	/** A device id is given by the licence server on activation, so there is none. */
	@Implementation
	protected String natGetDeviceID() {
		return "";
	}

	@Implementation
	protected String natGetUniqueDeviceIdentifier() {
		return PelnoVelNativeLayer.uniqueDeviceId();
	}

	@Implementation
	protected String natGetDrmVersion() {
		return PelnoVelNativeLayer.VERSION;
	}

	@Resetter
	public static void reset() {
		PelnoVelControllerImpl.getInstance().shutDownDrm(null);
		PelnoVelControllerImpl.getInstance().setOnActivationListener(null);
		PelnoVelControllerImpl.getInstance().setOnInitializationListener(null);
		PelnoVelNativeLayer.reset();
	}
}
