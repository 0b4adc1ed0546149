package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Task that applies the requested switch state and hides the loading indicator.
 */
class SwitchApplyTask implements TaskRunner.Task {

  final SwitchToggleCallback callback;

  SwitchApplyTask(SwitchToggleCallback c_) {
    callback = c_;
  }

  @Override
  public void execute() {
    callback.contentView.getContext();
    callback.toggle.setChecked(callback.checked);
    callback.contentView.loadingView.hide();
  }
}
