package com.cisco.veop.sf_ui.utils;

import android.content.Context;
import android.view.View;

/**
 * A screen of the navigation stack: it makes and keeps one view for each region R that it shows.
 */
public abstract class Screen<R>
{
    /**
     * Makes the view for a region; getView is then expected to give back the view kept for that
     * region.
     */
    public abstract View createView(Context context, R region);

    public abstract View getView(R region);
}
