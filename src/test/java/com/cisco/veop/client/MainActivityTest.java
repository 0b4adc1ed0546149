/*
 * Robolectric checks of the main activity, run under AppTestRunner so each test starts as a fresh
 * device and its activities are closed afterwards. One test checks that a set-up activity becomes
 * the root controller and counts as visible; the other presses back with a screen pushed and the
 * navigation drawer open, and expects the first press to close the drawer and only the second to
 * pop the screen.
 */
package com.cisco.veop.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;

import java.time.Duration;

import androidx.drawerlayout.widget.DrawerLayout;

import com.cisco.veop.client.screens.OfflineScreen;
import com.cisco.veop.sf_ui.utils.NavigationStack;
import com.mobily.tv.R;

import app.navigation.NavigationBase;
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
        // setup runs create, start and resume, after which the activity itself is the
        // RootController instance.
        assertSame(activity, RootController.getInstance());
        assertTrue(activity.isAppVisible());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeItPopsAScreen()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationStack navigator = NavigationBase.getInstance().getNavigator();
        navigator.push(OfflineScreen.class, null);
        // Runs the tasks waiting on the main looper, so the pushed screen is in place before the
        // drawer opens.
        shadowOf(Looper.getMainLooper()).idle();
        // The drawer layout is reached as the parent of the navigation view, not by an id of its
        // own.
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.navigation_view).getParent();
        // false opens the drawer at once, without a slide.
        drawer.openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();

        activity.onBackPressed();
        // the frames in which the drawer slides shut
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++)
        {
            // Each step moves the looper clock on by 100 ms, so the ten steps give the close a
            // full second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Drawing the window calls DrawerLayout's computeScroll, which is where it moves its
            // settling slide on.
            drawer.getRootView().draw(canvas);
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Two screens are still stacked, the first plus the pushed one, so the first back press
        // went only to the drawer.
        assertEquals(2, navigator.stackSize());
        activity.onBackPressed();
        // With the drawer shut, the next press pops the pushed screen.
        assertEquals(1, navigator.stackSize());
    }
}
