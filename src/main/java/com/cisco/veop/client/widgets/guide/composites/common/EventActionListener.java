package com.cisco.veop.client.widgets.guide.composites.common;

import android.view.View;

import com.cisco.veop.client.guide_meta.models.AuroraEventModel;

/**
 * Defines callback methods for these actions:
 * <li>show details</li>
 * <li>playback event full screen</li>
 * <li>preview event</li>
 * <li>resume event</li>
 */
public interface EventActionListener<T extends AuroraEventModel>
{
  /**
   * Defines recognized actions on an event
   */
  public enum EventAction
  {
    /**
     * ACTION and HIGHLIGHT also arrive here, beyond the four actions listed above.
     */
    DETAILS, PLAYBACK_FULL_SCREEN, PLAYBACK_PREVIEW, RESUME_PLAYBACK, ACTION, HIGHLIGHT
  }

  /**
   * The event type is fixed by the listener's type parameter, so handlers need no cast.
   */
  void onAction(View view, T eventModel, EventAction eventAction);
}
