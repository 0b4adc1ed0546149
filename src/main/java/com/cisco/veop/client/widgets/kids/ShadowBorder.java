package com.cisco.veop.client.widgets.kids;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The soft shadow (or plain backing) behind a kids' item: a blurred rounded rectangle of the
 * item's size. Written from its callers (RecyclerViewBaseAdapter, the kids layout).
 */
public class ShadowBorder extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int radius;

    public ShadowBorder(Context context) {
        this(context, null);
    }

    public ShadowBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        // BlurMaskFilter is not applied under hardware acceleration, so the view draws in a
        // software layer; without this the blur would not show.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * @param width, height the shape's size
     * @param offsetY, offsetX where the shape starts in the view
     * @param blur the blur radius (none when 0)
     * @param dark a black shadow instead of a white glow
     * @param filled 1 for an opaque grey backing instead of a shadow
     * @param color a colour to use instead (0 for the default)
     */
    public void setupShadow(int width, int height, int offsetY, int offsetX, int blur,
                            boolean dark, int filled, int color) {
        // offsetY comes before offsetX in the parameters, while RectF takes left before top. With
        // width 100, height 50, offsetY 4 and offsetX 2, the shape spans (2,4) to (102,54).
        bounds.set(offsetX, offsetY, offsetX + width, offsetY + height);
        // An explicit colour wins, then filled == 1 (dark grey), then dark (black at alpha 0x99,
        // about 60%), else white at alpha 0x66 (about 40%).
        int c = color != 0 ? color : filled == 1 ? Color.DKGRAY : dark ? 0x99000000 : 0x66FFFFFF;
        paint.setColor(c);
        // A blur of 0 or less sets no filter, which clears one left by an earlier call.
        paint.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 draws square corners.
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
