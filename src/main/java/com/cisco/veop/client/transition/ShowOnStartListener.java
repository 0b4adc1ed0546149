/*
 * Makes the transition's incoming view visible the moment its animation starts, since Transition
 * attaches that view hidden and leaves revealing it to this listener.
 */
package com.cisco.veop.client.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowOnStartListener
  extends AnimatorListenerAdapter
{
  final Transition transition;
  
  ShowOnStartListener(Transition transition)
  {
    this.transition = transition;
  }
  
  @Override
  public void onAnimationStart(Animator animation)
  {
    this.transition.incoming.setVisibility(View.VISIBLE);
  }
}
