/*
 * Drives a horizontal scroller view under Robolectric with a six-item adapter of fixed-size text
 * tiles. It checks layout, touch dragging, programmatic scrolling and scrolling back when focus
 * moves. Tile and Tiles supply the hooks the scroller calls: createItemView makes a view,
 * measureItem gives its size and configureItem binds its text. All steps share one test because
 * each assertion depends on the scroll position left by the step before it.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CarouselTest {
    static class Tile extends TextView implements Scroller.ScrollerViewHolder {
        Tile(Context context) { super(context); setFocusable(true); }
        public void reset() { setText(""); }
        public void setScrollerItemId(int id) { setId(id + 1); }
        public void setSize(int width, int height) { setLayoutParams(new ViewGroup.LayoutParams(width, height)); }
    }

    static class Tiles extends Carousel.BaseCarouselAdapter {
        Tiles(int count) { itemCount = count; }
        protected Scroller.ScrollerViewHolder createItemView(Context context, int index, int mappedIndex) { return new Tile(context); }
        /**
         * Every item is 100 by 80, so in the 250 px wide view items start at x = 0, 100 and 200,
         * and three of them are visible at scroll 0.
         */
        protected void measureItem(int index, int mappedIndex, int[] size) { size[0] = 100; size[1] = 80; }
        protected void configureItem(Context context, Scroller.ScrollerViewHolder holder, int index, int mappedIndex) { ((Tile) holder).setText("item " + index); }
    }

    private static MotionEvent event(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Only x varies; y stays at 10 and down time equals event time.
        return MotionEvent.obtain(now, now, action, x, 10, 0);
    }

    @Test
    public void laysOutScrollsAndFollowsFocus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollerItemView scroller = new ScrollerItemView(activity);
        activity.setContentView(scroller, new ViewGroup.LayoutParams(250, 80));
        scroller.setScrollerAdapter(new Tiles(6));
        scroller.measure(ViewGroup.MeasureSpec.makeMeasureSpec(250, ViewGroup.MeasureSpec.EXACTLY), ViewGroup.MeasureSpec.makeMeasureSpec(80, ViewGroup.MeasureSpec.EXACTLY));
        scroller.layout(0, 0, 250, 80);

        // Items are laid out one after another until the visible range is covered.
        assertEquals(3, scroller.getChildCount());
        assertEquals("item 1", ((TextView) scroller.getChildAt(1)).getText().toString());
        // Item 1 starts at 100, right after the 100 px item 0.
        assertEquals(100, scroller.getChildAt(1).getLeft());

        // A drag to the left scrolls the content and binds the items coming into view.
        scroller.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200));
        scroller.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 150));
        scroller.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 80));
        // The finger travels 200 to 150 to 80, yet the scroll is 70: only the second move scrolls,
        // and the first 50 px does not. At 70 the visible range 70 to 320 reaches item 3 at 300,
        // so a fourth child is bound.
        assertEquals(70, scroller.getScrollX());
        assertEquals(4, scroller.getChildCount());
        scroller.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 80));

        // The focused last item is scrolled fully into view; the content ends there.
        scroller.scrollAlong(1000);
        assertEquals(6, scroller.getChildCount());
        // Six 100 px items make 600 px of content in a 250 px view, so the largest scroll is 350,
        // and the request for 1000 stops there.
        assertEquals(350, scroller.getScrollX());
        scroller.getChildAt(0).requestFocus();
        // The scroll back to item 0 happens over time, so the main looper is advanced a second
        // before checking it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, scroller.getScrollX());
        // Index 6 is past the six items, so the adapter returns null.
        assertNull(scroller.getScrollerAdapter().getView(activity, null, 6));
        assertTrue(scroller.getChildAt(0).hasFocus());
    }
}
