/*
 * Runs watchlist add and remove requests against ContentRepository in the background and reports
 * the outcome. Each public call sets the shared contentIsGroup flag from the event type, then runs
 * the repository call through TaskRunner.runInBackground. The result handler receives null on
 * success or the caught exception on failure. The handlers report to AnalyticsTracker, then either
 * refresh the event and post its replacement to ScreenDataLoader or only post a change
 * notification. Last they call the callback and the optional series listener. One shared instance
 * is kept and can be swapped through setInstance.
 */
package com.cisco.veop.client.screendata;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.mobily.tv.R;

import app.json.decode.registry.ContentRepository;
import app.media.sdk.core.decode.registry.ServiceErrors;

import app.media.sdk.core.cache.AnalyticsTracker;

import java.util.Map;

public class WatchlistManager {
	/**
	 * Both methods are invoked from the background task, not posted through TaskRunner. onError
	 * receives the exception thrown by the repository call.
	 */
	public interface WatchlistCallback {
		void onSuccess(DmChannel channel, DmEvent event);

		void onError(DmChannel channel, DmEvent event, Exception ex);
	}

	/**
	 * added is true after an add and false after a remove. The listener is notified only when a
	 * WatchlistCallback was also given.
	 */
	public interface SeriesWatchlistListener {
		void onChanged(DmEvent event, boolean added);
	}

	private static WatchlistManager instance;

	/**
	 * Set by updateWatchlistEntry and read by the task it posts when that task runs, not at
	 * posting time.
	 */
	DmEvent lastResult = null;
	/**
	 * Each add or remove call resets this flag before any checks. The background task reads it
	 * when it runs.
	 */
	boolean contentIsGroup = false;

	public static synchronized WatchlistManager getInstance() {
		if (instance == null) {
			instance = new WatchlistManager();
		}
		return instance;
	}

	/**
	 * The previous instance's reset runs before it is replaced. reset does nothing here, but it is
	 * protected so subclasses can override it. Passing null makes the next getInstance create a
	 * new manager.
	 */
	public static synchronized void setInstance(WatchlistManager _instance) {
		if (instance != null)
			instance.reset();

		instance = _instance;
	}

	protected void reset() {
	}

	/**
	 * The analytics report comes first and runs on both success and failure. On success the series
	 * listener is read from params and cast.
	 */
	private void handleAddResult(final DmChannel channel, final DmEvent event,
			final boolean doNotRefreshScreenData, final WatchlistCallback cb,
			Map<String, Object> params, Exception ex, final boolean contentIsGroup) {
		AnalyticsTracker.reportWatchlistAdd(channel, event, ex);

		if (ex == null) {
			SeriesWatchlistListener swl = null;
			if (params != null && params.containsKey("PARAM_SERIES_WATCHLIST_LISTENER"))
				swl = (SeriesWatchlistListener) params.get("PARAM_SERIES_WATCHLIST_LISTENER");

			if (!doNotRefreshScreenData) {
				updateWatchlistEntry(channel, event, contentIsGroup);
			} else {
				showWatchlistUpdated();
			}

			if (cb != null) {
				cb.onSuccess(channel, event);

				if (swl != null)
					swl.onChanged(event, true);
			}
		} else {
			if (cb != null)
				cb.onError(channel, event, ex);
		}
	}

	/**
	 * Does the same as handleAddResult, but reports a removal and tells the series listener added
	 * is false.
	 */
	private void handleRemoveResult(final DmChannel channel, final DmEvent event,
			final boolean doNotRefreshScreenData, final WatchlistCallback cb,
			Map<String, Object> params, Exception ex, final boolean contentIsGroup) {
		AnalyticsTracker.reportWatchlistRemove(channel, event, ex);

		if (ex == null) {
			SeriesWatchlistListener swl = null;
			if (params != null && params.containsKey("PARAM_SERIES_WATCHLIST_LISTENER"))
				swl = (SeriesWatchlistListener) params.get("PARAM_SERIES_WATCHLIST_LISTENER");

			if (!doNotRefreshScreenData) {
				updateWatchlistEntry(channel, event, contentIsGroup);
			} else {
				showWatchlistUpdated();
			}

			if (cb != null) {
				cb.onSuccess(channel, event);
				if (swl != null)
					swl.onChanged(event, false);
			}
		} else {
			if (cb != null)
				cb.onError(channel, event, ex);
		}
	}

