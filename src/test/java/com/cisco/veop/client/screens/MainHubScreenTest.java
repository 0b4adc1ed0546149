package com.cisco.veop.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cisco.veop.client.MainActivity;

import app.navigation.ContentScreen;
import app.navigation.NavigationBase;
import app.navigation.ScreenRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

/**
 * The start shows the home screen: the hub view with the menu items of tlc://hub; a menu item
 * opens its screen through the navigator.
 */
@RunWith(AppTestRunner.class)
public class MainHubScreenTest
{
    @Test
    public void startShowsTheHubWithItsMenuAndAnItemOpensSettings()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = activity.getContentStack().container;
        assertEquals(1, container.getChildCount());
        MainHubContentView hub = (MainHubContentView) container.getChildAt(0);
        LinearLayout menu = (LinearLayout) hub.getChildAt(0);
        assertEquals(5, menu.getChildCount());
        assertEquals("Home", ((TextView) menu.getChildAt(0)).getText().toString());
        TextView settings = (TextView) menu.getChildAt(3);
        assertEquals("Settings", settings.getText().toString());

        settings.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContentScreen top = (ContentScreen) NavigationBase.getInstance().getNavigator().getCurrentScreen();
        assertTrue(top instanceof SettingsScreen);
        assertSame(top.getView(ScreenRegion.CONTENT), container.getChildAt(0));
        assertEquals(3, MenuItemParser.currentIndex);
    }
}
