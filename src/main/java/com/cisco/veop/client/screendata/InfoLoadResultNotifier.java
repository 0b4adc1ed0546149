/*
 * Delivers the outcome of an InfoLoadTask to its listener: an error goes to onError, or is logged
 * when nobody listens. Otherwise the entry's enabled flag, seconds and offset are passed to
 * onLoaded along with the workaround flag. Success without a listener is silently dropped.
 */
package com.cisco.veop.client.screendata;

import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

import app.platform.core.base.data.registry.PlaybackInfo;

class InfoLoadResultNotifier implements TaskRunner.Task
{
	final InfoLoadTask parent;
	final Exception error[];
	final PlaybackInfo.Entry info[];
	final Boolean[] isWorkedAround;


	InfoLoadResultNotifier(final InfoLoadTask parent, final Exception error[], final PlaybackInfo.Entry info[], final Boolean[] isWorkedAround)
	{
		this.parent = parent;
		this.error = error;
		this.info = info;
		this.isWorkedAround = isWorkedAround;
	}

	@Override
	public void execute()
	{
		if (error[0] != null)
		{
			if (parent.listener != null)
				parent.listener.onError(parent.request, error[0]);
			else
				Logger.ignoreException(error[0]);
		}
		else
		{
			if (parent.listener != null)
				parent.listener.onLoaded(parent.request, info[0].enabled, info[0].seconds, info[0].offset, isWorkedAround[0]);
		}
	}
}
