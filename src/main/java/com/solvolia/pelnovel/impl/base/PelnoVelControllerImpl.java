/*
 * Bridges the DRM controller interface to native methods. Each call converts its arguments (nulls
 * to empty strings or 0, a map to two parallel arrays) and calls one native method. For the
 * int-returning ones, a nonzero result becomes a PelnoVelRuntimeException carrying that code.
 * Initialisation and activation only start here: their outcomes come back later through
 * onInitializationResult and onActivationResult, which pass them to whichever listener is set at
 * that moment. initDrm starts the base service before the native layer, and shutDownDrm stops them
 * in the reverse order.
 */
package com.solvolia.pelnovel.impl.base;

import android.content.Context;

import com.solvolia.pelnovel.api.base.PelnoVelController;
import com.solvolia.pelnovel.api.base.PelnoVelOnActivationListener;
import com.solvolia.pelnovel.api.base.PelnoVelOnInitializationListener;
import com.solvolia.pelnovel.api.generic.PelnoVelRuntimeException;

import java.util.HashMap;
import java.util.Map;

/**
 * Controller singleton: thin wrapper over the native layer. Initialisation and activation end
 * asynchronously, when the native layer calls onInitializationResult / onActivationResult.
 */
public final class PelnoVelControllerImpl implements PelnoVelController {

	/**
	 * Created on the first getInstance call and reused afterwards; the two listener fields live on
	 * this one object.
	 */
	private static PelnoVelControllerImpl instance;

	/**
	 * Each setter replaces the previous listener; while a field is null, the matching native
	 * result is dropped.
	 */
	private PelnoVelOnInitializationListener initializationListener;
	private PelnoVelOnActivationListener activationListener;

	public static PelnoVelControllerImpl getInstance() {
		if (instance == null) {
			instance = new PelnoVelControllerImpl();
		}
		return instance;
	}

	@Override
	public void initDrm(Context context) {
		PelnoVelBaseService.start(context);
		// The app's files directory is the native data path. A zero result only means the start
		// request was accepted; the real outcome arrives through onInitializationResult.
		int result = natInitDrm(context.getFilesDir().getAbsolutePath());
		if (result != 0) {
			throw new PelnoVelRuntimeException(result, "Failed to start the DRM initialization");
		}
	}

	@Override
	public void shutDownDrm(Context context) {
		natShutDownDrm();
		PelnoVelBaseService.stop();
	}

	/**
	 * Keys and values are handed to the native layer as two arrays of the same order.
	 */
	@Override
	public void setConfiguration(Context context, HashMap<String, String> configuration) {
		// Both arrays are sized from the map and filled in one pass over entrySet, so keys[i]
		// pairs with values[i]. For example, {a=1, b=null} gives keys [a, b] and values [1, ""] in
		// the map's iteration order.
		String[] keys = new String[configuration.size()];
		String[] values = new String[configuration.size()];
		int i = 0;
		for (Map.Entry<String, String> entry : configuration.entrySet()) {
			keys[i] = entry.getKey();
			values[i] = entry.getValue() == null ? "" : entry.getValue();
			i++;
		}
		int result = natSetConfiguration(keys, values);
		if (result != 0) {
			throw new PelnoVelRuntimeException(result, "Failed to set the configuration");
		}
	}

	@Override
	public void activateDevice(int authType, String username, String token, PelnoVelActivationReason reason,
			String deviceName, PelnoVelActivationType type) {
		// Null strings become "" and a null reason or type becomes 0, so the native call gets no
		// nulls. A zero result means only that the request was sent; the server's answer comes
		// through onActivationResult.
		int result = natActivateDevice(authType, username == null ? "" : username, token == null ? "" : token,
				reason == null ? 0 : reason.getValue(), deviceName == null ? "" : deviceName,
				type == null ? 0 : type.getValue());
		if (result != 0) {
			throw new PelnoVelRuntimeException(result, "Failed to send the activation request");
		}
	}

	@Override
	public void deactivateDevice() {
		int result = natDeactivateDevice();
		if (result != 0) {
			throw new PelnoVelRuntimeException(result, "Failed to deactivate the device");
		}
	}

	@Override
	public boolean isDeviceActivated() {
		return natIsDeviceActivated();
	}

	@Override
	public boolean isConnectionRequired() {
		return natIsConnectionRequired();
	}

	@Override
	public String getDeviceID() {
		return natGetDeviceID();
	}

	@Override
	public String getUniqueDeviceIdentifier() {
		return natGetUniqueDeviceIdentifier();
	}

	@Override
	public String getDrmVersion() {
		return natGetDrmVersion();
	}

	@Override
	public void setOnActivationListener(PelnoVelOnActivationListener listener) {
		activationListener = listener;
	}

	@Override
	public void setOnInitializationListener(PelnoVelOnInitializationListener listener) {
		initializationListener = listener;
	}

	/**
	 * Called by the native layer when initialisation has ended.
	 */
	public void onInitializationResult(int statusCode) {
		// Read once into a local, so a listener cleared on another thread between the check and
		// the call cannot lead to a call on null.
		PelnoVelOnInitializationListener listener = initializationListener;
		if (listener != null) {
			listener.onInitializationResult(statusCode);
		}
	}

	/**
	 * Called by the native layer with the licence server's answer to an activation.
	 */
	public void onActivationResult(int activateStatus, int activateExtendedError) {
		// Same single read as in onInitializationResult; both codes are passed on unchanged.
		PelnoVelOnActivationListener listener = activationListener;
		if (listener != null) {
			listener.onActivationResult(activateStatus, activateExtendedError);
		}
	}

	private native int natInitDrm(String dataPath);

	private native void natShutDownDrm();

	private native int natSetConfiguration(String[] keys, String[] values);

	private native int natActivateDevice(int authType, String username, String token, int reason,
			String deviceName, int type);

	private native int natDeactivateDevice();

	private native boolean natIsDeviceActivated();

	private native boolean natIsConnectionRequired();

	private native String natGetDeviceID();

	private native String natGetUniqueDeviceIdentifier();

	private native String natGetDrmVersion();
}
