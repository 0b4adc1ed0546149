package app.navigation;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import com.cisco.veop.sf_ui.utils.NotificationManager;
import com.cisco.veop.sf_ui.utils.NotificationManager.MessageItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * <p>
 * ViewTransitioner keeps a view for every shown message item and hands the
 * views and their enter and exit animations to subclasses.
 * </p>
 */
public abstract class ViewTransitioner implements NotificationManager.QueueObserver
{
    // maps from model items to decorations
    protected final Map<MessageItem, View> views = new HashMap<>();

    /**
     * The view is removed from the map before the exit animation is created, so an item is never
     * hidden twice.
     */
    @Override
    public void onItemRemoved(MessageItem item)
    {
        if (item == null)
        {
            return;
        }
        Context context = getContext();
        if (context == null)
        {
            return;
        }
        View view = views.remove(item);
        Animator exitAnimation = createExitAnimation(item, view);
        onViewRemoved(view);
        onHide(item, view, exitAnimation);
    }

    @Override
    public void onItemShown(MessageItem item)
    {
        if (item == null)
        {
            return;
        }
        Context context = getContext();
        if (context == null)
        {
            return;
        }
        // The enter animator is created even when view is null, and the subclass gets the null
        // pair.
        View view = createView(context, item);
        Animator enterAnimation = createEnterAnimation(item, view);
        if (view != null)
        {
            views.put(item, view);
        }
        onShow(item, view, enterAnimation);
    }

    @Override
    public void onDetached()
    {
        // Iterates over a copy because onItemRemoved changes the map while the loop runs.
        for (MessageItem item : new HashSet<>(views.keySet()))
        {
            onItemRemoved(item);
        }
    }

    @Override
    public void onItemReplaced(MessageItem oldItem, MessageItem newItem)
    {
        // The naming here is inverted: oldItem is the one being shown and newItem the one leaving,
        // so a null oldItem becomes a plain remove and a null newItem becomes a plain show.
        if (oldItem == null)
        {
            onItemRemoved(newItem);
        }
        else if (newItem == null)
        {
            onItemShown(oldItem);
        }
        else
        {
            Context context = getContext();
            if (context == null)
            {
                return;
            }
            View oldView = createView(context, oldItem);
            Animator oldAnimator = createEnterAnimation(oldItem, oldView);
            if (oldView != null)
            {
                views.put(oldItem, oldView);
            }
            View newView = views.remove(newItem);
            Animator newAnimator = createExitAnimation(newItem, newView);
            onSwap(oldItem, oldView, oldAnimator, newItem, newView, newAnimator);
        }
    }

    /**
     * Create the view for this item.
     */
    protected abstract View createView(Context context, MessageItem item);

    /**
     * Show a view with its animation. Both the view and the animation may be
     * null.
     */
    protected abstract void onShow(MessageItem item,
                                   View view,
                                   Animator animation
                                  );

    /**
     * Hide a view with its animation. Both the view and the animation may be
     * null.
     */
    protected abstract void onHide(MessageItem item,
                                   View view,
                                   Animator animation
                                  );

    /**
     * Show the first view and hide the second one, each with its animation.
     * Any of the view and animation parameters may be null.
     */
    protected abstract void onSwap(MessageItem oldItem,
                                   View oldView,
                                   Animator oldAnimation,
                                   MessageItem newItem,
                                   View newView,
                                   Animator newAnimation
                                  );

    /**
     * Get the context for creating the views
     */
    protected abstract Context getContext();

    /**
     * Create an animation to be played when an object enters. If
     * {@code null} is returned, the object will not animate on
     * entry.
     */
    protected abstract Animator createEnterAnimation(MessageItem item, View view);

    /**
     * Create an animation to be played when an object exits. If
     * {@code null} is returned, the object will not animate on
     * exit.
     */
    protected abstract Animator createExitAnimation(MessageItem item, View view);

    public abstract boolean isAnimating();

    /**
     * Override to be notified when a view is removed
     */
    protected void onViewRemoved(View view)
    {
    }
}
