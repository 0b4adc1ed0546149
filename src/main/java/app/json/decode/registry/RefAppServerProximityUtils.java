/*
 * Tracks whether a secure session to the home-base server is active while on Wi-Fi, and tells
 * registered ProximityListeners when that changes. Starting on Wi-Fi launches a timer that checks
 * the PelnoVelManager session and reopens it to the home base's host and port, by default every
 * 10000 ms for up to 20 attempts. Session callbacks are posted through TaskRunner to
 * updateProximity, which updates proximityValid, stops or restarts retries and notifies listeners.
 * Stopping, pausing or a connectivity change tears this down and reports loss of proximity. State
 * fields are guarded by this object's lock, and the listener map by its own.
 */
package app.json.decode.registry;

import android.os.Looper;
import android.text.TextUtils;

import e.a.a.b.events.ConnectionManager;
import e.a.a.b.events.ConnectionManager.ConnectionListener;
import e.a.a.b.events.ConnectionManager.ConnectionState;
import e.a.a.b.events.ConnectionManager.NetworkType;
import app.json.decode.registry.ServerList.ServerInfo;
import app.pelnovel.PelnoVelManager;
import app.pelnovel.PelnoVelManager.SecureSessionListener;
import com.cisco.veop.sf_sdk.utils.LifecycleComponent;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_sdk.utils.TaskRunner.Task;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

public class RefAppServerProximityUtils extends LifecycleComponent
{
	public interface ProximityListener
	{
		void onProximityChanged(boolean proximityValid);
	}

	private static final String LOG_TAG = "PelnoVelRefAppServerProximityUtils";
	private static RefAppServerProximityUtils instance;

    protected boolean proximityValid = false;
	private boolean homeBaseFound = false;
	
    protected int port = 0;
    
    protected String host = "";
    
    protected Timer retryTimer = null;
    
    /**
     * Weak keys let a listener that is no longer referenced elsewhere drop out without
     * removeListener; the values are always null and unused.
     */
    protected final Map<ProximityListener, Object> listeners = new WeakHashMap<ProximityListener, Object>();
    
    protected final ConnectionListener networkListener = new ConnectionListener()
    {
        @Override
        public void onConnectionStateChanged(final ConnectionState state)
        {
            onConnectionChanged(state);
        }
    };
    
    /**
     * The update is posted through TaskRunner instead of running inside PelnoVelManager's
     * callback, so updateProximity runs as queued work.
     */
    protected final SecureSessionListener proximityStateListener = new SecureSessionListener()
    {
        @Override
        public void onSessionStateChanged(final boolean updateSuccessful, final boolean sessionActive)
        {
            TaskRunner.post(new Task()
            {
                @Override
                public void execute()
                {
                    updateProximity(sessionActive);
                }
            });
        }
    };

	public static RefAppServerProximityUtils getInstance()
	{
		return instance;
	}

	/**
	 * The previous instance is released before it is replaced; passing null just releases the
	 * current one.
	 */
	public static void setInstance(final RefAppServerProximityUtils instance)
	{
		if (RefAppServerProximityUtils.instance != null)
			RefAppServerProximityUtils.instance.release();
		RefAppServerProximityUtils.instance = instance;
	}

    protected void startConnectRetry()
    {
        Logger.verboseMessage(LOG_TAG, "startConnectRetry");
        // Calling stopConnectRetry first keeps at most one retry timer live. The new timer is
        // stored before scheduling so that the task's identity check below can compare against it.
        synchronized(this)
        {
            stopConnectRetry();
            final Timer timer = new Timer();
            retryTimer = timer;
            timer.schedule(new TimerTask()
            {
                // Per-timer countdown. With the defaults the task runs at once and then every
                // 10000 ms, making 20 open attempts (retriesLeft 20 down to 1), and at the 21st
                // run, about 200 s in, it stops.
                private int retriesLeft = getRetryCount();
                
                @Override
                public void run()
                {
                    // The value is read right after dispatchSessionState returns, so only a
                    // callback made before that return affects this run.
                    final boolean[] sessionActive = {false};
                    
                    // check to see if we're already in proximity or not
                    PelnoVelManager.getInstance().dispatchSessionState(new SecureSessionListener()
                    {
                        @Override
                        public void onSessionStateChanged(final boolean sessionOpening, final boolean active)
                        {
                            sessionActive[0] = active;
                            // An inactive session is closed here before the open attempt below.
                            if (!sessionActive[0])
                                PelnoVelManager.getInstance().closeSecureSession();
                        }
                    });
                    
                    // The timer is also cancelled as soon as proximity is already established.
                    if (sessionActive[0] || retriesLeft <= 0)
                    {
                        stopConnectRetry();
                        return;
                    }

                    // try again
                    final String host = getHost();
                    final int port = getPort();
                    if (!TextUtils.isEmpty(host) && port > 0)
                    {
                        synchronized(RefAppServerProximityUtils.this)
                        {
                            // The open is skipped if this timer was stopped or replaced since the
                            // run began, so a stale task cannot open a session after
                            // stopConnectRetry.
                            if (retryTimer == timer)
                            {
	                            RefAppServerProximityUtils.this.host = host;
	                            RefAppServerProximityUtils.this.port = port;
	                            PelnoVelManager.getInstance().openSecureSession(RefAppServerProximityUtils.this.host, RefAppServerProximityUtils.this.port);
                            }
                        }
                    }
                    
                    // The countdown drops even when no host was found, so a missing home base
                    // still uses up the retries.
                    --retriesLeft;
                }
            }, 0, getRetryIntervalMs());
        }
    }
    
