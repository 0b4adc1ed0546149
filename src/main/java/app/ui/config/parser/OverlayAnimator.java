/*
 * Supplies the per-notification views and fade animations for the ViewTransitioner it extends, and
 * tracks its own animators so isAnimating reflects fades that are still running. Items with other
 * payload types get no view and therefore no animation. Back handling walks the inherited views
 * map and closes the first view that accepts it. destroy delegates to onDetached.
 */
package app.ui.config.parser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.cisco.veop.client.widgets.ClientContentNotificationView;
import com.cisco.veop.client.widgets.NotificationView;
import com.cisco.veop.sf_ui.utils.NotificationManager;
import com.cisco.veop.sf_ui.utils.NotificationManager.MessageItem;

import app.navigation.ViewTransitioner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Makes the view of each notification that the queue shows on a screen (a NotificationView banner
 * for a NotificationItem, a ClientContentNotificationView for NotificationData), fades it in and
 * out, and lets back close the one on top.
 */
public abstract class OverlayAnimator extends ViewTransitioner
{
    protected final OverlayScreen screen;

    /**
     * Holds the animators created here that have not yet ended: track adds them, and their end
     * listener removes them.
     */
    private final List<Animator> animators = new ArrayList<>();

    protected OverlayAnimator(OverlayScreen screen)
    {
        this.screen = screen;
    }

    @Override
    protected View createView(Context context, MessageItem item)
    {
        if (item.payload instanceof NotificationView.NotificationItem)
        {
            NotificationView view = new NotificationView(context);
            view.setItem(item);
            return view;
        }
        if (item.payload instanceof ClientContentNotificationView.NotificationData)
        {
            ClientContentNotificationView view = new ClientContentNotificationView(context);
            view.setItem(item);
            return view;
        }
        // Payloads of any other type get no view, and the animation factories then return null as
        // well.
        return null;
    }

    @Override
    protected Animator createEnterAnimation(MessageItem item, View view)
    {
        return view == null ? null : track(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
    }

    @Override
    protected Animator createExitAnimation(MessageItem item, View view)
    {
        return view == null ? null : track(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
    }

    /**
     * Android calls onAnimationEnd after a cancel too, so cancelled fades also leave the list.
     */
    private Animator track(final Animator animator)
    {
        animators.add(animator);
        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                animators.remove(animator);
            }
        });
        return animator;
    }

    @Override
    public boolean isAnimating()
    {
        // Animators enter the list as soon as they are created, before they start, so isRunning
        // decides the result rather than membership in the list.
        for (Animator animator : animators)
        {
            if (animator.isRunning())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Back closes a dismissible notification on screen; returns true when one was closed.
     */
    public boolean handleBackPressed()
    {
        // Checks views in the map's iteration order and stops at the first one that closes. A
        // NotificationView decides for itself through handleExit, while a
        // ClientContentNotificationView is dismissed through the NotificationManager only when its
        // data is marked dismissible.
        for (Map.Entry<MessageItem, View> entry : views.entrySet())
        {
            View view = entry.getValue();
            if (view instanceof NotificationView && ((NotificationView) view).handleExit())
            {
                return true;
            }
            if (view instanceof ClientContentNotificationView && entry.getKey().payload instanceof ClientContentNotificationView.NotificationData
                    && ((ClientContentNotificationView.NotificationData) entry.getKey().payload).dismissible)
            {
                NotificationManager.getInstance().dismiss(entry.getKey());
                return true;
            }
        }
        return false;
    }

    @Override
    public void destroy()
    {
        onDetached();
    }
}
