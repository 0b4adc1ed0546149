package com.cisco.veop.client.screens;

import android.content.Context;

import com.cisco.veop.client.widgets.ClientContentView;
import com.cisco.veop.sf_ui.utils.NavigationStack;

/**
 * A content view that spans the whole window (the player's): the content stack gives it no insets.
 */
public class FullscreenView extends ClientContentView
{
    /**
     * Adds nothing to ClientContentView; the type alone marks a view that the content stack gives
     * no insets.
     */
    public FullscreenView(Context context, NavigationStack.NavigationDelegate navigationDelegate)
    {
        super(context, navigationDelegate);
    }
}
