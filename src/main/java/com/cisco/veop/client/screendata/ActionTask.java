/*
 * Looks up playback or purchase info for a key pair on whatever thread runs it, then hands the
 * outcome to an ActionResultNotifier posted through TaskRunner. The fetched entry or the caught
 * exception is stored in a one-element array, so the notifier can tell success from failure by
 * checking the error slot.
 */
package com.cisco.veop.client.screendata;

import com.cisco.veop.sf_sdk.utils.TaskRunner;

import app.json.decode.registry.ContentRepository;
import app.platform.core.base.data.registry.PlaybackInfo;

class ActionTask implements TaskRunner.Task
{
	final AccessControlManager outer;
	final AccessControlManager.AccessType type;
	final String key;
	final String secondaryKey;
	final AccessControlManager.UpdateListener listener;


	ActionTask(final AccessControlManager outer, final AccessControlManager.AccessType type, final String key, final String secondaryKey, final AccessControlManager.UpdateListener listener)
	{
		this.outer = outer;
		this.type = type;
		this.key = key;
		this.secondaryKey = secondaryKey;
		this.listener = listener;
	}

	@Override
	public void execute()
	{
		// The notifier reads these same array slots after the post, so they must be filled before
		// it is created.
		final Exception error[] = new Exception[] { null };
		final PlaybackInfo.Entry info[] = new PlaybackInfo.Entry[] { null };

		try
		{
			switch (type)
			{
			case PLAYBACK:
			case SETTINGS:
				info[0] = ContentRepository.getInstance().getPlaybackInfoFor(key, secondaryKey);
				break;
			case PURCHASE:
				info[0] = ContentRepository.getInstance().getPurchaseInfoFor(key, secondaryKey);
				break;
			}
		}
		catch (final Exception ex)
		{
			error[0] = ex;
		}

		TaskRunner.post(new ActionResultNotifier(this, error, info));
	}
}
