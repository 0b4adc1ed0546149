package com.cisco.veop.sf_ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.navigation.ScreenNavigator;
import app.navigation.TestScreens;

import java.io.Serializable;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationSessionStoreTest
{
    @Test
    public void framesSavedInOneSessionAreRestoredInTheNext()
    {
        Context context = RuntimeEnvironment.getApplication();
        NavigationSessionStore store = new NavigationSessionStore(context, "test");
        store.setPersistEnabled(true);
        ScreenNavigator navigator = new ScreenNavigator(TestScreens.detachedHost(), store);
        navigator.push(TestScreens.First.class, null);
        navigator.push(TestScreens.Second.class, Arrays.asList(new Serializable[] {"movie", 7}));
        navigator.push(TestScreens.First.class, null);
        navigator.pop();
        store.release();

        NavigationSessionStore next = new NavigationSessionStore(context, "test");
        ScreenNavigator restored = new ScreenNavigator(TestScreens.detachedHost(), next);
        assertEquals(2, restored.restore());
        assertEquals(TestScreens.First.class, restored.getRegion(0).getClass());
        assertEquals(Arrays.asList("movie", 7), ((TestScreens.Second) restored.getCurrentScreen()).args);
        next.release();
    }

    @Test
    public void framesNotKeptForLaterSessionsAreDropped()
    {
        Context context = RuntimeEnvironment.getApplication();
        NavigationSessionStore store = new NavigationSessionStore(context, "transient");
        new ScreenNavigator(TestScreens.detachedHost(), store).push(TestScreens.First.class, null);
        assertEquals(1, store.count());
        store.release();

        NavigationSessionStore next = new NavigationSessionStore(context, "transient");
        assertEquals(0, next.count());
        assertNull(next.get(0));
    }
}
