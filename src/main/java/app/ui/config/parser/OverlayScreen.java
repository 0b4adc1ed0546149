/*
 * Hosts notification overlays on top of screen content and runs every overlay show, hide and swap
 * as a queued step through pushAction and finishAction. Because of this, one animation finishes
 * before the next begins. The OverlayTransition inner class adds and removes views in the
 * inherited container. It keeps the sidePanel and notificationView fields pointing at the overlay
 * currently shown and logs an analytics event when a panel or notification appears. Its enter and
 * exit animations are produced only after enable() is called. InsetLayout applies window insets as
 * margins to its children.
 */
package app.ui.config.parser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.lifecycle.ScreenLifecycleListener;
import com.cisco.veop.client.widgets.ClientContentNotificationView;
import com.cisco.veop.client.widgets.ClientContentView;
import com.cisco.veop.client.widgets.NotificationView;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TimeProvider;
import com.cisco.veop.sf_ui.utils.NotificationManager.MessageItem;
import com.fasterxml.jackson.core.JsonGenerator;

import e.a.a.b.cache.Analytics;
import e.a.a.b.events.Milestones;
import app.ui.core.screens.overlay.notification.NotificationPayload;
import app.navigation.ContentScreen;
import app.navigation.NavigationBase;
import app.navigation.ScreenRegion;

/**
 * Base class for screens that show notification overlays on top of their content.
 */
public abstract class OverlayScreen extends NavigationBase implements Milestones.MilestoneReporter
{
    /**
     * 10 * 60 * 1000 = 600000 milliseconds, which is ten minutes.
     */
    protected static final long TIMEOUT_MILLIS = 10 * 60 * 1000;

    public ScreenLifecycleListener session = null;

    // time of the last user activity
    protected long lastActivityTime = 0;

    /**
     * Side panel currently shown. It is set when a NotificationView overlay is shown and cleared
     * when it is hidden or swapped out.
     */
    public NotificationView sidePanel = null;

    /**
     * Content notification currently shown, kept the same way as sidePanel.
     */
    public ClientContentNotificationView notificationView = null;

    // screen transition and animation support
    protected OverlayTransition transition = null;

    protected boolean animationsEnabled = true;

    static public boolean active;
    static public String pendingTag;

    /**
     * return the session of this OverlayScreen, if one exists
     */
    public ScreenLifecycleListener getSession()
    {
        return session;
    }

    @Override
    public void onUserActive()
    {
        // Stores the time from TimeProvider in milliseconds, on the same clock as TIMEOUT_MILLIS.
        lastActivityTime = TimeProvider.getInstance().getCurrentTimeMillis();
    }

    @Override
    public void onUserIdle()
    {

    }

    @Override
    public void releaseScreen(ContentScreen screen)
    {
        // Any failure here, such as a content view that is not a ClientContentView or has not been
        // built, is passed to Logger.ignoreException so that releasing a screen never throws.
        try
        {
            ((ClientContentView) screen.getView(ScreenRegion.CONTENT)).releaseResources();
        }
        catch (Exception e)
        {
            Logger.ignoreException(e);
        }
    }

    public OverlayTransition getTransition()
    {
        return transition;
    }

    @Override
    public void enumerateMilestones(JsonGenerator generator, Rect zStrokeBox) throws Milestones.MilestoneException
    {
    }

    /**
     * <p>
     * Queues the overlay transitions as steps of the hosting screen and
     * only animates while enabled.
     * </p>
     */
    public class OverlayTransition extends OverlayAnimator
    {
        // flag to ignore transitions
        private boolean enabled = false;

        /**
         * Transitions start disabled, so createEnterAnimation and createExitAnimation return null
         * until enable() is called.
         */
        public OverlayTransition(OverlayScreen screen)
        {
            super(screen);
        }

