package com.solvolia.pelnovel.impl.battery;

/**
 * What the native layer asks of the battery watcher.
 */
public interface BatteryReceiverAPI {

	/**
	 * Receives a battery level and a charging state; returns an int result.
	 */
	int callbackBatteryStatus(int batterylevel, int chargingstate);

	int getBatteryLevel();

	int getBatteryState();

	int registerBroadcastBatteryReceiver();

	int unregisterBroadcastBatteryReceiver();
}
