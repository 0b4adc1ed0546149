/*
 * Passes stack changes to the hosting NavigationBase. Released screens go to the host's
 * releaseScreen. Each push, replace or pop collects the outgoing and incoming screens' content
 * views, building any that were never created, and then asks the host to play a transition of the
 * matching type. NavigationBase.onCreated registers its navigation stack as the shared instance,
 * and every callback casts screens to ContentScreen, so every screen on this stack must be one.
 */
package app.navigation;

import android.content.Context;
import android.view.View;

import com.cisco.veop.sf_ui.utils.NavigationFrames;
import com.cisco.veop.sf_ui.utils.NavigationStack;
import com.cisco.veop.sf_ui.utils.Screen;

/**
 * <p>
 * ScreenNavigator provides stack-based state management for all screens in the
 * app.
 * </p>
 */
public class ScreenNavigator extends NavigationStack
{

    // NavigationBase for this managed instance
    private final NavigationBase host;

    /**
     * Shared instance set by NavigationBase.onCreated, and null until that runs.
     */
    private static ScreenNavigator instance;

    public enum TransitionType
    {
        NONE,
        PUSH,
        REPLACE,
        POP
    }

    public ScreenNavigator(NavigationBase host, NavigationFrames.FrameStore frameStore)
    {
        super(frameStore);
        this.host = host;
    }

    public static void setInstance(ScreenNavigator instance)
    {
        ScreenNavigator.instance = instance;
    }

    public static ScreenNavigator getInstance()
    {
        return instance;
    }

    @Override
    protected void onScreenReleased(Screen<?> screen)
    {
        // The cast means only ContentScreen instances may be pushed on this stack.
        host.releaseScreen((ContentScreen) screen);
    }

    @Override
    protected void onPush(Screen<?> from, Screen<?> to)
    {
        Context context = host.getHostContext();
        // Views cannot be built without a host context, so the push goes through with no
        // transition shown.
        if (context == null)
        {
            return;
        }
        ContentScreen toScreen = (ContentScreen) to;
        ContentScreen fromScreen = (ContentScreen) from;
        View fromView, toView;
        // The cached view is preferred, and createView runs only when none was built yet. A null
        // from screen passes a null class and a null view to showTransition.
        fromView = fromScreen == null ? null : fromScreen.getView(ScreenRegion.CONTENT);
        toView = toScreen.getView(ScreenRegion.CONTENT);
        if (toView == null)
        {
            toView = toScreen.createView(context, ScreenRegion.CONTENT);
        }
        if (fromView == null)
        {
            fromView = fromScreen == null ? null : fromScreen.createView(context, ScreenRegion.CONTENT);
        }
        host.showTransition(TransitionType.PUSH, fromScreen == null ? null : fromScreen.getClass(), toScreen.getClass(), fromView, toView);
    }

    @Override
    protected void onReplace(Screen<?> from, Screen<?> to)
    {
        Context context = host.getHostContext();
        // Same rule as onPush: no context means no views and no transition.
        if (context == null)
        {
            return;
        }
        ContentScreen toScreen = (ContentScreen) to;
        ContentScreen fromScreen = (ContentScreen) from;
        View fromView, toView;
        fromView = fromScreen == null ? null : fromScreen.getView(ScreenRegion.CONTENT);
        toView = toScreen.getView(ScreenRegion.CONTENT);
        if (toView == null)
        {
            toView = toScreen.createView(context, ScreenRegion.CONTENT);
        }
        if (fromView == null)
        {
            fromView = fromScreen == null ? null : fromScreen.createView(context, ScreenRegion.CONTENT);
        }
        host.showTransition(TransitionType.REPLACE, fromScreen == null ? null : fromScreen.getClass(), toScreen.getClass(), fromView, toView);
    }

    @Override
    protected void onPop(int count)
    {
        Context context = host.getHostContext();
        if (context == null)
        {
            return;
        }
        View toView, fromView;
        // For example, with three screens and count 1 the incoming screen is at index 3 - (1 + 1)
        // = 1, just below the top. When count is at least the stack size, nothing is left to show,
        // and the incoming screen, its view and its class are all null.
        ContentScreen toScreen = screens.size() > count ? (ContentScreen) screens.get(screens.size() - (count + 1)).first : null;
        // The top entry is taken as the outgoing screen, so this relies on the popped entries
        // still being on the stack when the callback runs.
        ContentScreen fromScreen = (ContentScreen) screens.peek().first;
        toView = toScreen == null ? null : toScreen.getView(ScreenRegion.CONTENT);
        if (toView == null)
        {
            toView = toScreen == null ? null : toScreen.createView(context, ScreenRegion.CONTENT);
        }
        fromView = fromScreen.getView(ScreenRegion.CONTENT);
        if (fromView == null)
        {
            fromView = fromScreen.createView(context, ScreenRegion.CONTENT);
        }
        host.showTransition(TransitionType.POP, fromScreen.getClass(), toScreen == null ? null : toScreen.getClass(), fromView, toView);
    }
}
