package com.solvolia.pelnovel.api.base;

import android.content.Context;

import java.util.HashMap;

/**
 * Controls the SDK as a whole: initialisation, configuration and the device's activation with the
 * licence server.
 */
public interface PelnoVelController {

	/**
	 * Why an activation is requested; the value is the native code.
	 */
	enum PelnoVelActivationReason {
		/**
		 * This enum declares no constants, so null is the only reason a caller can pass.
		 */
		;

		private int value;

		PelnoVelActivationReason(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Kind of activation; the value is the native code.
	 */
	enum PelnoVelActivationType {
		/**
		 * No constants are declared here either, so null is the only type a caller can pass.
		 */
		;

		private int value;

		PelnoVelActivationType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * authType is a plain int, while reason and type carry their native codes through getValue.
	 */
	void activateDevice(int authType, String username, String token, PelnoVelActivationReason reason,
			String deviceName, PelnoVelActivationType type);

	void deactivateDevice();

	String getDeviceID();

	String getDrmVersion();

	String getUniqueDeviceIdentifier();

	void initDrm(Context context);

	boolean isConnectionRequired();

	boolean isDeviceActivated();

	void setConfiguration(Context context, HashMap<String, String> configuration);

	void setOnActivationListener(PelnoVelOnActivationListener listener);

	void setOnInitializationListener(PelnoVelOnInitializationListener listener);

	void shutDownDrm(Context context);
}
