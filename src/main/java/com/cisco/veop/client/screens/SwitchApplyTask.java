package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.utils.CaptionSettings;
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
    // The captions take effect as a subtitle choice does: on, in the language in force; off, none.
    new SubtitleLanguageApplyTask(new SubtitleLanguageCallback(callback.contentView.subtitleListener,
        callback.checked ? CaptionSettings.getInstance().getLanguage() : null)).execute();
    callback.toggle.setChecked(callback.checked);
    callback.contentView.loadingView.hide();
  }
}
