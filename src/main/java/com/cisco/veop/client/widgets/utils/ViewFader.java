/*
 * Shows or hides a group of views through alpha and visibility, either at once or with a 300 ms
 * fade, then runs an optional callback once the change is done.
 */
package com.cisco.veop.client.widgets.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewFader {

    public static void fadeViews(final boolean visible, final boolean animate, final Runnable callback, final View... views) {
        // An empty or null array returns here without running the callback.
        if (views == null || views.length < 1) {
            return;
        }

        if (!animate)
        {
            float alpha = visible ? 1 : 0;
            // Hidden views become GONE, so they also give up their layout space.
            int visibility = visible ? View.VISIBLE : View.GONE;
            for (View view : views) {
                if (view != null) {
                    view.setAlpha(alpha);
                    view.setVisibility(visibility);
                }
            }

            if (callback != null) {
                callback.run();
            }

            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        for (View view : views) {
            if (view != null) {
                // Each fade starts from the view's current alpha, so a half-faded view continues
                // from where it is; separate play() calls make all the fades run together.
                animatorSet.play(ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), visible ? 1 : 0));
            }
        }
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Showing sets VISIBLE at the start so the fade-in can be seen; hiding waits for
                // the end so the fade-out can be seen.
                if (visible) {
                    for (View view : views) {
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!visible) {
                    for (View view : views) {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }

                // The callback runs once, after the whole set ends, not once per view.
                if (callback != null) {
                    callback.run();
                }
            }
        });

        animatorSet.start();
    }

    public static void fadeViews(final boolean visible, final boolean animate, final View... views) {
        fadeViews(visible, animate, null, views);
    }
}
