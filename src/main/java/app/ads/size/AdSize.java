/*
 * Describes an ad slot's width and height by wrapping an SdkAdSize delegate, to which the size
 * getters, the flags, equality, hashing and text all forward. findBestMatch picks, among
 * candidates within 80 to 125 percent of this size in both dimensions, the one whose area is
 * closest to this size's area. FLUID uses the negative markers FULL_WIDTH and AUTO_HEIGHT in place
 * of real dimensions.
 */
package app.ads.size;

import android.content.Context;

@Deprecated
public final class AdSize {
    public static final int FULL_WIDTH = -1;

    public static final int AUTO_HEIGHT = -2;

    public static final int HEIGHT_32 = 32;

    public static final int HEIGHT_50 = 50;

    public static final int HEIGHT_90 = 90;

    public static final AdSize FLUID =
            new AdSize(FULL_WIDTH, AUTO_HEIGHT, "mb");
    public static final AdSize BANNER =
            new AdSize(320, 50, "mb");

    public static final AdSize MEDIUM_RECTANGLE =
            new AdSize(300, 250, "as");
    public static final AdSize FULL_BANNER =
            new AdSize(468, 60, "as");
    public static final AdSize LEADERBOARD =
            new AdSize(728, 90, "as");
    public static final AdSize WIDE_SKYSCRAPER =
            new AdSize(160, 600, "as");

    // region private StateVars

    private final SdkAdSize delegate;

    // endregion

    // region ctors/dtor

    public AdSize(int width, int height) {
        this(new SdkAdSize(width, height));
    }

    // the type string is not used
    private AdSize(int width, int height, String type) {
        this(new SdkAdSize(width, height));
    }

    public AdSize(SdkAdSize delegate) {
        this.delegate = delegate;
    }

    // endregion

    // region Methods

    public final AdSize findBestMatch(AdSize... sizes) {
        if (sizes == null) return null;
        float maxRatio = 0.0f;
        AdSize bestSize = null;
        int adWidth = getWidth();
        int adHeight = getHeight();

        int size = sizes.length;
        for (int i = 0; i < size; ++i) {
            AdSize targetSize = sizes[i];
            int targetWidth = targetSize.getWidth();
            int targetHeight = targetSize.getHeight();
            if (isSizeCompatible(targetWidth, targetHeight)) {
                // Area ratio of candidate to this size, folded to at most 1 so it measures
                // closeness; for 320x50 (area 16000), 300x50 gives 0.9375 and 340x50 gives
                // 1/1.0625 ≈ 0.941, so 340x50 wins.
                float ratio = (float) (targetWidth * targetHeight) / (adWidth * adHeight);
                if (ratio > 1.0f) ratio = 1.0f / ratio;
                if (ratio > maxRatio) {
                    maxRatio = ratio;
                    bestSize = targetSize;
                }
            }
        }

        return bestSize;
    }

    public final int getHeight() {
        return delegate.a();
    }

    public final int getHeightInPixels(Context context) {
        return delegate.b(context);
    }

    public final int getWidth() {
        return delegate.c();
    }

    public final int getWidthInPixels(Context context) {
        return delegate.d(context);
    }

    @Override
    public final boolean equals(Object other) {
        // Only another AdSize can be equal, and hashCode also comes from the delegate, so the two
        // stay consistent.
        if (!(other instanceof AdSize)) return false;
        else {
            AdSize otherSize = (AdSize) other;
            return delegate.equals(otherSize.delegate);
        }
    }

    public final boolean isFluid() {
        return delegate.e();
    }

    public final boolean isAutoHeight() {
        return false;
    }

    public final boolean isAdaptive() {
        return delegate.g();
    }

    @Override
    public final int hashCode() {
        return delegate.hashCode();
    }

    /**
     * Inclusive bounds on both dimensions, e.g. a width of 320 accepts 256 to 400. For FLUID's
     * width of -1 the bounds become -1.25 and -0.8, which no width can meet, so nothing is
     * compatible with it.
     */
    public final boolean isSizeCompatible(int width, int height) {
        int adWidth = getWidth();
        int adHeight = getHeight();
        return (float) width <= 1.25f * (float) adWidth && (float) width >= 0.8f * (float) adWidth && (float) height <= 1.25f * (float) adHeight && (float) height >= 0.8f * (float) adHeight;
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }


    // endregion
}
