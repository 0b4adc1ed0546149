/*
 * Supplies a text scroller adapter whose rows are FilterMenuTextScroller items that can mark
 * themselves as selected. The adapter styles each new row from the fields it inherits from
 * TextScrollerAdapter: centering, typeface, text size and color. Each row draws a bar in its
 * current text color while its selected flag is set. All rows draw through the one static Rect and
 * Paint held by the outer class, which the static block sets up once.
 */
package com.cisco.veop.client.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.cisco.veop.client.ClientUiCommon;

import app.ui.core.config.scroller.ScrollerView;
import app.ui.core.config.scroller.text.TextScrollerAdapter;
import app.ui.core.config.scroller.text.TextScrollerItem;

import java.util.List;

public class FilterMenuHelper
{
    public static class FilterMenuAdapter extends TextScrollerAdapter
    {
        public FilterMenuAdapter(Context context, List<String> options, List<Object> customTags)
        {
            super(context, options, customTags);
        }

        @Override
        protected ScrollerView.ScrollerViewHolder createItemView(Context context, int gravity, int id)
        {
            FilterMenuTextScroller textView = new FilterMenuTextScroller(context);

            // Centered adapters center the text both ways; otherwise the text starts at the
            // leading edge and is centered vertically.
            textView.setGravity(centered ? Gravity.CENTER : (Gravity.START | Gravity.CENTER_VERTICAL));
            textView.setEllipsize(TextUtils.TruncateAt.END);

            if(typeface != null)
                textView.setTypeface(typeface);

            // A size of 0 or less keeps the text view's default size.
            if(textSize > 0)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            textView.setTextColor(textColor);

            return textView;
        }
    }

    public static class FilterMenuTextScroller extends TextScrollerItem
    {
        /**
         * Only onDraw reads this flag. The setter does not request a redraw, so the view must be
         * redrawn before a change shows.
         */
        private boolean selected = false;

        public FilterMenuTextScroller(Context context)
        {
            super(context);
        }

        public boolean getFilterMenuTextScrollerItemSelected()
        {
            return selected;
        }

        public void setFilterMenuTextScrollerItemSelected(boolean selected)
        {
            this.selected = selected;
        }

        // Draws a marker in the text color when the item is selected
        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);

            if (this.selected)
            {
                int left = getPaddingStart();
                // The bar starts half a text height below the top padding, is rowUnit tall and is
                // as wide as the text. With paddingStart 10, paddingTop 4, textHeight 20,
                // textWidth 80 and rowUnit 2, the rectangle runs from (10,14) to (90,16).
                // textWidth and textHeight come from TextScrollerItem.
                int top = getPaddingTop() + ((textHeight / 2));

                tmpRect.set(left, top, left + textWidth, top + ClientUiCommon.rowUnit);

                // The shared paint takes this row's text color on every draw, since another row
                // may have left a different color in it.
                paint.setColor(getPaint().getColor());
                canvas.drawRect(tmpRect, paint);
            }
        }
    }

    /**
     * Shared by all rows and refilled before each use, so drawing a selection bar allocates
     * nothing.
     */
    private static final Rect tmpRect = new Rect();
    private static final Paint paint = new Paint();

    static
    {
        // Anti-aliased solid fill is set once here; only the color changes from draw to draw.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }
}
