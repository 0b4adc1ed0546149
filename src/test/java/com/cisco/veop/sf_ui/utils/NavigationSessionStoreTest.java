package com.cisco.veop.sf_ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.navigation.ScreenNavigator;
import android.view.View;

import app.navigation.ContentScreen;
import app.navigation.NavigationBase;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class NavigationSessionStoreTest
{
    @Test
    public void framesSavedInOneSessionAreRestoredInTheNext()
    {
        Context context = RuntimeEnvironment.getApplication();
        NavigationSessionStore store = new NavigationSessionStore(context, "test");
        store.setPersistEnabled(true);
        ScreenNavigator navigator = new ScreenNavigator(detachedHost(), store);
        navigator.push(First.class, null);
        navigator.push(Second.class, Arrays.asList(new Serializable[] {"movie", 7}));
        navigator.push(First.class, null);
        navigator.pop();
        store.release();

        NavigationSessionStore next = new NavigationSessionStore(context, "test");
        ScreenNavigator restored = new ScreenNavigator(detachedHost(), next);
        assertEquals(2, restored.restore());
        assertEquals(First.class, restored.getRegion(0).getClass());
        assertEquals(Arrays.asList("movie", 7), ((Second) restored.getCurrentScreen()).args);
        next.release();
    }

    @Test
    public void framesNotKeptForLaterSessionsAreDropped()
    {
        Context context = RuntimeEnvironment.getApplication();
        NavigationSessionStore store = new NavigationSessionStore(context, "transient");
        new ScreenNavigator(detachedHost(), store).push(First.class, null);
        assertEquals(1, store.count());
        store.release();

        NavigationSessionStore next = new NavigationSessionStore(context, "transient");
        assertEquals(0, next.count());
        assertNull(next.get(0));
    }

    public static class First extends ContentScreen
    {
        final List<Object> args;

        public First(List<Object> args)
        {
            this.args = args;
        }

        @Override
        protected View createContentView(Context context)
        {
            return new View(context);
        }
    }

    public static class Second extends First
    {
        public Second(List<Object> args)
        {
            super(args);
        }
    }

    /** A host that is not attached, so its navigator shows nothing. */
    private static NavigationBase detachedHost()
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
}
