/*
 * Runs one navigation step that swaps the stack's outgoing content view for the incoming one,
 * either at once or through animations. execute points the stack's session at the incoming view
 * and tells the outgoing view it will disappear. It attaches the incoming view hidden to the
 * container if it has no parent, then asks each view for its transition animation. With no
 * animation the swap is done right away and a ReleaseRunnable posted to the stack's handler
 * finishes the step. Otherwise an AnimatorSet plays the animations, and TransitionEndListener does
 * the same cleanup and finishes the step when the set ends.
 */
package com.cisco.veop.client.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cisco.veop.client.widgets.ClientContentView;

import app.navigation.NavigationBase.Step;
import app.navigation.ScreenNavigator.TransitionType;
import app.ui.config.parser.OverlayScreen;

class Transition
  implements Step
{
  final TvcViewBStack stack;
  final ClientContentView incoming;
  final ClientContentView outgoing;
  final OverlayScreen overlay;
  final TransitionType transitionType;
  
  Transition(TvcViewBStack stack, ClientContentView incoming, ClientContentView outgoing, OverlayScreen overlay, TransitionType transitionType)
  {
    this.stack = stack;
    this.incoming = incoming;
    this.outgoing = outgoing;
    this.overlay = overlay;
    this.transitionType = transitionType;
  }
  
  @Override
  public void execute()
  {
    // The session is switched before any view work, so it already names the incoming view, which
    // may be null, while animations run.
    this.stack.session = this.incoming;
    
    if (this.outgoing != null) {
      this.outgoing.willDisappear();
    }
    
    // A view that already has a parent is left as it is; only a newly attached view gets full-size
    // layout params, is hidden and receives willAppear.
    if ((this.incoming != null) && (this.incoming.getParent() == null))
    {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      
      this.incoming.setLayoutParams(params);
      // The view stays hidden until it is shown at once or its animation starts.
      this.incoming.setVisibility(View.INVISIBLE);
      
      this.stack.container.addView(this.incoming);
      this.incoming.willAppear(this.overlay, this.transitionType);
      
      // The newly added view lies on top of the container, so the notification view and side panel
      // are raised above it again.
      if (this.stack.notificationView != null) {
          this.stack.notificationView.bringToFront();
      }
      if (this.stack.sidePanel != null) {
          this.stack.sidePanel.bringToFront();
      }
    }
    Animator outgoingAnimation = null;
    Animator incomingAnimation = null;
    
    if (this.outgoing != null) {
      outgoingAnimation = this.outgoing.getTransitionAnimation(false, this.transitionType);
    }
    if (this.incoming != null) {
      incomingAnimation = this.incoming.getTransitionAnimation(true, this.transitionType);
    }
    if ((outgoingAnimation == null) && (incomingAnimation == null))
    {
      if (this.outgoing != null)
      {
        this.outgoing.setVisibility(View.INVISIBLE);
        
        this.outgoing.didDisappear();
        
        // Only REPLACE and POP release the outgoing view's resources; for other types it is just
        // removed from the container.
        if ((this.transitionType == TransitionType.REPLACE) || (this.transitionType == TransitionType.POP)) {
          this.outgoing.releaseResources();
        }
        this.stack.container.removeView(this.outgoing);
      }
      
      if (this.incoming != null)
      {
        this.incoming.setAlpha(1.0F);
        this.incoming.setVisibility(View.VISIBLE);
        
        this.incoming.didAppear(this.overlay, this.transitionType);
      }
      
      // finishAction is queued on the stack's handler instead of being called from inside execute.
      this.stack.handler.post(new ReleaseRunnable(this, this));
    }
    else
    {
      AnimatorSet group = new AnimatorSet();
      
      if (outgoingAnimation != null)
      {
        outgoingAnimation.setDuration(500L);
        group.play(outgoingAnimation);
      }
      
      if (incomingAnimation != null)
      {
        incomingAnimation.setDuration(500L);
        incomingAnimation.addListener(new ShowOnStartListener(this));
        if (outgoingAnimation != null) {
          // The incoming animation starts 250 ms after the outgoing one; with both at 500 ms they
          // overlap from 250 to 500 ms, and the set ends at 750 ms.
          group.play(incomingAnimation).after(250L);
        } else {
          group.play(incomingAnimation);
        }
      }
      group.addListener(new TransitionEndListener(this, this));
      group.start();
    }
  }
}
