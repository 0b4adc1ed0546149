package com.cisco.veop.sf_sdk.utils;

/**
 * A lifecycle component represents a general activity that has a starting point and an ending point. The class also
 * defines the concept of pausing and resuming the activity. The class implements the state machine logic. Overriding
 * classes should not implement lifecycle logic, but rather implement the onStart(), onStop(), onPause(), and onResume()
 * methods.
 */
public abstract class LifecycleComponent
{
    protected boolean       running     = false;

    protected boolean       paused      = false;

    protected LifecycleComponent()
    {

    }

    protected abstract void onPause();

    protected abstract void onResume();

    protected abstract void onStart();

    protected abstract void onStop();

    protected void release()
    {
        // Releasing means stopping; subclasses may override to clean up differently.
        stop();
    }

    public synchronized void resume()
    {
        // Ignored unless running and paused, so repeated resume calls fire onResume only once.
        if (running && paused)
        {
            paused = false;
            onResume();
        }
    }

    public synchronized void pause()
    {
        if (running && !paused)
        {
            paused = true;
            onPause();
        }
    }

    public synchronized void start()
    {
        if (running)
        {
            return;
        }

        // Flags are set before the callback, so onStart sees the component as running. Starting
        // always clears any pause.
        running = true;
        paused = false;
        onStart();
    }

    public synchronized void stop()
    {
        if (!running)
        {
            return;
        }

        // A stopped component is never paused, so a later start begins from a clean state.
        running = false;
        paused = false;
        onStop();
    }
}
