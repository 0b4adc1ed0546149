/*
 * Applies a UI language choice after the update succeeds. It maps the language code to a
 * lower-cased short name and saves it, then sets the user agent that the save returns. It records
 * the selection on the content view and refreshes preferences for the new language.
 */
package com.cisco.veop.client.screens;

import android.content.Context;

import app.listeners.PreferenceStore;
import com.cisco.veop.sf_sdk.utils.DisplayInfo;
import com.cisco.veop.sf_sdk.utils.LocaleManager;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_ui.utils.AppSettingsManager;

import app.listeners.AppContext;

class UiLanguageApplyTask implements TaskRunner.Task {

  final UiLanguageCallback callback;

  UiLanguageApplyTask(UiLanguageCallback c_) {
    callback = c_;
  }

  @Override
  public void execute() {

    Context context = callback.contentView.getContext();
    if (context == null) {
      return;
    }

    // A code missing from LocaleManager's language names falls back to "en".
    String abbreviatedLanguageCode = (LocaleManager.getLanguageNames().containsKey(callback.languageCode)) ? LocaleManager.getLanguageNames().get(callback.languageCode).toLowerCase() : "en";

    // Persist language setting and update user agent
    String userAgent = PreferenceStore.getInstance().saveSetting(AppContext.getContext(), AppSettingsManager.SettingKey.UILANGUAGE, abbreviatedLanguageCode);
    DisplayInfo.setUserAgent(userAgent);

    // Update UI
    if (callback.label != null) {
      callback.label.setText(callback.displayName);
      callback.contentView.selectedIndex = callback.index;
    } else {
      // Without a label, the index is kept as checkedRadioId, which RadioCheckTask later uses to
      // find the radio button.
      callback.contentView.checkedRadioId = callback.index;
    }

    // Refresh for the new language
    PreferenceStore.getInstance().refresh(context);
  }

}
