/*
 * Builds the single-line text items a scroller shows for a list of options. Each item is created
 * with the adapter's colour, plus its typeface and pixel text size when those are set, and is then
 * bound to the option text and tag at its index. The item count comes from the options list size
 * at construction.
 */
package app.ui.core.config.scroller.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;

import app.ui.core.config.scroller.ScrollerView;
import app.ui.widget.Carousel;
import app.ui.widget.Scroller;

import java.util.List;

/**
 * A scroller adapter of text items: one TextScrollerItem per option, in the adapter's typeface,
 * size and colour, carrying the option's custom tag. Written from its caller (FilterMenuHelper).
 */
public class TextScrollerAdapter extends Carousel.BaseCarouselAdapter {
    protected final List<String> options;
    /**
     * May be null or shorter than options; positions without a tag bind a null tag.
     */
    protected final List<Object> customTags;
    protected boolean centered = false;
    protected Typeface typeface = null;
    /**
     * Zero keeps the item's default text size; only positive values are applied, in pixels.
     */
    protected int textSize = 0;
    protected int textColor = Color.WHITE;

    public TextScrollerAdapter(Context context, List<String> options, List<Object> customTags) {
        this.options = options;
        this.customTags = customTags;
        this.itemCount = options.size();
    }

    @Override
    protected ScrollerView.ScrollerViewHolder createItemView(Context context, int gravity, int id) {
        TextScrollerItem item = new TextScrollerItem(context);
        item.setTextColor(textColor);
        if (typeface != null) item.setTypeface(typeface);
        if (textSize > 0) item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return item;
    }

    @Override
    protected void measureItem(int index, int mappedIndex, int[] size) {
        // Size comes from fillSize alone, so neither the index nor the text length affects
        // measurement.
        fillSize(size);
    }

    @Override
    protected void configureItem(Context context, Scroller.ScrollerViewHolder holder, int index, int mappedIndex) {
        // createItemView only ever makes TextScrollerItem, so holders it created cast without
        // failing.
        TextScrollerItem item = (TextScrollerItem) holder;
        item.setText(options.get(index));
        // With three options and two tags, index 2 gets null, which also clears a tag left on a
        // reused view.
        item.setTag(customTags != null && index < customTags.size() ? customTags.get(index) : null);
    }
}
