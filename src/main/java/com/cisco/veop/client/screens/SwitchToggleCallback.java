package com.cisco.veop.client.screens;

import android.widget.Switch;

import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_ui.utils.AppSettingsManager;

/**
 * Settings callback for toggling switches, applies the switch state on success and reverts it on error, hiding the loading indicator either way.
 */
class SwitchToggleCallback implements AppSettingsManager.SettingsCallback {
  /**
   * Value the switch is set to on success; on error the switch is set to its opposite.
   */
  final SettingsContentView contentView;
  final Switch toggle;
  final boolean checked;

  SwitchToggleCallback(SettingsContentView contentView_, Switch toggle_, boolean checked_) {
    contentView = contentView_;
    toggle = toggle_;
    checked = checked_;
  }

  @Override
  public void onSuccess() {
    // The switch is updated in a posted task, not inside the callback.
    TaskRunner.post(new SwitchApplyTask(this));
  }

  @Override
  public void onError(Exception e_) {
    Logger.ignoreException(e_);
    // After logging, the switch is reverted so it does not keep showing a setting that failed.
    TaskRunner.post(new SwitchRevertTask(this));
  }
}
