/*
 * Handles a click on a household device's remove button by showing a yes/no confirmation through
 * the notification manager. The answer goes to a RemoveDeviceConfirmCallback built around this
 * listener. That callback reads the device id, row container, separator and the two labels held
 * here to delete the device or to hide the labels.
 */
package com.cisco.veop.client.screens;

import android.view.View;
import android.widget.LinearLayout;

import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.sf_ui.ui_configuration.UiConfigTextView;
import com.cisco.veop.sf_ui.utils.NotificationManager;
import com.mobily.tv.R;

import app.framework.core.ui.dialogs.ConfigDialogManager;

import java.util.Arrays;
import java.util.List;

/**
 * Remove button clicked for household device event listener.
 */
class RemoveDeviceClickListener implements View.OnClickListener {

  final SettingsContentView contentView;
  final String deviceId;
  /**
   * Holds the device rows; after another device is removed, the callback takes separator out of
   * this container.
   */
  final LinearLayout container;
  final SettingsContentView.SettingsSeparatorView separator;
  final UiConfigTextView statusLabel;
  final UiConfigTextView detailLabel;
  final String deviceName;

  RemoveDeviceClickListener(SettingsContentView contentView_, String deviceId_, LinearLayout container_, SettingsContentView.SettingsSeparatorView separator_, UiConfigTextView statusLabel_, UiConfigTextView detailLabel_,
      String name_) {
    contentView = contentView_;
    deviceId = deviceId_;
    container = container_;
    separator = separator_;
    statusLabel = statusLabel_;
    detailLabel = detailLabel_;
    deviceName = name_;
  }

  @Override
  public void onClick(View view_) {

    // Create callback for removal confirmation event
    RemoveDeviceConfirmCallback callback = new RemoveDeviceConfirmCallback(this);

    // Display alert for confirmation
    String title = ClientDictionary.getString(R.string.DIC_CONFIRMATION);
    // The dictionary text marks the name with %@, and replace swaps every occurrence for the
    // device name.
    String message = ClientDictionary.getString(R.string.DIC_SETTINGS_HOUSEHOLD_DEVICES_REMOVE_ALERT).replace("%@", deviceName);
    // The values pair with the labels by position: No gives false and Yes gives true, and that
    // Boolean is the value the callback receives.
    List<Boolean> actionValues = Arrays.asList(false, true);
    List<String> actionLabels = Arrays.asList(ClientDictionary.getString(R.string.DIC_NO), ClientDictionary.getString(R.string.DIC_YES));
    ((ConfigDialogManager) NotificationManager.getInstance()).showConfirm(title, message, actionLabels, actionValues, callback);
  }
}
