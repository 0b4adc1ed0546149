/*
 * Receives the result of a subtitle language update. On success it posts
 * SubtitleLanguageApplyTask, which reads the listener and language held here, and on error it only
 * logs.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_ui.utils.AppSettingsManager;

/**
 * Settings callback for the subtitle language selection.
 */
class SubtitleLanguageCallback implements AppSettingsManager.SettingsCallback {

  final SubtitleLanguageClickListener listener;
  /**
   * Null means subtitles are being turned off.
   */
  final String language;

  SubtitleLanguageCallback(SubtitleLanguageClickListener listener, String language) {
    this.listener = listener;
    this.language = language;
  }

  @Override
  public void onSuccess() {
    TaskRunner.post(new SubtitleLanguageApplyTask(this));
  }

  @Override
  public void onError(Exception e_) {
    Logger.ignoreException(e_);
  }
}