	/**
	 * Group events are refreshed with refreshGroupEvent and all others with refreshEvent. Any
	 * exception is printed and swallowed, so the caller still goes on to the callback.
	 */
	private void updateWatchlistEntry(final DmChannel channel, final DmEvent event, boolean contentIsGroup) {
		try {
			if (contentIsGroup) {
				lastResult = ContentRepository.getInstance().refreshGroupEvent(channel, event);
			} else {
				lastResult = ContentRepository.getInstance().refreshEvent(channel, event);
			}
			TaskRunner.post(new TaskRunner.Task() {
				@Override
				public void execute() {
					ScreenDataLoader.getInstance().replaceChannelEvent(
							channel, event, lastResult);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only asks ScreenDataLoader listeners to refresh, passing true, without fetching the event
	 * again.
	 */
	private void showWatchlistUpdated() {
		try {
			TaskRunner.post(new TaskRunner.Task() {
				@Override
				public void execute() {
					ScreenDataLoader.getInstance().notifyChangeListeners(true);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Examines the given Exception for info that can aid in crafting a
	 * user-friendly error message regarding a watchlist operation.
	 *
	 * @return
	 * 		an integer indicating the resource ID of the array of strings containing the
	 * 		language-specific error message to display to the user
	 */
	public int getErrorStringId(Exception ex2check) {

		// Only a ServiceException of type EXCEED_MAX_COUNT gets the specific message. Any other
		// exception, and null, gets the general one.
		if (ex2check instanceof ServiceErrors.ServiceException &&
			((ServiceErrors.ServiceException)ex2check).errorType == ServiceErrors.ErrorType.EXCEED_MAX_COUNT) {

			return R.array.DIC_ERROR_WATCHLIST_EXCEED_MAX_COUNT;

		} else {

			return R.array.DIC_ERROR_WATCHLIST_GENERAL;

		}

	}

	/**
	 * @param params
	 *            optional extras; only PARAM_SERIES_WATCHLIST_LISTENER is read.
	 */
	public void addToWatchlist(final DmChannel channel, final DmEvent event,
			final boolean doNotRefreshScreenData, Map<String, Object> params,
			final WatchlistCallback callback) {
		// The flag is cleared before the null check, so a null event clears it and returns without
		// calling the callback.
		contentIsGroup = false; //reset flag
		if (event == null) return;
		if (event.type.equals("EVENT_CONTENT_TYPE_GROUP")) contentIsGroup = true;
		TaskRunner.runInBackground(new TaskRunner.Task() {
			@Override
			public void execute() {
				try {
					// Unlike removal, this passes doNotRefreshScreenData and the group flag on to
					// the repository.
					ContentRepository.getInstance().addToWatchlist(channel, event, doNotRefreshScreenData, contentIsGroup);
					handleAddResult(channel, event, doNotRefreshScreenData,
							callback, params, null, contentIsGroup);
				} catch (Exception ex) {
					handleAddResult(channel, event, doNotRefreshScreenData,
							callback, params, ex, contentIsGroup);
				}
			}
		});
	}

	/**
	 * @param params
	 *            optional extras; only PARAM_SERIES_WATCHLIST_LISTENER is read.
	 */
	public void removeFromWatchlist(final DmChannel channel, final DmEvent event,
			final boolean doNotRefreshScreenData, Map<String, Object> params,
			final WatchlistCallback callback) {
		contentIsGroup = false; //reset flag
		if (event == null) return;
		if (event.type.equals("EVENT_CONTENT_TYPE_GROUP")) contentIsGroup = true;
		TaskRunner.runInBackground(new TaskRunner.Task() {
			@Override
			public void execute() {
				try {
					ContentRepository.getInstance().removeFromWatchlist(channel, event);
					handleRemoveResult(channel, event, doNotRefreshScreenData,
							callback, params, null, contentIsGroup);
				} catch (Exception ex) {
					handleRemoveResult(channel, event, doNotRefreshScreenData,
							callback, params, ex, contentIsGroup);
				}
			}
		});
	}
}
