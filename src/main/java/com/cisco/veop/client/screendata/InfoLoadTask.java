/*
 * Loads the general playback or purchase info for an access request and posts an
 * InfoLoadResultNotifier with the result, the error and whether the locally built workaround entry
 * was used. Playback and settings requests both read playback info, but playback uses the
 * workaround entry when the manager enables it.
 */
package com.cisco.veop.client.screendata;

import com.cisco.veop.sf_sdk.utils.TaskRunner;

import app.json.decode.registry.ContentRepository;
import app.platform.core.base.data.registry.PlaybackInfo;

class InfoLoadTask implements TaskRunner.Task
{
	final AccessControlManager outer;
	final AccessControlManager.AccessRequest request;
	final AccessControlManager.InfoListener listener;


	InfoLoadTask(final AccessControlManager outer, final AccessControlManager.AccessRequest request, final AccessControlManager.InfoListener listener)
	{
		this.outer = outer;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void execute()
	{
		final Exception error[] = new Exception[] { null };
		final PlaybackInfo.Entry info[] = new PlaybackInfo.Entry[] { null };
		final Boolean isWorkedAround[] = new Boolean[] { false };

		try
		{
			// A null request returns from inside the try, so nothing is posted and the listener is
			// never called.
			if (request == null)
				return;

			switch (request.type)
			{
			case PLAYBACK:
			{
				// with the workaround active the info is built locally instead of being fetched
				if (outer.isWorkaroundEnabled())
				{
					isWorkedAround[0] = true;
					// The entry is enabled only when the default duration is positive; for
					// example, 30 gives an enabled entry with 30 seconds and offset 0, while 0
					// gives a disabled one.
					info[0] = new PlaybackInfo.Entry(AccessControlManager.getDefaultSeconds() > 0, AccessControlManager.getDefaultSeconds(), 0L);
				}
				else
				{
					info[0] = ContentRepository.getInstance().getPlaybackInfo();
				}

				break;
			}

			case SETTINGS:
			{
				info[0] = ContentRepository.getInstance().getPlaybackInfo();

				break;
			}

			case PURCHASE:
			{
				info[0] = ContentRepository.getInstance().getPurchaseInfo();

				break;
			}

			default:
			{
				break;
			}
			}
		}
		catch (final Exception ex)
		{
			error[0] = ex;
		}

		TaskRunner.post(new InfoLoadResultNotifier(this, error, info, isWorkedAround));
	}
}
