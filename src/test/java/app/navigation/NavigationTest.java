/*
 * Uses two minimal ContentScreen subclasses and two helpers, one reading the visible view and one
 * reading the current screen's content view. Each is checked against the navigator's stack count,
 * taken relative to the screens present at start.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.widgets.ClientContentView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

/**
 * Push, back and replace through the navigator of the started program: its stack and the view in
 * the content stack follow, one transition at a time.
 */
@RunWith(AppTestRunner.class)
public class NavigationTest
{
    /**
     * Ignores its arguments and supplies a plain ClientContentView as its content view.
     */
    public static class First extends ContentScreen
    {
        public First(List<Object> args)
        {
        }

        @Override
        protected View createContentView(Context context)
        {
            return new ClientContentView(context, null);
        }
    }

    /**
     * Differs from First only by class, so the test can tell the two screens apart.
     */
    public static class Second extends First
    {
        public Second(List<Object> args)
        {
            super(args);
        }
    }

    /**
     * Returns the last visible child, or null when the container is empty or no child is visible.
     */
    private static View shown(ViewGroup container)
    {
        View shown = null;
        for (int i = 0; i < container.getChildCount(); i++)
        {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE)
            {
                shown = container.getChildAt(i);
            }
        }
        return shown;
    }

    /**
     * Casts the current screen, so it only works while a ContentScreen is on top.
     */
    private static View viewOf(ScreenNavigator navigator)
    {
        return ((ContentScreen) navigator.getCurrentScreen()).getView(ScreenRegion.CONTENT);
    }

    @Test
    public void pushBackAndReplaceOneTransitionAtATime()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenNavigator navigator = (ScreenNavigator) NavigationBase.getInstance().getNavigator();
        ViewGroup container = activity.getContentStack().container;
        // Counts the screens already on the stack after start; later counts are relative to it.
        int home = navigator.stackSize();

        navigator.push(First.class, null);
        View first = viewOf(navigator);
        navigator.push(Second.class, null);
        View second = viewOf(navigator);
        // The second push waits until the first transition has finished.
        assertEquals(home + 2, navigator.stackSize());
        assertSame(first, shown(container));
        assertNull(second.getParent());
        // Idling runs the queued second transition, which shows Second and detaches First.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, shown(container));
        assertNull(first.getParent());

        // Back pops Second, leaving First on top, one entry above the start screens.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home + 1, navigator.stackSize());
        assertSame(first, shown(container));

        // Replace swaps the top entry, so the stack size stays at home + 1 while First's view
        // leaves the container.
        navigator.replace(Second.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home + 1, navigator.stackSize());
        assertEquals(Second.class, navigator.getCurrentScreen().getClass());
        assertSame(viewOf(navigator), shown(container));
        assertNull(first.getParent());
    }
}
