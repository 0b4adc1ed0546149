package com.solvolia.pelnovel.impl.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvolia.pelnovel.impl.download.PelnoVelDownloadAssetImpl;
import com.solvolia.pelnovel.impl.generic.PelnoVelStatusImpl;

/**
 * The SDK's process-wide context, set up by initDrm and dropped by shutDownDrm. The native layer
 * reports status and download events through it; each becomes a local broadcast.
 */
public class PelnoVelBaseService extends ContextWrapper {

	/**
	 * Set when the configuration was written to external storage, so the native layer reads it
	 * from there.
	 */
	public static boolean useConfigPropsFromSDCard = false;

	/**
	 * Static, so all native callbacks share one context until stop clears it.
	 */
	private static PelnoVelBaseService instance;

	private PelnoVelBaseService(Context base) {
		super(base);
	}

	/**
	 * Null before initDrm and after shutDownDrm.
	 */
	public static PelnoVelBaseService getInstance() {
		return instance;
	}

	static void start(Context context) {
		// A second start keeps the first instance; the application context is held so no Activity
		// is kept alive.
		if (instance == null) {
			instance = new PelnoVelBaseService(context.getApplicationContext());
		}
	}

	static void stop() {
		// After this getInstance returns null, and callbacks that read it must skip broadcasting.
		instance = null;
	}

	public int registerLicenseRevivalListener() {
		return natRegisterLicenseRevivalListener();
	}

	/**
	 * Called by the native layer with a status of the SDK (e.g. the device was deactivated).
	 */
	public void onStatus(int statusCode, int statusPayload) {
		// All callbacks share this action and differ only by category, so receivers filter on the
		// category.
		Intent intent = new Intent("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
		intent.addCategory("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_STATUS");
		intent.putExtra("pelnovelStatusObj", new PelnoVelStatusImpl(statusCode, statusPayload));
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Called by the native layer when a download changes state.
	 */
	public void onDownloadStateChange(long assetHandle, int downloadState) {
		Intent intent = new Intent("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
		intent.addCategory("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_DOWNLOAD_STATE_CHANGE");
		// A new asset wrapper is built around the native handle for every event.
		intent.putExtra("downloadAssetObj", new PelnoVelDownloadAssetImpl(assetHandle));
		intent.putExtra("downloadState", downloadState);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Called by the native layer as a download goes on; times are in milliseconds.
	 */
	public void onDownloadProgress(long assetHandle, long duration, long availableMilliSec) {
		Intent intent = new Intent("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
		intent.addCategory("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_DOWNLOAD_PROGRESS");
		intent.putExtra("downloadAssetObj", new PelnoVelDownloadAssetImpl(assetHandle));
		intent.putExtra("duration", duration);
		intent.putExtra("availableMilliSec", availableMilliSec);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private native int natRegisterLicenseRevivalListener();
}
