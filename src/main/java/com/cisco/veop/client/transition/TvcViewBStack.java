/*
 * Hosts a navigation stack of content views in a full-size container and reacts to lifecycle, back
 * and foreground events. The constructor builds a ScreenNavigator with its own session store and
 * resets the root controller if an earlier instance exists; attachStack then publishes this object
 * and its navigator globally. onCreateView builds the inset container and an overlay transition
 * registered with NotificationManager, which onDestroyView undoes. showTransition wraps each
 * navigation change in a Transition queued as an action; that Transition reads and writes the
 * inherited session, container, handler, notification view and side panel fields. onResume and
 * onEnterForeground decide when the kids, home or offline screen is pushed.
 */
package com.cisco.veop.client.transition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.MainActivity;
import app.listeners.PreferenceStore;
import com.cisco.veop.client.screendata.ScreenDataLoader;
import com.cisco.veop.client.screens.FullscreenView;
import com.cisco.veop.client.screens.KidsScreen;
import com.cisco.veop.client.screens.MenuItemParser;
import com.cisco.veop.client.screens.OfflineScreen;
import com.cisco.veop.client.widgets.ClientContentNotificationView;
import com.cisco.veop.client.widgets.ClientContentView;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TimeProvider;
import com.cisco.veop.sf_ui.utils.NavigationSessionStore;
import com.cisco.veop.sf_ui.utils.NotificationManager;

import app.listeners.AppContext;
import e.a.a.b.events.ConnectionManager;
import app.navigation.ContentScreen;
import app.navigation.NavigationBase;
import app.navigation.RootController;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenRegion;
import app.ui.config.parser.OverlayScreen;

import java.io.Serializable;
import java.util.Arrays;

