package com.cisco.veop.sf_ui.utils;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import app.navigation.ContentScreen;

/**
 * The part of the activity that shows the screens of one navigation stack in its root view; the
 * activity forwards user activity, back, and foreground and background changes to it.
 */
public abstract class ScreenActivity extends Fragment
{
    /**
     * The stack of screens shown here.
     */
    protected NavigationStack navigationStack;

    /**
     * The field is read at each call, so the delegate sees a stack assigned later, and null before
     * that.
     */
    protected final NavigationStack.NavigationDelegate stateInfo = new NavigationStack.NavigationDelegate()
    {
        @Override
        public NavigationStack getNavigationStack()
        {
            return navigationStack;
        }
    };

    /**
     * The root view that holds the screens' views; made in onCreateView.
     */
    public ViewGroup container;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs inside onCreate after the Fragment's own setup, so before onCreateView makes the
        // container.
        onCreated();
    }

    /**
     * Called once the screen is created and before its view is made.
     */
    public void onCreated()
    {
    }

    /**
     * The context that screens make their views with, or null when detached.
     */
    public Context getHostContext()
    {
        // Fragment.getContext is null while the fragment is not attached.
        return getContext();
    }

    public abstract void releaseScreen(ContentScreen screen);

    public void onUserActive()
    {
    }

    public void onUserIdle()
    {
    }

    /**
     * Returns true when back was handled here.
     */
    public boolean onBackPressed()
    {
        // By default back is not handled here and is left to the activity.
        return false;
    }

    public void onEnterBackground()
    {
    }

    public void onEnterForeground()
    {
    }

    public void onVisibilityChanged(boolean hidden)
    {
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // hidden is true when the fragment has just been hidden; the hook runs after the
        // Fragment's own handling.
        onVisibilityChanged(hidden);
    }
}
