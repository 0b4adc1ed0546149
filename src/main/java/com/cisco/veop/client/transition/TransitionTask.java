/*
 * Runs one navigation step that replaces the old content view with the new one in the manager's
 * container, with or without animation. The new view is added hidden, and the notification view
 * and side panel are raised above it. When neither view gives an animation, the step ends at once
 * and manager.finishAction is posted to the handler. Otherwise an AnimatorSet plays the old view's
 * animation and then the new one's, shows the new view when its animation starts and ends the step
 * in the set's end listener.
 */
package com.cisco.veop.client.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.widgets.ClientContentView;
import com.cisco.veop.sf_sdk.utils.DisplayInfo;

import app.navigation.NavigationBase.Step;
import app.navigation.ScreenNavigator.TransitionType;
import app.ui.config.parser.OverlayScreen;

class TransitionTask implements Step {

    final TvcViewBStack manager;
    final ClientContentView newView;
    final ClientContentView oldView;
    final OverlayScreen overlayScreen;
    final TransitionType transitionType;

    TransitionTask(TvcViewBStack manager, ClientContentView newView, ClientContentView oldView, OverlayScreen overlayScreen,
        TransitionType transitionType) {
        this.manager = manager;
        this.newView = newView;
        this.oldView = oldView;
        this.overlayScreen = overlayScreen;
        this.transitionType = transitionType;
    }

    @Override
    public void execute() {
        // The manager's session points at the new view before any animation runs, so it already
        // names the incoming view during the transition; it becomes null when newView is null.
        manager.session = newView;

        if (oldView != null) {
            oldView.willDisappear();
        }

        if (newView != null) {
            LayoutParams params =
                new LayoutParams(DisplayInfo.getDisplayWidth(), ClientUiCommon.longerScreenSide);
            newView.setLayoutParams(params);
            // The view is added hidden so it stays off screen until it is revealed, either below
            // when there is no animation or by ShowOnStartListener when its animation starts.
            newView.setVisibility(View.INVISIBLE);
            manager.container.addView(newView);
            newView.willAppear(overlayScreen, transitionType);
            // addView puts the new view on top, so these overlays are raised again to stay above
            // it.
            if (manager.notificationView != null) {
                manager.notificationView.bringToFront();
            }

            if (manager.sidePanel != null) {
                manager.sidePanel.bringToFront();
            }
        }
        Animator oldAnim = null;
        Animator newAnim = null;
        // Only the outgoing animation depends on shouldTransition; the incoming view is always
        // asked for its animation.
        if (manager.shouldTransition(newView, oldView)) {
            if (oldView != null) {
                oldAnim = oldView.getTransitionAnimation(false, transitionType);
            }
        }
        if (newView != null) {
            newAnim = newView.getTransitionAnimation(true, transitionType);
        }

        if (oldAnim == null && newAnim == null) {

            // animation is blocked/not-executed/not exist - make the finishing of the transition as if there was animation with the handler
            if (oldView != null) {
                oldView.setVisibility(View.INVISIBLE);
                oldView.didDisappear();
                // Only REPLACE and POP release the old view's resources; other transition types
                // just detach it.
                if (transitionType == TransitionType.REPLACE || transitionType == TransitionType.POP) {
                    oldView.releaseResources();
                }
                manager.container.removeView(oldView);
            }
            if (newView != null) {
                newView.setAlpha(1f);
                newView.setVisibility(View.VISIBLE);
                manager.prepareForShow();
                newView.didAppear(overlayScreen, transitionType);
            }
            final Step step = this;
            // Posting defers finishAction until after execute returns, so the manager sees
            // completion asynchronously here too, just as in the animated path.
            manager.handler.post(new FinishRunnable(step));

        } else {

            // build an animator set for doing the transition
            AnimatorSet set = new AnimatorSet();
            if (oldAnim != null) {
                // With both animations present they run one after the other, so the whole
                // transition takes 500 + 500 = 1000 ms.
                oldAnim.setDuration(500L);
                set.play(oldAnim);
            }
            if (newAnim != null) {
                newAnim.setDuration(500L);
                // The new view becomes visible only when its own animation starts, which comes
                // after the old view's animation when both exist.
                newAnim.addListener(new ShowOnStartListener(this));
                if (oldAnim != null) {
                    set.play(newAnim).after(oldAnim);
                } else {
                    set.play(newAnim);
                }
            }
            // The listener is attached to the whole set, so its end callback runs once, after
            // every animation in the set.
            set.addListener(new TransitionEndListener(this, this));
            set.start();
        }
    }

    class FinishRunnable implements Runnable {

        /**
         * The step is stored separately from the enclosing task; execute passes the task itself.
         */
        private final Step step;
        private final TransitionTask task = TransitionTask.this;

        public FinishRunnable(Step step) {
            this.step = step;
        }

        @Override
        public void run() {
            task.manager.finishAction(step);
        }
    }

    class ShowOnStartListener extends AnimatorListenerAdapter {

        private final TransitionTask task;

        public ShowOnStartListener(TransitionTask task) {
            this.task = task;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // prepareForShow runs before the view is made visible, the same order the no-animation
            // branch uses.
            task.manager.prepareForShow();
            task.newView.setVisibility(View.VISIBLE);
        }
    }

    class TransitionEndListener extends AnimatorListenerAdapter {

        private final Step step;
        private final TransitionTask task;

        public TransitionEndListener(TransitionTask task, Step step) {
            this.task = task;
            this.step = step;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (task.oldView != null) {
                task.oldView.setVisibility(View.INVISIBLE);
                task.oldView.didDisappear();
                task.manager.container.removeView(task.oldView);
                if (task.transitionType == TransitionType.REPLACE || task.transitionType == TransitionType.POP) {
                    task.oldView.releaseResources();
                }
            }
            if (task.newView != null) {
                task.newView.setVisibility(View.VISIBLE);
                task.newView.didAppear(task.overlayScreen, task.transitionType);
            }
            // The step is reported finished only after both views have received their disappear
            // and appear callbacks.
            task.manager.finishAction(step);
        }
    }
}
