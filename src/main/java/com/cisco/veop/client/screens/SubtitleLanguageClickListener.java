/*
 * Turns a click on a subtitle language row into a settings update, sending the language from the
 * row's Pair tag with an enabled flag to AppSettingsManager.
 */
package com.cisco.veop.client.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import com.cisco.veop.sf_ui.utils.AppSettingsManager;

/**
 * Subtitle language selected event listener.
 */
class SubtitleLanguageClickListener implements View.OnClickListener {

  final SettingsContentView contentView;
  final ViewGroup container;
  final LinearLayout layout;

  SubtitleLanguageClickListener(SettingsContentView contentView, ViewGroup container, LinearLayout layout) {
    this.contentView = contentView;
    this.container = container;
    this.layout = layout;
  }

  @Override
  public void onClick(View view_) {
    Pair<String, String> languagePair = ((Pair<String, String>) view_.getTag());
    String newLanguage = null;
    boolean enabled = true;

    // For example, a tag whose first value is "none" sends enabled false with a null language,
    // while a tag of "fr" sends enabled true with "fr".
    if ("none".equals(languagePair.first)) {
      enabled = false;
    } else {
      newLanguage = languagePair.first;
    }

    // Save the settings
    AppSettingsManager.getInstance().updateSetting(enabled, AppSettingsManager.SettingKey.SUBTITLESLANGUAGE, newLanguage, new SubtitleLanguageCallback(this, newLanguage));
  }
}
