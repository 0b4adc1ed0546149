/*
 * Carries a UI language selection to UiLanguageApplyTask when the update succeeds. On error it
 * logs the exception and posts RadioCheckTask to check the radio button recorded in the content
 * view. It then shows the household error alert right away, without waiting for that task to run.
 */
package com.cisco.veop.client.screens;

import android.widget.RadioGroup;

import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_ui.ui_configuration.UiConfigTextView;
import com.cisco.veop.sf_ui.utils.AppSettingsManager;

/**
 * Settings callback for the UI language selection; on error restores the checked radio button and shows an alert.
 */
class UiLanguageCallback implements AppSettingsManager.SettingsCallback {
  final SettingsContentView contentView;
  final String languageCode;
  final UiConfigTextView label;
  final String displayName;
  /**
   * Stored as selectedIndex when a label is given, and otherwise as checkedRadioId.
   */
  final int index;
  /**
   * May be null, and then RadioCheckTask does nothing.
   */
  final RadioGroup group;

  UiLanguageCallback(SettingsContentView contentView_, String code_, UiConfigTextView label_, String name_, int index_, RadioGroup group_) {
    contentView = contentView_;
    languageCode = code_;
    label = label_;
    displayName = name_;
    index = index_;
    group = group_;
  }

  @Override
  public void onSuccess() {
    TaskRunner.post(new UiLanguageApplyTask(this));
  }

  @Override
  public void onError(Exception e_) {
    Logger.ignoreException(e_);
    TaskRunner.post(new RadioCheckTask(this));
    contentView.showHouseholdErrorAlert();
  }

}
