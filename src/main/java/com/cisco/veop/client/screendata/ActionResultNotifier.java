package com.cisco.veop.client.screendata;

import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

import app.platform.core.base.data.registry.PlaybackInfo;

class ActionResultNotifier implements TaskRunner.Task
{
	final ActionTask parent;
	final Exception error[];
	final PlaybackInfo.Entry info[];


	ActionResultNotifier(final ActionTask parent, final Exception error[], final PlaybackInfo.Entry info[])
	{
		this.parent = parent;
		this.error = error;
		this.info = info;
	}

	@Override
	public void execute()
	{
		if (error[0] != null)
		{
			if (parent.listener != null)
				parent.listener.onError(error[0]);
			else
				Logger.ignoreException(error[0]);
		}
		else
		{
			// The key is applied and saved only when the fetched entry is enabled, whether or
			// not a listener is present.
			if (info[0].enabled)
			{
				parent.outer.applyKey(parent.secondaryKey);
				parent.outer.save();
			}

			if (parent.listener != null)
				parent.listener.onSuccess();
		}
	}
}
