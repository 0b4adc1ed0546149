/*
 * Checks that a NavigationSessionStore keeps, for a later store of the same name, only the frames
 * pushed while persistence was on. A ScreenNavigator on a detached host pushes one screen with
 * persistence on and one with it off. A new store opened under the same name reads back only the
 * first.
 */
package com.cisco.veop.sf_ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.navigation.ScreenNavigator;
import android.view.View;

import app.navigation.ContentScreen;
import app.navigation.NavigationBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class NavigationSessionStoreTest
{
    @Test
    public void aNewSessionKeepsOnlyTheFramesKeptForLaterSessions()
    {
        Context context = RuntimeEnvironment.getApplication();
        NavigationSessionStore store = new NavigationSessionStore(context, "transient");
        store.setPersistEnabled(true);
        ScreenNavigator navigator = new ScreenNavigator(detachedHost(), store);
        navigator.push(First.class, null);
        // Off for the second push, so that frame belongs only to this session.
        store.setPersistEnabled(false);
        navigator.push(Second.class, null);
        // Both frames count in the running session.
        assertEquals(2, store.count());
        // Released before a new store opens the same name.
        store.release();

        NavigationSessionStore next = new NavigationSessionStore(context, "transient");
        assertEquals(1, next.count());
        assertEquals(First.class.getName(), next.get(0).screenClass);
        // get returns null past the last frame.
        assertNull(next.get(1));
        next.release();
    }

    public static class First extends ContentScreen
    {
        @Override
        protected View createContentView(Context context)
        {
            return new View(context);
        }
    }

    /**
     * A distinct class, so that the two frames can be told apart.
     */
    public static class Second extends First
    {
    }

    /** A host that is not attached, so its navigator shows nothing. */
    private static NavigationBase detachedHost()
    {
        // Transitions and releases do nothing, so pushes need no UI.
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