public class TvcViewBStack
  extends OverlayScreen
{
  /**
   * Last constructed instance; a constructor that finds one set resets the root controller before
   * taking its place.
   */
  private static TvcViewBStack previousInstance;
  
  /**
   * Returning null makes onResume push the home screen with null arguments and skip the
   * profile-selection update.
   */
  public NavigationBar.CrumbtrailText getPendingProfile()
  {
    return null;
  }
  
  public TvcViewBStack()
  {
    // The stack gets its own session store under the "tvc" key; attachStack later makes it the
    // navigator of the program.
    navigationStack = new ScreenNavigator(this, new NavigationSessionStore(AppContext.getContext(), "tvc"));
    // Reset failures are logged and ignored, so construction always goes on and this instance is
    // recorded.
    if (previousInstance != null)
    {
      try
      {
        previousInstance = null;
        RootController.getInstance().reset();
      }
      catch (Exception e)
      {
        Logger.ignoreException(e);
      }
    }
    previousInstance = this;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Context context = getContext();
    this.container = new OverlayScreen.InsetLayout(context)
    {
      @Override
      protected boolean shouldApplyInsets(View insetView)
      {
        // Fullscreen views and the notification view get no insets; every other child of the
        // container does.
        if (((insetView instanceof FullscreenView)) || ((insetView instanceof ClientContentNotificationView))) {
          return false;
        }
        return true;
      }
    };
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.container.setLayoutParams(params);
    
    // The overlay transition is created with each view and registered as a NotificationManager
    // observer; onDestroyView removes that same object, so creation and removal must stay paired.
    this.transition = new OverlayScreen.OverlayTransition(this);
    this.transition.onEnter();
    
    NotificationManager.getInstance().addObserver(this.transition);
    
    return this.container;
  }
  
  @Override
  public void onDestroyView()
  {
    NotificationManager.getInstance().removeObserver(this.transition);
    this.transition.onExit();
    super.onDestroyView();
  }
  
  @Override
  public void onVisibilityChanged(boolean hidden)
  {
    super.onVisibilityChanged(hidden);
    // Showing the screen again sends the current session didAppear with NONE, as no navigation
    // step runs.
    if ((!hidden) && (this.session != null)) {
      this.session.didAppear(this, ScreenNavigator.TransitionType.NONE);
    }
  }
  
  @Override
  public void onPause()
  {
    // Disabling the transition makes shouldTransition return false until onResume enables it
    // again.
    this.transition.disable();
    if ((this.session != null) && ((this.session instanceof ClientContentView))) {
      ((ClientContentView)this.session).onViewPause();
    }
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    
    Logger.debugMessage("TVCViewBStack", "onResume called");
    
    this.transition.enable();
    
    // With sync complete and a live connection, resume does nothing further: no screen is pushed
    // and the session gets no didAppear.
    if ((FetchPolicy.getInstance().isSyncComplete()) && (ConnectionManager.getInstance().getState() == ConnectionManager.ConnectionState.CONNECTED)) {
      return;
    }
    // animationsEnabled acts as a first-run flag: it is cleared on the first resume that passes
    // the check above, so later resumes take the else branch unless it is set again.
    if (this.animationsEnabled)
    {
      this.animationsEnabled = false;
      if (PreferenceStore.getInstance().isKidsModeEnabled(AppContext.getContext()))
      {
        // In kids mode a KidsScreen is pushed for every menu item that is a kids profile; a
        // failing push is logged and the loop goes on with the next item.
        for (NavigationBar.CrumbtrailText item : ClientUiCommon.menuItems)
        {
          if (PreferenceStore.getInstance().isKidsProfile(item)) {
            try
            {
              NavigationBase.getInstance().getNavigator().pushWithArgs(KidsScreen.class, Arrays.asList(new Serializable[] { item }));
            }
            catch (Exception e)
            {
              Logger.ignoreException(e);
            }
          }
        }
      }
      else
      {
        try
        {
          // When connected the home screen is pushed; otherwise the offline screen is pushed only
          // if MainActivity reports no network, and nothing is pushed when a network exists but
          // the connection is not up.
          if (ConnectionManager.getInstance().getState() == ConnectionManager.ConnectionState.CONNECTED)
          {
            NavigationBar.CrumbtrailText profile = getPendingProfile();
            
            // With a pending profile the home screen gets the profile and true, and profile
            // selection is then marked as not required.
            this.navigationStack.push(ClientUiCommon.homeScreenClass, profile != null ? Arrays.asList(new Serializable[] { profile, Boolean.valueOf(true) }) : null);
            if (profile != null) {
              AppConfig.setProfileSelectionRequired(Boolean.valueOf(false));
            }
          }
          else if (!((MainActivity)RootController.getInstance()).isNetworkAvailable())
          {
            this.navigationStack.push(OfflineScreen.class, null);
          }
        }
        catch (Exception e)
        {
          Logger.ignoreException(e);
        }
      }
    }
    else if (this.session != null) {
      this.session.didAppear(this, ScreenNavigator.TransitionType.NONE);
    }
  }
  
  /**
   * The cast below requires navigationStack to still be a ScreenNavigator, as the constructor sets
   * it.
   */
  public void attachStack()
  {
    // Makes this screen and its stack the global navigation and navigator instance.
    NavigationBase.setInstance(this);
    ScreenNavigator.setInstance((ScreenNavigator)this.navigationStack);
  }
  
  @Override
  public boolean onBackPressed()
  {
    // Back goes first to the overlay transition, then to the current session, and only then pops
    // the stack, which is never popped below one entry; false means none of these took the press.
    if ((this.transition != null) && (this.transition.handleBackPressed())) {
      return true;
    }
    if ((this.session != null) && (this.session.handleBackPressed())) {
      return true;
    }
    try
    {
      if (this.navigationStack.stackSize() > 1)
      {
        this.navigationStack.pop();
        return true;
      }
    }
    catch (Exception e)
    {
      Logger.ignoreException(e);
    }
    return false;
  }
  
  @Override
  public void onEnterBackground()
  {
    super.onEnterBackground();
    // The casts require every region to be a ContentScreen whose content view, if present, is a
    // ClientContentView.
    int count = this.navigationStack.regionCount();
    for (int i = 0; i < count; i++)
    {
      ContentScreen screen = (ContentScreen)this.navigationStack.getRegion(i);
      ClientContentView contentView = (ClientContentView)screen.getView(ScreenRegion.CONTENT);
      if (contentView != null) {
        contentView.onBackgroundApplication();
      }
    }
    if (this.notificationView != null) {
      this.notificationView.onBackgroundApplication();
    }
  }
  
  @Override
  public void onEnterForeground()
  {
    super.onEnterForeground();
    // Example: 599999 ms since the last activity gives 599999 / 1000 = 599 < 600, so views only
    // get onForegroundApplication; at 600000 ms the restart branch runs, provided the app is
    // visible and connected.
    long currentTime = TimeProvider.getInstance().getCurrentTimeMillis();
    // Restart navigation when at least ten minutes have passed since the last activity
    if ((((MainActivity)RootController.getInstance()).isAppVisible()) && (ConnectionManager.getInstance().getState() == ConnectionManager.ConnectionState.CONNECTED) && ((currentTime - this.lastActivityTime) / 1000L >= 600L))
    {
      // The foreground refresh is requested only when live restart is enabled; the kids or home
      // pushes below run either way.
      if (ScreenDataLoader.isLiveRestartEnabled()) {
        ((MainActivity)RootController.getInstance()).refreshOnForeground(true);
      }
      if (PreferenceStore.getInstance().isKidsModeEnabled(AppContext.getContext()))
      {
        for (NavigationBar.CrumbtrailText item : ClientUiCommon.menuItems)
        {
          if (PreferenceStore.getInstance().isKidsProfile(item)) {
            try
            {
              NavigationBase.getInstance().getNavigator().pushWithArgs(KidsScreen.class, Arrays.asList(new Serializable[] { item }));
            }
            catch (Exception e)
            {
              Logger.ignoreException(e);
            }
          }
        }
      }
      else
      {
        try
        {
          // The menu index goes back to 0 when auto reset is flagged and enabled, or whenever
          // AUTO_RESET_ALWAYS is set.
          if (((AppConfig.AUTO_RESET_FLAG) && (ClientUiCommon.isAutoResetEnabled())) || (AppConfig.AUTO_RESET_ALWAYS)) {
            MenuItemParser.currentIndex = 0;
          }
          // An empty stack gets a plain push; otherwise the home screen is inserted at index
          // count, for example index 3 for a three-entry stack.
          int count = this.navigationStack.stackSize();
          if (count == 0) {
            this.navigationStack.push(ClientUiCommon.homeScreenClass, null);
          } else {
            this.navigationStack.insert(count, ClientUiCommon.homeScreenClass, null);
          }
        }
        catch (Exception e)
        {
          Logger.ignoreException(e);
        }
      }
    }
    else
    {
      // Without a restart, each region's content view is just told the app returned to the
      // foreground.
      int count = this.navigationStack.regionCount();
      for (int i = 0; i < count; i++)
      {
        ContentScreen screen = (ContentScreen)this.navigationStack.getRegion(i);
        ClientContentView contentView = (ClientContentView)screen.getView(ScreenRegion.CONTENT);
        if (contentView != null) {
          contentView.onForegroundApplication();
        }
      }
    }
    // The notification view is told about the foreground in both branches.
    if (this.notificationView != null) {
      this.notificationView.onForegroundApplication();
    }
  }
  
  /**
   * Whether the outgoing view of a step animates out: only while transitions are enabled and
   * there are two views to swap.
   */
  boolean shouldTransition(View incoming, View outgoing)
  {
    return (this.transition != null) && this.transition.isEnabled() && (incoming != null) && (outgoing != null);
  }
  
  /**
   * Called right before an incoming view is made visible: keeps the notification and side panel
   * above it.
   */
  void prepareForShow()
  {
    if (this.notificationView != null) {
      this.notificationView.bringToFront();
    }
    if (this.sidePanel != null) {
      this.sidePanel.bringToFront();
    }
  }
  
  @Override
  public void showTransition(ScreenNavigator.TransitionType type, Class<? extends ContentScreen> frClass, Class<? extends ContentScreen> tClass, View from, View to)
  {
    // Without a context the change is dropped: no Transition is queued and no step runs.
    if (getContext() == null) {
      return;
    }
    // The casts require both views to be ClientContentView or null; the destination view becomes
    // incoming, and this screen is the overlay passed to willAppear and didAppear.
    pushAction(new Transition(this, (ClientContentView)to, (ClientContentView)from, this, type));
  }
}
