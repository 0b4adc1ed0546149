package com.cisco.veop.sf_ui.utils;

import android.app.Activity;

/**
 * Base of the program's root controller: the Activity that hosts the screens and keeps the
 * current mode of type T.
 */
public abstract class ControllerBase<T> extends Activity
{
    protected T mode;

    public T getMode()
    {
        return mode;
    }

    public void setMode(T mode)
    {
        this.mode = mode;
    }

    /**
     * Returns the controller to its initial mode.
     */
    public void reset()
    {
        // Null is the initial mode; getMode gives null until setMode is called again.
        mode = null;
    }
}
