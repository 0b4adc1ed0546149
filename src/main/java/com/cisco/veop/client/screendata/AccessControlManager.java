package com.cisco.veop.client.screendata;

import android.content.Context;
import android.content.SharedPreferences;

import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Access control (parental PIN): loads the playback, settings and purchase info from the server
 * and checks a PIN against it; a checked PIN change is kept on the device.
 */
public class AccessControlManager
{
	public enum AccessType
	{
		PLAYBACK,
		SETTINGS,
		PURCHASE
	}

	/** What to load: the info of one access type. */
	public static class AccessRequest
	{
		public final AccessType type;

		public AccessRequest(final AccessType type)
		{
			this.type = type;
		}
	}

	public interface UpdateListener
	{
		void onSuccess();

		void onError(Exception ex);
	}

	public interface InfoListener
	{
		void onLoaded(AccessRequest request, boolean enabled, int seconds, long offset, boolean isWorkedAround);

		void onError(AccessRequest request, Exception ex);
	}

	/**
	 * The preferences file and key of the stored PIN; renaming either loses a PIN already saved.
	 */
	private static final String PREFERENCES = "access_control";
	private static final String KEY = "key";
	/** Seconds an unlock holds when the info is built locally. */
	private static final int DEFAULT_SECONDS = 3600;

	/**
	 * Set only through setInstance; getInstance returns null until then.
	 */
	private static AccessControlManager instance;

	private final SharedPreferences preferences;
	private final boolean workaround;
	private String key;

	public static synchronized AccessControlManager getInstance()
	{
		return instance;
	}

	public static synchronized void setInstance(final AccessControlManager manager)
	{
		instance = manager;
	}

	/** With the workaround, playback info is built locally instead of fetched. */
	public AccessControlManager(final Context context, final boolean workaround)
	{
		// MODE_PRIVATE keeps the file readable by this app alone.
		this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		this.workaround = workaround;
		// Read once, at construction; later changes go through applyKey and save.
		this.key = preferences.getString(KEY, null);
	}

	public static int getDefaultSeconds()
	{
		return DEFAULT_SECONDS;
	}

	boolean isWorkaroundEnabled()
	{
		return workaround;
	}

	/** The key (PIN) kept on the device; null when none was set. */
	public String getKey()
	{
		return key;
	}

	/**
	 * Changes only the key in memory; it reaches the preferences only when save runs.
	 */
	void applyKey(final String newKey)
	{
		key = newKey;
	}

	void save()
	{
		// apply writes to disk asynchronously, while the in-memory preferences see the value at
		// once.
		preferences.edit().putString(KEY, key).apply();
	}

	/** Checks the key with the server and, when it holds, takes the secondary key as the new one. */
	public void updateKey(final AccessType type, final String key, final String secondaryKey, final UpdateListener listener)
	{
		// Runs on a background thread, so this returns before the key is checked.
		TaskRunner.runInBackground(new ActionTask(this, type, key, secondaryKey, listener));
	}

	/** Loads the info of the request; the listener hears on the main thread. */
	public void loadInfo(final AccessRequest request, final InfoListener listener)
	{
		TaskRunner.runInBackground(new InfoLoadTask(this, request, listener));
	}
}
