package com.cisco.veop.client.layout;

/**
 * The text sizes (in pixels) and the icon limit of a swimlane's tiles.
 */
public class SwimlaneParams {
    /**
     * All fields are final, so a params object never changes once built and can be shared between
     * swimlanes.
     */
    private final float titleTextSize;
    private final float subtitleTextSize;
    private final float iconTextSize;
    private final int maxIcons;

    public SwimlaneParams(float titleTextSize, float subtitleTextSize, float iconTextSize, int maxIcons) {
        this.titleTextSize = titleTextSize;
        this.subtitleTextSize = subtitleTextSize;
        this.iconTextSize = iconTextSize;
        this.maxIcons = maxIcons;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public float getSubtitleTextSize() {
        return subtitleTextSize;
    }

    public float getIconTextSize() {
        return iconTextSize;
    }

    /** The most glyphs a tile shows. */
    public int getMaxIcons() {
        return maxIcons;
    }
}
