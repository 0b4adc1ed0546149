/*
 * Receives the result of an audio language settings update and hands the selection to
 * AudioLanguageApplyTask, which reads these four fields directly.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_ui.ui_configuration.UiConfigTextView;
import com.cisco.veop.sf_ui.utils.AppSettingsManager;

/**
 * Settings callback for the audio language selection.
 */
class AudioLanguageCallback implements AppSettingsManager.SettingsCallback {

  final SettingsContentView contentView;
  final String language;
  final UiConfigTextView label;
  final String displayName;

  AudioLanguageCallback(SettingsContentView contentView_, String language_, UiConfigTextView label_, String name_) {
    contentView = contentView_;
    language = language_;
    label = label_;
    displayName = name_;
  }

  @Override
  public void onSuccess() {
    // The task reads this object's fields only when it runs.
    TaskRunner.post(new AudioLanguageApplyTask(this));
  }

  @Override
  public void onError(Exception e_) {
    // On error the exception is only logged, nothing is saved and the label keeps its old text.
    Logger.ignoreException(e_);
  }
}
