/*
 * Redraws the second toggle after a successful update by calling setupSecondToggle with the
 * listener's layout and document, and does nothing if the view has no context.
 */
package com.cisco.veop.client.screens;

import android.content.Context;

import com.cisco.veop.sf_sdk.utils.TaskRunner;

class ToggleSecondRefreshTask implements TaskRunner.Task {

  final ToggleSecondCallback callback;

  ToggleSecondRefreshTask(ToggleSecondCallback c_) {
    callback = c_;
  }

  @Override
  public void execute() {
    Context context = callback.listener.contentView.getContext();
    if (context == null) {
      return;
    }
    callback.listener.contentView.setupSecondToggle(context, callback.listener.layout, callback.listener.document);
  }
}
