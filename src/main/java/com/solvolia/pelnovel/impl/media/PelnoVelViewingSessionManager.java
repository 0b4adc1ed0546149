/*
 * Keeps the list of live viewing sessions as a singleton and turns native callbacks, keyed by
 * session handle, into local broadcasts. Sessions add themselves when created and remove
 * themselves when stopped. Each callback looks up the session by handle and drops the event if
 * none matches. Otherwise it wraps the payload in an object and sends an intent with the shared
 * notification action and an event-specific category through LocalBroadcastManager, using the base
 * service as context. The constructor registers with native code; shutDown unregisters, stops
 * every started session, empties the list and clears the singleton, so the next getInstance(true)
 * builds and registers a new manager.
 */
package com.solvolia.pelnovel.impl.media;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvolia.pelnovel.api.generic.PelnoVelIllegalStateException;
import com.solvolia.pelnovel.api.media.PelnoVelOTTStreamViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelSubtitle;
import com.solvolia.pelnovel.api.media.PelnoVelWaterMarkInfo;
import com.solvolia.pelnovel.impl.base.PelnoVelBaseService;
import com.solvolia.pelnovel.impl.generic.PelnoVelAppInfoImpl;
import com.solvolia.pelnovel.impl.generic.PelnoVelStatusImpl;

import java.util.Iterator;
import java.util.Vector;

public class PelnoVelViewingSessionManager
{
	private static final String CLASS_NAME = PelnoVelViewingSessionManager.class.getSimpleName();

	/**
	 * Null until the first getInstance(true), and null again after shutDown.
	 */
	private static PelnoVelViewingSessionManager instance = null;

	Vector<PelnoVelViewingSessionImpl> allViewingSessions = new Vector<PelnoVelViewingSessionImpl>();

	private PelnoVelViewingSessionManager()
	{
		// Registering with native code is what lets the on... callbacks below arrive.
		natRegisterViewingSessionManager();
	}

	/**
	 * With create false this returns whatever instance exists, possibly null; with true it builds
	 * one on the first call only.
	 */
	public static PelnoVelViewingSessionManager getInstance(boolean create)
	{
		if (instance == null && create)
			instance = new PelnoVelViewingSessionManager();

		return instance;
	}

	public native void natRegisterViewingSessionManager();

	public native void natRemoveViewingSessionManager();

	/**
	 * Presence is decided by handle, not identity: a different object carrying the same handle
	 * counts as already listed.
	 */
	private boolean isViewingSessionExist(PelnoVelViewingSessionImpl ant)
	{
		if (getViewingSessionById(ant.getHandle()) != null)
			return true;
		else
			return false;
	}

	public synchronized void addViewingSessionToList(PelnoVelViewingSessionImpl ant)
	{
		// A second add with an already listed handle is ignored, so each handle appears at most
		// once.
		if(isViewingSessionExist(ant))
		{
			return;
		}
		allViewingSessions.add(ant);
	}

	/**
	 * Linear scan that skips null entries and returns the first session whose handle matches, or
	 * null.
	 */
	public synchronized PelnoVelViewingSessionImpl getViewingSessionById(long viewingSesId)
	{
		for (PelnoVelViewingSessionImpl vs : allViewingSessions)
		{
			if (vs != null && vs.getHandle() == viewingSesId)
			{
				return vs;
			}
		}
		return null;
	}

