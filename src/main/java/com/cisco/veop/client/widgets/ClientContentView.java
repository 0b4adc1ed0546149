package com.cisco.veop.client.widgets;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.lifecycle.ScreenLifecycleListener;
import com.cisco.veop.client.screendata.ScreenDataLoader;
import com.cisco.veop.sf_ui.utils.NavigationStack;

import app.navigation.ScreenNavigator;
import app.ui.config.parser.OverlayScreen;

/**
 * The view of a content screen. The navigation tells it when it appears and disappears, and the
 * activity when the program goes to the background, pauses or comes back; it has no transition
 * animation unless a subclass gives one.
 */
public class ClientContentView extends RelativeLayout implements ScreenLifecycleListener
{
    /**
     * May be null; ClientContentNotificationView passes none.
     */
    protected final NavigationStack.NavigationDelegate mNavigationDelegate;

    public ClientContentView(Context context, NavigationStack.NavigationDelegate navigationDelegate)
    {
        super(context);
        mNavigationDelegate = navigationDelegate;
    }

    @Override
    public void willAppear(OverlayScreen previousScreen, ScreenNavigator.TransitionType transitionType)
    {
    }

    @Override
    public void didAppear(OverlayScreen previousScreen, ScreenNavigator.TransitionType transitionType)
    {
    }

    @Override
    public void willDisappear()
    {
    }

    @Override
    public void didDisappear()
    {
    }

    @Override
    public Animator getTransitionAnimation(boolean isAppear, ScreenNavigator.TransitionType transitionType)
    {
        // Null means no transition animation; subclasses return one to get it.
        return null;
    }

    @Override
    public boolean handleBackPressed()
    {
        // Returns false: this view does not consume the back press.
        return false;
    }

    @Override
    public void releaseResources()
    {
    }

    public void onViewPause()
    {
    }

    public void onBackgroundApplication()
    {
    }

    public void onForegroundApplication()
    {
    }

    /** Loads what the view shows; a view that loads nothing leaves it empty. */
    protected void loadContent(Context context)
    {
    }

    /** Shows the content loaded, or the error. */
    protected void handleContent(ScreenDataLoader.ScreenData contentData, Exception error)
    {
    }

    /** Puts the app's background behind the view: the configured one, else a plain dark colour. */
    public void setBackground(Context context)
    {
        // With no configured background in the holder, the plain colour below is used.
        Drawable background = ClientUiCommon.backgroundHolder.get();
        if (background != null)
        {
            // This calls the framework's setBackground(Drawable), not this overload.
            setBackground(background);
        }
        else
        {
            // Opaque (alpha 0xFF) dark colour.
            setBackgroundColor(0xFF101820);
        }
    }
}
