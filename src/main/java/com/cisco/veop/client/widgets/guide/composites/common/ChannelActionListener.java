package com.cisco.veop.client.widgets.guide.composites.common;

import android.view.View;

import com.cisco.veop.client.guide_meta.models.AuroraChannelModel;

/**
 * Defines callback methods for these actions:
 * <li>mark as favourite</li>
 * <li>block for watching</li>
 * <li>show details</li>
 */

public interface ChannelActionListener
{
  /**
   * Defines recognized actions on a channel
   */
  public enum ChannelAction
  {
    /**
     * Passed to onAction so one listener can handle every channel action.
     */
    DETAILS, BLOCK, FAVOURITE
  }

  /**
   * Receives the view that fired the action together with the channel it applies to.
   */
  void onAction(View view, AuroraChannelModel channelModel, ChannelAction channelAction);
}
