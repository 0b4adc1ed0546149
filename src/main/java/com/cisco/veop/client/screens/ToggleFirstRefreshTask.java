/*
 * Redraws the first toggle after a successful update by calling setupFirstToggle with the
 * listener's layout and document, and does nothing if the view has no context.
 */
package com.cisco.veop.client.screens;

import android.content.Context;

import com.cisco.veop.sf_sdk.utils.TaskRunner;

class ToggleFirstRefreshTask implements TaskRunner.Task {

  final ToggleFirstCallback callback;

  ToggleFirstRefreshTask(ToggleFirstCallback c_) {
    callback = c_;
  }

  @Override
  public void execute() {
    Context context = callback.listener.contentView.getContext();
    if (context == null) {
      return;
    }
    callback.listener.contentView.setupFirstToggle(context, callback.listener.layout, callback.listener.document);
  }
}
