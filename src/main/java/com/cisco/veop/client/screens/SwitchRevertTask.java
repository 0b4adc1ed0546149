/*
 * Undoes a failed switch change by setting the toggle opposite to the requested state and hiding
 * the loading indicator.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.utils.TaskRunner;

class SwitchRevertTask implements TaskRunner.Task {

  final SwitchToggleCallback callback;

  SwitchRevertTask(SwitchToggleCallback c_) {
    callback = c_;
  }

  @Override
  public void execute() {
    callback.toggle.setChecked(!callback.checked);
    callback.contentView.loadingView.hide();
  }
}
