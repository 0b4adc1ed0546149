package app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/**
 * An image view that shows a plain placeholder until a bitmap is set, and again after a reset.
 */
public class BaseImageView extends ImageView {
    /** A plain grey shape stands for a missing image. */
    public static final int PLACEHOLDER_COLOR = 0xFF3A3A3A;

    public BaseImageView(Context context) {
        super(context);
        reset();
    }

    /** Back to the placeholder, so nothing of an earlier image carries over to a recycled view. */
    public void reset() {
        // A running fade-in would otherwise keep raising alpha after the reset.
        animate().cancel();
        setAlpha(1f);
        setImageDrawable(new ColorDrawable(PLACEHOLDER_COLOR));
    }

    /** Shows the bitmap; a null bitmap leaves the placeholder. With fadeIn it fades in. */
    public void setBitmap(Bitmap bitmap, boolean fadeIn) {
        if (bitmap == null)
            return;

        setImageBitmap(bitmap);
        if (fadeIn) {
            // Alpha starts at 0 so the 200 ms fade begins from invisible.
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }
}
