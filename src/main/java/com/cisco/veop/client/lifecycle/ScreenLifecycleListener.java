package com.cisco.veop.client.lifecycle;

import android.animation.Animator;

import app.navigation.ScreenNavigator;
import app.ui.config.parser.OverlayScreen;

/**
 * Callbacks a screen receives before and after it appears or disappears. It also supplies a
 * transition animator, reports whether it handled a back press, and releases its resources.
 */
public interface ScreenLifecycleListener {
    void willAppear(OverlayScreen previousScreen, ScreenNavigator.TransitionType transitionType);

    void didAppear(OverlayScreen previousScreen, ScreenNavigator.TransitionType transitionType);

    void willDisappear();

    void didDisappear();

    Animator getTransitionAnimation(boolean isAppear, ScreenNavigator.TransitionType transitionType);

    boolean handleBackPressed();

    void releaseResources();
}
