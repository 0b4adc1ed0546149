package app.navigation;

import android.content.Context;
import android.view.View;

import com.cisco.veop.client.widgets.ClientContentView;

import java.util.List;

/**
 * Plain content screens for the navigation tests.
 */
public final class TestScreens
{
    /**
     * A host that is not attached, so its navigator shows nothing.
     */
    public static NavigationBase detachedHost()
    {
        return new NavigationBase()
        {
            @Override
            public void showTransition(ScreenNavigator.TransitionType type, Class<? extends ContentScreen> from, Class<? extends ContentScreen> to, View fromView, View toView)
            {
            }

            @Override
            public void releaseScreen(ContentScreen screen)
            {
            }
        };
    }

    public static class First extends ContentScreen
    {
        public final List<Object> args;

        public First(List<Object> args)
        {
            this.args = args;
        }

        @Override
        protected View createContentView(Context context)
        {
            return new ClientContentView(context, null);
        }
    }

    public static class Second extends First
    {
        public Second(List<Object> args)
        {
            super(args);
        }
    }
}
