/*
 * Sends the first toggle's new value for the document's user id to AppSettingsManager. It passes a
 * ToggleFirstCallback that later reads this listener's content view, document and layout to redraw
 * the toggle.
 */
package com.cisco.veop.client.screens;

import android.view.View;
import android.widget.LinearLayout;

import com.cisco.veop.sf_ui.utils.AppSettingsManager;
import com.cisco.veop.sf_ui.utils.DocumentManager;

/**
 * Toggle status changed event listener for the first toggle.
 */
class ToggleFirstClickListener implements View.OnClickListener {

  final SettingsContentView contentView;
  final DocumentManager.Document document;
  final LinearLayout layout;

  ToggleFirstClickListener(SettingsContentView contentView_, DocumentManager.Document document_, LinearLayout layout_) {
    contentView = contentView_;
    document = document_;
    layout = layout_;
  }

  @Override
  public void onClick(View view_) {
    int userId = document.getId();
    // A view with no tag counts as false.
    boolean toggled = (view_.getTag() != null) ? (Boolean) view_.getTag() : false;
    AppSettingsManager.getInstance().toggleFirst(userId, toggled, new ToggleFirstCallback(this));
  }
}
