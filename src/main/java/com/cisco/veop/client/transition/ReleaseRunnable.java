/*
 * Tells the transition's stack that the given step has finished; Transition posts it to the
 * stack's handler when neither view animates.
 */
package com.cisco.veop.client.transition;

import app.navigation.NavigationBase.Step;

class ReleaseRunnable
  implements Runnable
{
  final Transition transition;
  final Step step;
  
  ReleaseRunnable(Transition transition, Step step)
  {
    this.transition = transition;
    this.step = step;
  }
  
  @Override
  public void run()
  {
    this.transition.stack.finishAction(this.step);
  }
}
