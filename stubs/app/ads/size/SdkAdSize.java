package app.ads.size;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the ad SDK's own size class, which {@link AdSize} hands on to; the ad SDK is not
 * served and ads are not rebuilt. It holds a width and height in dp: FULL_WIDTH (-1) means the
 * screen width, AUTO_HEIGHT (-2) a height chosen from the screen height.
 */
public final class SdkAdSize {

    private final int width;
    private final int height;

    public SdkAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The height in dp. */
    public int a() {
        return height;
    }

    /** The height in pixels on the context's display. */
    public int b(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (height == AdSize.AUTO_HEIGHT) {
            float screenDp = metrics.heightPixels / metrics.density;
            int dp = screenDp <= 400 ? AdSize.HEIGHT_32 : screenDp <= 720 ? AdSize.HEIGHT_50 : AdSize.HEIGHT_90;
            return Math.round(dp * metrics.density);
        }
        return Math.round(height * metrics.density);
    }

    /** The width in dp. */
    public int c() {
        return width;
    }

    /** The width in pixels on the context's display. */
    public int d(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return width == AdSize.FULL_WIDTH ? metrics.widthPixels : Math.round(width * metrics.density);
    }

    /** Fluid: full width and a height that follows the content. */
    public boolean e() {
        return width == AdSize.FULL_WIDTH && height == AdSize.AUTO_HEIGHT;
    }

    /** Adaptive sizes are not made by this stand-in. */
    public boolean g() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SdkAdSize && ((SdkAdSize) other).width == width && ((SdkAdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return (width == AdSize.FULL_WIDTH ? "FULL" : String.valueOf(width)) + "x"
                + (height == AdSize.AUTO_HEIGHT ? "AUTO" : String.valueOf(height));
    }
}