    protected void stopConnectRetry()
    {
        Logger.verboseMessage(LOG_TAG, "stopConnectRetry");
        synchronized(this)
        {
            if (retryTimer != null)
            {
                retryTimer.cancel();
                // stopConnectRetry is also called from inside the timer task; Timer.cancel lets
                // that current run finish and discards any later runs.
                retryTimer.purge();
            }
            retryTimer = null;
        }
    }

	public void updateHomeBaseFound()
	{
		final ServerInfo homeBase = findHomeBase();

		homeBaseFound = homeBase != null;
	}

	@Override
	protected void onPause()
	{
		// Pause and resume map onto stop and start, so a paused component drops its session and
		// reports loss of proximity.
		onStop();
	}
	
	@Override
	protected void onResume()
	{
		onStart();
	}
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart()
    {
        Logger.verboseMessage(LOG_TAG, "start");
        synchronized(this)
        {
            ConnectionManager.getInstance().addListener(networkListener);
            // Off Wi-Fi, only the connectivity listener is added; onConnectionChanged starts
            // retries once Wi-Fi appears, if the component is running and not paused.
            if (isWifiConnected())
            {
                PelnoVelManager.getInstance().addSessionListener(proximityStateListener);
                startConnectRetry();
            }
        }
    }
    
    /** 
     * 
     * {@inheritDoc}
     */
    @Override
    protected void onStop()
    {
        Logger.verboseMessage(LOG_TAG, "stop");
        final boolean wasProximityValid;
        synchronized(this)
        {
            // The value is captured before it is cleared, so listeners hear of the loss only if
            // proximity had been valid.
            wasProximityValid = proximityValid;
            proximityValid = false;
            ConnectionManager.getInstance().removeListener(networkListener);
            PelnoVelManager.getInstance().removeSessionListener(proximityStateListener);
            stopConnectRetry();
            PelnoVelManager.getInstance().closeSecureSession();
        }
        if (wasProximityValid && Looper.myLooper() == Looper.getMainLooper())
        {
            // Already on the main thread: listeners are told at once.
            notifyListeners(false);
        }
        else if (wasProximityValid)
        {
            // stop(), pause() and release() hold this object's lock for the whole of onStop, and
            // main-thread work queued before the notification (updateProximity, onConnectionChanged)
            // takes it, so this thread does not wait for the main thread: the loss is posted.
            TaskRunner.post(new Task()
            {
                @SuppressWarnings("synthetic-access")
				@Override
                public void execute()
                {
                    notifyListeners(false);
                }
            });
        }
    }
    
    public boolean isSupported()
	{
		return true;
	}

    ////////////////////////////////////////////////////////////////////////////
	//                      Listener Management Methods                       //
    ////////////////////////////////////////////////////////////////////////////
    
    public void addListener(final ProximityListener listener)
    {
    	synchronized(listeners)
    	{
    		listeners.put(listener, null);
    	}
    }
    
    public ServerInfo findHomeBase()
	{
		try
		{
			// Returns the first server tagged homeBase. Any exception while listing servers is
			// logged and treated as no home base.
			for (final ServerInfo serverInfo : ContentRepository.getInstance().getServers())
				if (serverInfo.getTags().contains("homeBase"))
					return serverInfo;
		}
		catch (final Exception e)
		{
			Logger.ignoreException(e);
		}
		return null;
	}
    
