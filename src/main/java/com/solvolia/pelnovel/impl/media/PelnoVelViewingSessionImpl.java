/*
 * Tracks the lifecycle of a natively backed viewing session through an int state, and each public
 * operation checks that state first. createViewingSession obtains a native handle, registers the
 * object with the shared session manager, applies a default protection type, and moves to CREATED,
 * or to ERROR when the handle is zero. After that a caller may change the protection type, call
 * startAsync to reach STARTED, read the local URL, and finally stop. Stopping releases the native
 * session, unregisters it, and clears the handle and the cached URL. A call made in the wrong
 * state throws an illegal state exception that names the current state.
 */
package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.generic.PelnoVelIllegalStateException;
import com.solvolia.pelnovel.api.generic.PelnoVelProtectionType;
import com.solvolia.pelnovel.api.media.PelnoVelViewingSession;

public abstract class PelnoVelViewingSessionImpl implements PelnoVelViewingSession
{
	private static final String CLASS_NAME = PelnoVelViewingSessionImpl.class.getSimpleName();
	
	/**
	 * State codes: creation moves NOT_CREATED to CREATED or ERROR, startAsync moves CREATED to
	 * STARTED or ERROR, and stop moves STARTED to STOPPED; no shown path returns to CREATED.
	 */
	protected static final int VIEWING_SESSION_STATE_NOT_CREATED		= 0;
	protected static final int VIEWING_SESSION_STATE_CREATED			= 1;
	protected static final int VIEWING_SESSION_STATE_STARTED				= 2;
	protected static final int VIEWING_SESSION_STATE_STOPPED			= 3;
	protected static final int VIEWING_SESSION_STATE_ERROR				= 4;

	/**
	 * Native handle, zero when creation failed or after a stop; the manager also looks sessions up
	 * by this value.
	 */
	protected long	viewingSessionHandle	= 0;
	private String 	localUrl			= null;

	/**
	 * Declared volatile, so a state written on one thread is visible to the guards when they run
	 * on another.
	 */
	protected volatile  int 	state				= VIEWING_SESSION_STATE_NOT_CREATED;
	
	protected native long natCreateViewingSession(int type, int flags);

	protected native void natStopViewingSession(long viewingSessionId);

	protected native String natGetLocalUrl(long viewingSessionId);

	protected native int natStartAsync(long viewingSessionId);
	
	protected native int natSetProtectionType(long viewingSessionId, int protectionType);

	public String toString()
	{
		return "";
	}

	protected void createViewingSession(int type, int flags)
	{
		// The handle must be set before setViewingSession, because the manager checks for
		// duplicates by getHandle().
		viewingSessionHandle = natCreateViewingSession(type,flags);

		if (viewingSessionHandle != 0)
		{
			setViewingSession();
			
			// Content info sessions do not get the default protection type here
			if (!(this instanceof PelnoVelContentInfoSessionImpl))
			{
				// The native call is made directly because setProtectionType would throw here: the
				// state is still NOT_CREATED until the next step.
				natSetProtectionType(viewingSessionHandle, PelnoVelProtectionType.PELNOVEL_PROTECTION_TYPE_PELNOVEL_DRM.getValue());
			}
			
			setViewingSessionState(VIEWING_SESSION_STATE_CREATED);
		}
		else
			setViewingSessionState(VIEWING_SESSION_STATE_ERROR);
	}

	/**
	 * Equality is by native handle, and the argument is cast to this class, so it must be an
	 * instance of it.
	 */
	public boolean equals(PelnoVelViewingSession otherObject)
	{
		if (otherObject == null)
			return false;

		if ((((PelnoVelViewingSessionImpl)otherObject).viewingSessionHandle) == this.viewingSessionHandle)
			return true;
		else
			return false;	
	}

	public long getHandle()
	{
		return viewingSessionHandle;
	}
	
	public abstract PelnoVelViewingSession clone();

	/**
	 * Allowed only in STARTED; the URL is fetched from native once and then served from localUrl
	 * until a stop clears it.
	 */
	public String getLocalURL() throws PelnoVelIllegalStateException
	{
		if (state != VIEWING_SESSION_STATE_STARTED)
		{
			throwIllegalStateException("getLocalURL called in bad state");	
		}
		
		if (localUrl != null)
		{
			return localUrl;
		}
		
		//Else call the JNI 
		localUrl = natGetLocalUrl(viewingSessionHandle);
		return localUrl;
	}

