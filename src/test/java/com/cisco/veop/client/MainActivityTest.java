package com.cisco.veop.client;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.navigation.RootController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MainActivityTest
{
    @Test
    public void startsAsTheRootController()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, RootController.getInstance());
        assertTrue(activity.isAppVisible());
    }
}
