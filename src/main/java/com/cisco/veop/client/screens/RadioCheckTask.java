/*
 * Checks the radio button whose id is held in the content view's checkedRadioId, inside the group
 * of the UiLanguageCallback that posted it.
 */
package com.cisco.veop.client.screens;

import android.widget.RadioButton;

import com.cisco.veop.sf_sdk.utils.TaskRunner;

class RadioCheckTask implements TaskRunner.Task {

  final UiLanguageCallback callback;

  RadioCheckTask(UiLanguageCallback c_) {
    callback = c_;
  }

  @Override
  public void execute() {
    // Skipped when the callback has no group.
    if (callback.group != null) {
      ((RadioButton) callback.group.findViewById(callback.contentView.checkedRadioId)).setChecked(true);
    }
  }
}
