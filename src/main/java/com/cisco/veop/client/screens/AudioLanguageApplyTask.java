/*
 * Saves and applies an audio language choice after the settings update succeeds. The task reads
 * the language, label and display name from the AudioLanguageCallback that posted it, saves the
 * language, shows the name on the label, then reloads audio language through ClientUiCommon.
 */
package com.cisco.veop.client.screens;

import android.content.Context;

import com.cisco.veop.client.ClientUiCommon;
import app.listeners.PreferenceStore;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_ui.utils.AppSettingsManager;

import app.listeners.AppContext;

class AudioLanguageApplyTask implements TaskRunner.Task {

  final AudioLanguageCallback callback;

  AudioLanguageApplyTask(AudioLanguageCallback c_) {
    callback = c_;
  }

  @Override
  public void execute() {

    Context context = callback.contentView.getContext();
    // A view with no context ends the task before anything is saved or shown.
    if (context == null) {
      return;
    }

    // Persist language change
    PreferenceStore.getInstance().saveSetting(AppContext.getContext(), AppSettingsManager.SettingKey.AUDIOLANGUAGE, callback.language);

    // Update UI
    callback.label.setText(callback.displayName);

    // Apply the new audio language
    ClientUiCommon.loadAudioLanguage(AppContext.getContext());
  }
}
