package app.ui.core.config.scroller.text;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.widget.Scroller;

/**
 * A text item of a scroller; knows the width and height its text takes, for what subclasses draw
 * beside it. Written from its callers (TextScrollerAdapter, FilterMenuHelper).
 */
public class TextScrollerItem extends TextView implements Scroller.ScrollerViewHolder {
    protected int textWidth = 0;
    protected int textHeight = 0;

    public TextScrollerItem(Context context) {
        super(context);
        // Single line, so the line height is the height of the text.
        setSingleLine(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured from the paint after super.onMeasure; 12.4 px rounds to 12.
        textWidth = Math.round(getPaint().measureText(getText().toString()));
        textHeight = getLineHeight();
    }

    @Override
    public void reset() {
        // Colour, typeface and size set at creation survive a reset.
        setText(null);
        setTag(null);
    }

    @Override
    public void setScrollerItemId(int id) {
        setId(id);
    }

    @Override
    public void setSize(int width, int height) {
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }
}
