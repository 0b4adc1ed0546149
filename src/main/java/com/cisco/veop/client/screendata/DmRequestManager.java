/*
 * Both channel requests go through run, which wraps the repository call in a background task and
 * reports the outcome to the callback with the same channel and event.
 */
package com.cisco.veop.client.screendata;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

import app.json.decode.registry.ContentRepository;

/**
 * Sends the channel requests (subscribe, unsubscribe) to the server off the main thread; the
 * callback hears on that background thread.
 */
public class DmRequestManager
{
	public interface DmRequestCallback
	{
		void onSuccess(DmChannel channel, DmEvent event);

		void onError(DmChannel channel, DmEvent event, Exception ex);
	}

	private interface Request
	{
		void send() throws Exception;
	}

	private static DmRequestManager instance;

	public static synchronized DmRequestManager getInstance()
	{
		// Created on first use; the method is synchronized so concurrent first calls share one
		// instance.
		if (instance == null)
			instance = new DmRequestManager();

		return instance;
	}

	public void subscribe(final DmChannel channel, final DmEvent event, final DmRequestCallback callback)
	{
		run(channel, event, callback, () -> ContentRepository.getInstance().subscribe(channel, event));
	}

	public void unsubscribe(final DmChannel channel, final DmEvent event, final DmRequestCallback callback)
	{
		run(channel, event, callback, () -> ContentRepository.getInstance().unsubscribe(channel, event));
	}

	private void run(final DmChannel channel, final DmEvent event, final DmRequestCallback callback, final Request request)
	{
		TaskRunner.runInBackground(new TaskRunner.Task()
		{
			@Override
			public void execute()
			{
				try
				{
					// A thrown exception goes to onError and returns, so onSuccess is heard only
					// when send completes. onSuccess sits outside the try, so an exception it
					// throws is not reported as a request error.
					request.send();
				}
				catch (final Exception ex)
				{
					callback.onError(channel, event, ex);
					return;
				}
				callback.onSuccess(channel, event);
			}
		});
	}
}