    ////////////////////////////////////////////////////////////////////////////
	//                              Host Methods                              //
    ////////////////////////////////////////////////////////////////////////////

    protected String getHost()
    {
    	final ServerInfo homeBase = findHomeBase();
    	// Null when there is no home base; the retry task then skips its open attempt, because
    	// TextUtils.isEmpty(null) is true.
    	final String host = homeBase != null ? homeBase.host : null;
        return host;
    }

    ////////////////////////////////////////////////////////////////////////////
	//                              Port Methods                              //
    ////////////////////////////////////////////////////////////////////////////

	protected int getPort()
    {
        return DEFAULT_PORT;
    }
	
	private static final int DEFAULT_PORT = 49152;

	public boolean isProximityValid()
	{
		synchronized(this)
		{
			return proximityValid;
		}
	}

	protected void onConnectionChanged(final ConnectionState state)
	{
	    synchronized(this)
	    {
	        // Retries start only on Wi-Fi without proximity. Any change while proximity is already
	        // valid takes the else branch, closing the session and reporting loss even when still
	        // on Wi-Fi.
	        if (isWifiConnected() && !proximityValid)
	        {
	            // running and paused are inherited from LifecycleComponent; while stopped or
	            // paused, only the Wi-Fi state is tracked.
	            if (running && !paused)
	            {
	                PelnoVelManager.getInstance().addSessionListener(proximityStateListener);
	                startConnectRetry();
	            }
	        }
	        else
	        {
	            PelnoVelManager.getInstance().removeSessionListener(proximityStateListener);
	            stopConnectRetry();
	            PelnoVelManager.getInstance().closeSecureSession();
	            if (proximityValid)
	            {
	                proximityValid = false;
	                // The notification is posted rather than called here, so listeners run outside
	                // this object's lock.
	                TaskRunner.post(new Task()
	                {
	                    @Override
	                    public void execute()
	                    {
	                        notifyListeners(false);
	                    }
	                });
	            }
	        }
	    }
	}

    protected void updateProximity(final boolean sessionActive)
    {
        synchronized(this)
		{
		  // check to see if anything changed
		  // if something changed, notify our listeners
		  if (proximityValid != sessionActive)
		  {
		      // update state
		      proximityValid = sessionActive;
		      // Losing the session while on Wi-Fi and active restarts the retry cycle; gaining it,
		      // or being off Wi-Fi, stops it.
		      if (!isWifiConnected() || proximityValid)
		          stopConnectRetry();
		      else if (running && !paused)
		          startConnectRetry();
		      
		      // notify listeners
		      notifyListeners(proximityValid);
		  }
		}
    }
    
    public boolean hasHomeBase() {
    	return homeBaseFound;
	}
		    
    ////////////////////////////////////////////////////////////////////////////
    //                           Connection Methods                           //
    ////////////////////////////////////////////////////////////////////////////

    protected boolean isWifiConnected()
    {
        final ConnectionManager connectionManager = ConnectionManager.getInstance();
        // Only a CONNECTED state on a WIFI network counts; any other network type gives false.
        return connectionManager.getState() == ConnectionState.CONNECTED && connectionManager.getActiveNetwork().getNetworkType() == NetworkType.WIFI;
    }

    protected void notifyListeners(final boolean proximityValid)
    {
        Logger.verboseMessage(LOG_TAG, "notifyProximityChangedListeners: isProximityValid: " + proximityValid);
        // Listeners are called on a copy taken under the map lock, so a callback may add or remove
        // listeners without disturbing this loop. Callers such as updateProximity may still hold
        // this object's lock here.
        final Map<ProximityListener, Object> map = new WeakHashMap<ProximityListener, Object>();
        synchronized(listeners)
        {
            map.putAll(listeners);
        }
        for (final ProximityListener listener : map.keySet())
            listener.onProximityChanged(proximityValid);
    }

    public void removeListener(final ProximityListener listener)
    {
    	synchronized(listeners)
    	{
    		listeners.remove(listener);
    	}
    }

    /**
     * Overridable. With the default 20 attempts and a 10000 ms interval, one retry cycle lasts
     * about 200 s.
     */
    protected int getRetryCount()
    {
        return DEFAULT_RETRY_COUNT;
    }
    
    private static final int DEFAULT_RETRY_COUNT = 20;
    
    protected long getRetryIntervalMs()
    {
        return DEFAULT_RETRY_INTERVAL_MS;
    }

    private static final long DEFAULT_RETRY_INTERVAL_MS = 10000L;
}
