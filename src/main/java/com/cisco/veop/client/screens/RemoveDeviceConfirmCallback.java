/*
 * Acts on the answer to the device removal confirmation and always dismisses the alert first. On
 * yes it asks ContentRepository to remove the device. On a 200 status it reloads preferences if
 * the removed device is this one, and otherwise drops the device's row. On no it hides the row's
 * labels and clears the content view's dividers.
 */
package com.cisco.veop.client.screens;

import android.view.View;

import app.listeners.PreferenceStore;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_ui.utils.NotificationManager;

import app.json.decode.registry.ContentRepository;

import java.io.IOException;

class RemoveDeviceConfirmCallback extends NotificationManager.DefaultItemListener {

  final RemoveDeviceClickListener listener;

  RemoveDeviceConfirmCallback(RemoveDeviceClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onUpdate(NotificationManager.MessageItem alertMessage_, Object value_) {

    // Dismiss alert message
    NotificationManager.getInstance().dismiss(alertMessage_);

    // Check if removal is confirmed
    boolean confirmed = (Boolean) value_;
    // value_ comes from the action values set by RemoveDeviceClickListener, so it is true only for
    // Yes.
    if (confirmed) {
      try {
        // Delete the device from the household
        int status = ContentRepository.getInstance().removeHouseholdDevice(listener.deviceId);
        // Any other status leaves the view as it was.
        if (status == 200) {
          if (listener.deviceId.equalsIgnoreCase(listener.contentView.deviceInfo.getValue())) {
            // The current device was removed
            PreferenceStore.getInstance().reload();
          } else {
            // Remove row from device list
            listener.container.removeView(listener.separator);
          }
        }
      } catch (IOException e) {
        // An I/O failure shows the household error alert and hides both labels, but it keeps the
        // row.
        Logger.ignoreException(e);

        listener.contentView.showHouseholdErrorAlert();
        listener.statusLabel.setVisibility(View.GONE);
        listener.detailLabel.setVisibility(View.GONE);
      }
    } else {
      listener.statusLabel.setVisibility(View.GONE);
      listener.detailLabel.setVisibility(View.GONE);

      listener.contentView.firstDivider = null;
      listener.contentView.secondDivider = null;
    }
  }
}