	public void onAppInfo(long viewingSesId, byte[] appInfo)
	{
		// Every callback follows this pattern: an unknown handle drops the event, and a missing
		// base service means the intent is built but never sent.
		PelnoVelViewingSessionImpl vs = getViewingSessionById(viewingSesId);
		
		if (vs == null)
		{
			return;
		}
		String appInfoStr;
		// new String(byte[]) decodes with the platform default charset.
		appInfoStr = new String(appInfo);

		PelnoVelAppInfoImpl ai = new PelnoVelAppInfoImpl(appInfoStr);

		Intent intent = new Intent("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
		intent.addCategory("com.solvolia.pelnovel.media.category.PELNOVEL_CATEGORY_APP_INFO_AVAILABLE");
		intent.putExtra("pelnovelExtraAppInformation", ai);
		PelnoVelBaseService baseService = PelnoVelBaseService.getInstance();

		if (baseService == null)
		{
			return;
		}
		LocalBroadcastManager.getInstance(baseService).sendBroadcast(intent);

	}

	public void onBitrateChange(long viewingSesId, int bitrate)
	{
		PelnoVelViewingSessionImpl vs = getViewingSessionById(viewingSesId);

		if (vs == null)
		{
			return;
		}
		
		Intent intent = new Intent("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
		intent.addCategory("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_VIEWING_SESSION");
		intent.putExtra("viewingSessionObject", vs);
		// The status object carries a fixed code, with the bitrate as its second value.
		intent.putExtra("pelnovelStatusObj", new PelnoVelStatusImpl(
				2141192193, bitrate));

		PelnoVelBaseService baseService = PelnoVelBaseService.getInstance();

		if (baseService == null)
		{
			return;
		}
		
		LocalBroadcastManager.getInstance(baseService).sendBroadcast(intent);
	}

	public void onCDNInfoChange(long viewingSesId, String seedCDN, String seedUrl)
	{
		// Casting null is legal, so an unknown handle still reaches the check below; a known
		// session must implement the OTT stream interface or the cast throws ClassCastException.
		PelnoVelOTTStreamViewingSession vs = (PelnoVelOTTStreamViewingSession) getViewingSessionById(viewingSesId);

		if (vs == null)
		{
			return;
		}
	 
		PelnoVelCDNInfoImpl cdnInfo = new PelnoVelCDNInfoImpl(vs, seedCDN, seedUrl);
		
		Intent intent = new Intent("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
		intent.addCategory("com.solvolia.pelnovel.media.category.PELNOVEL_CATEGORY_CDN_CHANGE");
		intent.putExtra("pelnovelExtraCdnInformation", cdnInfo);
		PelnoVelBaseService baseService = PelnoVelBaseService.getInstance();
		if (baseService == null)
		{
			return;
		}
		LocalBroadcastManager.getInstance(baseService).sendBroadcast(intent);
	 
	}

	public void onLicenseUpdated(long viewingSesId)
	{
		PelnoVelViewingSessionImpl vs = getViewingSessionById(viewingSesId);

		if (vs == null)
		{
			return;
		}

		Intent intent = new Intent("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
		intent.addCategory("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_LICENSE_READY");
		intent.putExtra("viewingSessionObject", vs);
		PelnoVelBaseService baseService = PelnoVelBaseService.getInstance();
		if (baseService == null)
		{
			return;
		}		
		LocalBroadcastManager.getInstance(baseService).sendBroadcast(intent);
	}

	public synchronized void onSubtitleArrival(long viewingSesId, int subtitleType, String subtitleLanguage,
			byte[] content)
	{
		PelnoVelViewingSessionImpl vs = getViewingSessionById(viewingSesId);

		if (vs == null)
		{
			return;
		}

		// WEBVTT and SMPTETT values map to their own types and any other value becomes UNKNOWN;
		// every branch overwrites this initial value.
		PelnoVelSubtitle.PelnoVelSubtitleType type = PelnoVelSubtitle.PelnoVelSubtitleType.PELNOVEL_SUBTITLE_TYPE_WEBVTT;

		if (subtitleType == PelnoVelSubtitle.PelnoVelSubtitleType.PELNOVEL_SUBTITLE_TYPE_WEBVTT.getValue())
			type = PelnoVelSubtitle.PelnoVelSubtitleType.PELNOVEL_SUBTITLE_TYPE_WEBVTT;
		else if (subtitleType == PelnoVelSubtitle.PelnoVelSubtitleType.PELNOVEL_SUBTITLE_TYPE_SMPTETT.getValue())
			type = PelnoVelSubtitle.PelnoVelSubtitleType.PELNOVEL_SUBTITLE_TYPE_SMPTETT;
		else
			type = PelnoVelSubtitle.PelnoVelSubtitleType.PELNOVEL_SUBTITLE_TYPE_UNKNOWN;

		PelnoVelSubtitleImpl vs2 = new PelnoVelSubtitleImpl(type, subtitleLanguage, content);
		// Links the subtitle to its session so a receiver can tell which session it came from.
		vs2.setViewingSession(vs);

		Intent intent = new Intent("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
		intent.addCategory("com.solvolia.pelnovel.media.category.PELNOVEL_CATEGORY_SUBTITLE_ARRIVAL");
		intent.putExtra("pelnovelExtraSubtitleObject", vs2);
		PelnoVelBaseService baseService = PelnoVelBaseService.getInstance();
		if (baseService == null)
		{
			return;
		}
		LocalBroadcastManager.getInstance(baseService).sendBroadcast(intent);
	}

	public void onViewingEvent(long viewingSesId, int Event, int bitrate)
	{
		final String NOTIFICATION_ACTION= "com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION";

		PelnoVelViewingSessionImpl vs = getViewingSessionById(viewingSesId);

		if (vs == null)
		{
			return;
		}

		Intent intent = new Intent(NOTIFICATION_ACTION);

		// This event belongs to a content info session and goes to its own category
		if (Event == 1031798932)
		{
			// The session registered for this handle must be a content info session when this code
			// arrives, or the cast throws.
			PelnoVelContentInfoSessionImpl vsc = (PelnoVelContentInfoSessionImpl)vs;
			
			intent.addCategory("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_CONTENT_INFO_SESSION");
			intent.putExtra("contentInfoSessionObject", vsc);
			intent.putExtra("pelnovelStatusObj", new PelnoVelStatusImpl(Event, bitrate));
			
			PelnoVelBaseService baseService = PelnoVelBaseService.getInstance();
			if (baseService == null)
			{
				return;
			}
			LocalBroadcastManager.getInstance(baseService).sendBroadcast(intent);

		}
		else
		{
			// Every other event code goes to the viewing-session category, with the event code and
			// bitrate packed into the status object.
			intent.addCategory("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_VIEWING_SESSION");
			intent.putExtra("viewingSessionObject", vs);
			intent.putExtra("pelnovelStatusObj", new PelnoVelStatusImpl(Event, bitrate));
						
			PelnoVelBaseService baseService = PelnoVelBaseService.getInstance();
			if (baseService == null)
			{
				return;
			}
			LocalBroadcastManager.getInstance(baseService).sendBroadcast(intent);
		}
	}

	public void onWaterMarkInfo(long viewingSesId, int wmActionValue, byte[] wmImage, int wmImageHeight,
			int wmImageWidth, int wmImageAlpha)
	{
		PelnoVelViewingSessionImpl vs = getViewingSessionById(viewingSesId);

		if (vs == null)
		{
			return;
		}
		
		// The action is sent both as its own extra and inside the info object; the image getters
		// on that object work only for the show action.
		PelnoVelWaterMarkInfo.PelnoVelAction action = PelnoVelWaterMarkInfo.PelnoVelAction.getPelnoVelActionEnumByAction(wmActionValue);

		PelnoVelWaterMarkInfoImpl wmi;
		
		wmi = new PelnoVelWaterMarkInfoImpl(vs, action, wmImage, wmImageHeight, wmImageWidth, wmImageAlpha);

		Intent intent = new Intent("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
		intent.addCategory("com.solvolia.pelnovel.media.category.PELNOVEL_CATEGORY_WATER_MARK_INFO_AVAILABLE");
		intent.putExtra("pelnovelExtraWaterMarkAction", action);
		intent.putExtra("pelnovelExtraWaterMarkInformation", wmi);
		
		PelnoVelBaseService baseService = PelnoVelBaseService.getInstance();
		if (baseService == null)
		{
			return;
		}
		LocalBroadcastManager.getInstance(baseService).sendBroadcast(intent);
	}

	public synchronized void removeViewingSessionFromList(PelnoVelViewingSessionImpl ant)
	{
		// Removing a handle that is not listed does nothing.
		if (!isViewingSessionExist(ant))
		{
			return;
		}
		allViewingSessions.remove(ant);
	}

	public synchronized void shutDown()
	{
		// Unregisters from native code before stopping the listed sessions.
		natRemoveViewingSessionManager();

		for ( Iterator<PelnoVelViewingSessionImpl> iter = allViewingSessions.iterator(); iter.hasNext();)
		{
			PelnoVelViewingSessionImpl vs = iter.next();
			if(vs==null)
			{
				continue;
			}
			
			try
			{
				// Only STARTED sessions pass this call; the rest throw and are caught below.
				vs.stopWithoutRemovingSession();
			}
			catch(PelnoVelIllegalStateException e)
			{
				// sessions that are not started are just removed
			}
			// Each entry is removed through the iterator, whether or not its stop succeeded.
			iter.remove();
		}

		allViewingSessions.clear();
		// Clearing instance makes the next getInstance(true) create a new manager with a new list.
		allViewingSessions = null;
		instance = null;
	}
}
