/*
 * Receives the result of the first toggle update. Success posts ToggleFirstRefreshTask to redraw
 * the toggle, while an error is only logged and leaves the view unchanged.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_ui.utils.AppSettingsManager;

/**
 * Settings callback for the first toggle.
 */
class ToggleFirstCallback implements AppSettingsManager.SettingsCallback {

  final ToggleFirstClickListener listener;

  ToggleFirstCallback(ToggleFirstClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onSuccess() {
    TaskRunner.post(new ToggleFirstRefreshTask(this));
  }

  @Override
  public void onError(Exception e_) {
    Logger.ignoreException(e_);
  }
}
