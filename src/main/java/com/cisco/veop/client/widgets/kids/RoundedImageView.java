package com.cisco.veop.client.widgets.kids;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that draws its image through a RoundedBorder: rounded corners inside a stroked
 * border (the kids' posters). Written from its callers (RecyclerViewBaseAdapter, the kids layout).
 */
public class RoundedImageView extends ImageView {
    private final RoundedBorder border = new RoundedBorder();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.readAttributes(context, attrs, 0);
    }

    public void setBorderWidth(int width) {
        border.setBorderWidth(width);
    }

    public void setRadius(int radius) {
        border.setCornerRadius(radius);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The border draws this drawable itself, so it has to be given each new one; invalidate
        // makes the view redraw with it.
        border.setDrawable(drawable);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The border's shape follows the view's size, so it is told of every change.
        border.setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When the border does not draw (it returns false), the plain ImageView drawing is used
        // instead, so the image still shows.
        if (!border.drawIfReady(canvas)) {
            super.onDraw(canvas);
        }
    }
}