        @Override
        protected void onShow(final MessageItem item, final View contentView, final Animator animation)
        {
            // A null view is dropped here and never queued, so it cannot hold up the step queue.
            if (contentView == null)
            {
                return;
            }

            // Queued as a step. If another overlay step is running, this one waits until that
            // step's finishAction starts it.
            pushAction(new Step()
            {
                @Override
                public void execute()
                {
                    AnimatorSet animationSet = new AnimatorSet();

                    if (animation != null)
                    {
                        animationSet.play(animation);
                    }

                    // The matching field is recorded before the view is added, so sidePanel
                    // already points at a newly shown panel when bringToFront runs.
                    if (contentView instanceof NotificationView)
                    {
                        sidePanel = (NotificationView) contentView;
                        logPanel(item);
                    }
                    else if (contentView instanceof ClientContentNotificationView)
                    {
                        notificationView = (ClientContentNotificationView) contentView;
                        logNotification(item);
                    }

                    container.addView(contentView);

                    // After each add, the side panel is raised above the other children, so a new
                    // notification never covers it.
                    if (sidePanel != null)
                    {
                        sidePanel.bringToFront();
                    }

                    // The step keeps a reference to itself so the end listener can pass this exact
                    // object to finishAction, which removes it from the pending queue and starts
                    // the next step.
                    final Step step = this;

                    animationSet.addListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            finishAction(step);
                        }
                    });

                    animationSet.start();
                }
            });
        }

        @Override
        protected void onHide(MessageItem item, final View contentView, final Animator animation)
        {
            if (contentView == null)
            {
                return;
            }

            pushAction(new Step()
            {
                @Override
                public void execute()
                {
                    AnimatorSet animationSet = new AnimatorSet();
                    if (animation != null)
                    {
                        animationSet.play(animation);
                    }

                    // The field is cleared when the step starts, but the view stays in the
                    // container until its exit animation ends.
                    if (contentView instanceof NotificationView)
                    {
                        sidePanel = null;
                    }
                    else if (contentView instanceof ClientContentNotificationView)
                    {
                        notificationView = null;
                    }

                    final Step step = this;
                    animationSet.addListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            // On animation end the view is detached and then recycled or released
                            // by type, and only after that is the queue moved on.
                            container.removeView(contentView);
                            if (contentView instanceof NotificationView)
                            {
                                ((NotificationView) contentView).onRecycle();
                            }
                            else if (contentView instanceof ClientContentNotificationView)
                            {
                                ((ClientContentNotificationView) contentView).releaseResources();
                            }
                            finishAction(step);
                        }
                    });

                    animationSet.start();
                }
            });
        }

        @Override
        protected void onSwap(MessageItem oldItem, final View oldView, final Animator oldAnimation, final MessageItem newItem, final View newView, final Animator newAnimation)
        {
            // Swaps need both views. If either is missing the call is dropped, and the missing
            // side is not shown or hidden on its own.
            if (oldView == null || newView == null)
            {
                return;
            }

            // As the code stands, oldView is the view being added and newView the view being
            // removed, each with its own animation.
            pushAction(new Step()
            {
                @Override
                public void execute()
                {
                    AnimatorSet animationSet = new AnimatorSet();

                    if (oldAnimation != null)
                    {
                        animationSet.play(oldAnimation);
                    }
                    if (newAnimation != null)
                    {
                        animationSet.play(newAnimation);
                    }

                    // When both views are panels, or only the added one is, the added panel
                    // becomes sidePanel and is logged. If only the removed view is a panel,
                    // sidePanel is cleared.
                    if (oldView instanceof NotificationView && newView instanceof NotificationView)
                    {
                        sidePanel = (NotificationView) oldView;
                        logPanel(oldItem);
                    }
                    else if (oldView instanceof NotificationView)
                    {
                        sidePanel = (NotificationView) oldView;
                        logPanel(oldItem);
                    }
                    else if (newView instanceof NotificationView)
                    {
                        sidePanel = null;
                    }

                    // Same rule as for panels, applied separately to content notifications.
                    if (oldView instanceof ClientContentNotificationView && newView instanceof ClientContentNotificationView)
                    {
                        notificationView = (ClientContentNotificationView) oldView;
                        logNotification(oldItem);
                    }
                    else if (oldView instanceof ClientContentNotificationView)
                    {
                        notificationView = (ClientContentNotificationView) oldView;
                        logNotification(oldItem);
                    }
                    else if (newView instanceof ClientContentNotificationView)
                    {
                        notificationView = null;
                    }

                    container.addView(oldView);
                    if (sidePanel != null)
                    {
                        sidePanel.bringToFront();
                    }

                    final Step step = this;
                    animationSet.addListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            // The removed view leaves the container only after the whole animation
                            // set ends, and the added view stays.
                            container.removeView(newView);
                            if (newView instanceof NotificationView)
                            {
                                ((NotificationView) newView).onRecycle();
                            }
                            else if (newView instanceof ClientContentNotificationView)
                            {
                                ((ClientContentNotificationView) newView).releaseResources();
                            }
                            finishAction(step);
                        }
                    });

                    animationSet.start();
                }
            });
        }

        @Override
        protected Context getContext()
        {
            // Views are built with the context of the host's container.
            return OverlayScreen.this.container.getContext();
        }

        @Override
        protected Animator createExitAnimation(MessageItem item, View view)
        {
            // While disabled, views show and hide with no animation.
            if (!enabled)
            {
                return null;
            }

            return super.createExitAnimation(item, view);
        }

        @Override
        protected Animator createEnterAnimation(MessageItem item, View view)
        {
            if (!enabled)
            {
                return null;
            }

            return super.createEnterAnimation(item, view);
        }

        protected void logNotification(MessageItem item)
        {
            if (item != null)
            {
                if (item.payload instanceof ClientContentNotificationView.NotificationData)
                {
                    NotificationPayload data = (ClientContentNotificationView.NotificationData) item.payload;
                    // Items whose category is not 3 log a NOTIFICATION event and category 3 logs
                    // an ERROR event, in both cases with the payload title. Other payload types
                    // log nothing.
                    if (item.category != 3)
                    {
                        Analytics.logEvent("NOTIFICATION", null, null, data.title);
                    }
                    else
                    {
                        Analytics.logEvent("ERROR", null, null, data.title);
                    }
                }
            }
        }

        protected void logPanel(MessageItem item)
        {
            if (item != null)
            {
                // Only NotificationItem payloads log, always as a NOTIFICATION event with the
                // item's title.
                if (item.payload instanceof NotificationView.NotificationItem)
                {
                    NotificationView.NotificationItem data = (NotificationView.NotificationItem) item.payload;

                    Analytics.logEvent("NOTIFICATION", null, null, data.title);
                }
            }
        }

        /**
         * Disable transitions for this overlay
         */
        public void disable()
        {
            enabled = false;
        }

        public boolean isEnabled()
        {
            return enabled;
        }

        /**
         * Enable transitions for this overlay
         */
        public void enable()
        {
            enabled = true;
        }

        public void onEnter()
        {
            // no-op
        }

        public void onExit()
        {
            // no-op
        }
    }

    /**
     * Applies the latest window insets as margins to every child that shouldApplyInsets accepts,
     * both to children added later and to those already present.
     */
    public static class InsetLayout extends RelativeLayout implements MainActivity.InsetsListener
    {
        private Rect insets = new Rect();

        public InsetLayout(Context context)
        {
            super(context);
        }

        @Override
        public void addView(View child, int index, ViewGroup.LayoutParams params)
        {
            // Insets are copied only into margin-capable layout params. Other params are added
            // without changing them.
            if (shouldApplyInsets(child))
            {
                if (params instanceof ViewGroup.MarginLayoutParams)
                {
                    // apply the current insets to views added later
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;
                    p.leftMargin = insets.left;
                    p.topMargin = insets.top;
                    p.rightMargin = insets.right;
                    p.bottomMargin = insets.bottom;
                }
            }

            // A child already attached to a window is skipped without any error, so the same view
            // is never added twice.
            if (!child.isAttachedToWindow())
            {
                super.addView(child, index, params);
            }
        }

        @Override
        public void setInsets(int left, int top, int right, int bottom)
        {
            // The insets are stored first so that addView uses them for children added later.
            insets.set(left, top, right, bottom);
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                View child = getChildAt(i);
                if (shouldApplyInsets(child))
                {
                    // Every accepted child must have RelativeLayout.LayoutParams, since this cast
                    // is made without a check.
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) child.getLayoutParams();
                    p.leftMargin = insets.left;
                    p.topMargin = insets.top;
                    p.rightMargin = insets.right;
                    p.bottomMargin = insets.bottom;
                    // setLayoutParams is called again so the new margins take effect in the next
                    // layout.
                    child.setLayoutParams(p);
                }
            }
        }

        /**
         * Can be overridden by subclasses to choose which children get the insets
         * as margins.
         *
         * @param child - child to consider to apply insets
         * @return true to apply insets to child, false otherwise
         */
        protected boolean shouldApplyInsets(View child)
        {
            // By default every child gets the insets.
            return true;
        }
    }
}
