/*
 * Completes an animated Transition when its AnimatorSet ends. It hides the outgoing view, sends it
 * didDisappear and removes it, and releases its resources for REPLACE or POP. It then shows the
 * incoming view, sends didAppear and finishes the step on the stack.
 */
package com.cisco.veop.client.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.navigation.NavigationBase.Step;
import app.navigation.ScreenNavigator.TransitionType;

class TransitionEndListener
  extends AnimatorListenerAdapter
{
  final Transition transition;
  final Step step;
  
  TransitionEndListener(Transition transition, Step step)
  {
    this.transition = transition;
    this.step = step;
  }
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    if (this.transition.outgoing != null)
    {
      this.transition.outgoing.setVisibility(View.INVISIBLE);
      this.transition.outgoing.didDisappear();
      
      this.transition.stack.container.removeView(this.transition.outgoing);
      // Unlike the immediate path in Transition, the view here is removed from the container
      // before its resources are released.
      if ((this.transition.transitionType == TransitionType.REPLACE) || (this.transition.transitionType == TransitionType.POP)) {
        this.transition.outgoing.releaseResources();
      }
    }
    if (this.transition.incoming != null)
    {
      this.transition.incoming.setVisibility(View.VISIBLE);
      
      this.transition.incoming.didAppear(this.transition.overlay, this.transition.transitionType);
    }
    this.transition.stack.finishAction(this.step);
  }
}
