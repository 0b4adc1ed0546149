/*
 * Applies a subtitle language choice after the update succeeds. It applies the pending settings
 * and loads the caption enabled state and language from the default shared preferences into
 * CaptionSettings. Then it saves the chosen language, rebuilds the subtitle list and, when the
 * header and audio container exist, shows the closed caption toggle again.
 */
package com.cisco.veop.client.screens;

import android.content.Context;
import android.preference.PreferenceManager;

import app.listeners.PreferenceStore;
import com.cisco.veop.sf_sdk.utils.CaptionSettings;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_ui.utils.AppSettingsManager;

import app.listeners.AppContext;

class SubtitleLanguageApplyTask implements TaskRunner.Task {

  final SubtitleLanguageCallback callback;

  SubtitleLanguageApplyTask(SubtitleLanguageCallback t_) {
    callback = t_;
  }

  @Override
  public void execute() {

    // Apply settings, then restore caption enabled state and language
    // from the stored preferences
    AppSettingsManager.getInstance().apply();
    // When no flag is stored, CaptionSettings' own default enabled value is used.
    CaptionSettings.getInstance().setEnabled(PreferenceManager.getDefaultSharedPreferences(AppContext.getContext())
        .getBoolean("PREFERENCE_CLOSED_CAPTIONS_ENABLED", CaptionSettings.getInstance().isDefaultEnabled()));
    CaptionSettings
        .getInstance()
        .setLanguage(
            CaptionSettings.toLanguageCode(PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getString("PREFERNCE_CLOSEDCAPTION_LANGUAGE", null)));

    // Persist changes to setting
    PreferenceStore.getInstance().saveSetting(AppContext.getContext(), AppSettingsManager.SettingKey.SUBTITLESLANGUAGE, callback.language);

    // Display changes
    Context context = callback.listener.contentView.getContext();
    // The check comes after the save, so the choice is kept even when the view has no context and
    // the list is not rebuilt.
    if (context == null) {
      return;
    }
    callback.listener.contentView.setupSubtitleLanguages(context, callback.listener.container, callback.listener.layout);
    if (callback.listener.contentView.headerLayout != null && callback.listener.contentView.audioContainer != null) {
      callback.listener.contentView.showClosedCaptionToggle(context, callback.listener.contentView.headerLayout);
    }
  }

}
