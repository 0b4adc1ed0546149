/*
 * Settings screen whose content view is a SettingsContentView built from a navigation bar
 * descriptor and a settings state taken from the screen arguments.
 */
package com.cisco.veop.client.screens;

import android.content.Context;
import android.view.View;

import app.navigation.ContentScreen;
import com.cisco.veop.client.widgets.NavigationBar;

import java.util.List;

/**
 * The Settings screen.
 */
public class SettingsScreen extends ContentScreen {

  private final SettingsContentView.SettingsState mSettingsDescriptor;
  private final NavigationBar.ScrollerDescriptor mNavigationBarDescriptor;

  public SettingsScreen(List<Object> args_) {
    // Arguments go by position: index 0 is the navigation bar descriptor and index 1 the settings
    // state, and a missing one is null.
    mNavigationBarDescriptor = (args_.size() > 0) ? (NavigationBar.ScrollerDescriptor) args_.get(0) : null;
    mSettingsDescriptor = args_.size() > 1 ? (SettingsContentView.SettingsState) args_.get(1) : null;
  }

  @Override
  protected View createContentView(Context context_) {
    return new SettingsContentView(context_, this, mNavigationBarDescriptor, mSettingsDescriptor);
  }
}