	public void setProtectionType(PelnoVelProtectionType protectionType)
	{
		// Allowed only between creation and startAsync, which replaces the default type applied in
		// createViewingSession.
		if (state != VIEWING_SESSION_STATE_CREATED)
		{
			throwIllegalStateException("setProtectionType called in bad state");
		}

		natSetProtectionType(viewingSessionHandle, protectionType.getValue());
	}

	protected void setViewingSession()
	{
		// getInstance(true) creates the manager for the first session, so native callbacks keyed
		// by this handle can find this object.
		PelnoVelViewingSessionManager.getInstance(true).addViewingSessionToList(this);
	}

	protected void setViewingSessionState(int state)
	{
		this.state = state;
	}

	public void startAsync() throws PelnoVelIllegalStateException
	{
		if (state != VIEWING_SESSION_STATE_CREATED)
		{
			throwIllegalStateException("startAsync called in bad state");
		}

		int res = natStartAsync(viewingSessionHandle);
		// A non-zero native result sends the session to ERROR, and it cannot be retried because
		// startAsync requires CREATED.
		if (res != 0)
			setViewingSessionState(VIEWING_SESSION_STATE_ERROR);
		else
			setViewingSessionState(VIEWING_SESSION_STATE_STARTED);
	}

	protected String stateToString()
	{
		// Any code outside the five states gives an empty string.
		String strState = "";

		if( state == VIEWING_SESSION_STATE_NOT_CREATED )
		{
			strState = "VIEWING_SESSION_STATE_NOT_CREATED";
		}
		else if( state == VIEWING_SESSION_STATE_CREATED )
		{
			strState = "VIEWING_SESSION_STATE_CREATED";
		}
		else if( state == VIEWING_SESSION_STATE_STARTED )
		{
			strState = "VIEWING_SESSION_STATE_STARTED";
		}
		else if( state == VIEWING_SESSION_STATE_STOPPED )
		{
			strState = "VIEWING_SESSION_STATE_STOPPED";
		}
		else if( state == VIEWING_SESSION_STATE_ERROR )
		{
			strState = "VIEWING_SESSION_STATE_ERROR";
		}
		
		return strState;
	}

	public void stop() throws PelnoVelIllegalStateException
	{
		if (state != VIEWING_SESSION_STATE_STARTED)
		{
			throwIllegalStateException("stop called in bad state");
		}
		// Native stop runs while the handle is still valid; the handle is zeroed only after the
		// manager removes the entry, because the manager finds the entry by handle.
		natStopViewingSession(viewingSessionHandle);
		
		setViewingSessionState(VIEWING_SESSION_STATE_STOPPED);

		// Passing false only fetches an existing manager and never creates one.
		PelnoVelViewingSessionManager vsbm = PelnoVelViewingSessionManager.getInstance(false);
		vsbm.removeViewingSessionFromList(this);
		viewingSessionHandle = 0;
		localUrl = null;
	}

	/**
	 * Same as stop but leaves the list entry in place; shutDown calls it while iterating and
	 * removes entries through its own iterator, so the Vector is not changed mid-loop by another
	 * path.
	 */
	void stopWithoutRemovingSession() throws PelnoVelIllegalStateException
	{
		if (state != VIEWING_SESSION_STATE_STARTED)
		{
			throwIllegalStateException("stopWithoutRemovingSession called in bad state");
		}
		natStopViewingSession(viewingSessionHandle);
		setViewingSessionState(VIEWING_SESSION_STATE_STOPPED);
		viewingSessionHandle = 0;
		localUrl = null;
	}

	protected void throwIllegalStateException(String errorMessage)
	{
		// Always throws; for example, startAsync in STARTED gives "startAsync called in bad state
		// VIEWING_SESSION_STATE_STARTED" with code 0.
		String extraStatusInfo = " " + stateToString();
		
		throw new PelnoVelIllegalStateException(0,errorMessage+extraStatusInfo);
	}
}
