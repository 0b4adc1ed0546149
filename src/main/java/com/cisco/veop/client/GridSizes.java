package com.cisco.veop.client;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The content grid of the screen: how many tile columns fit, and whether this is a phone layout.
 */
public final class GridSizes {
    public static final GridSizes INSTANCE = new GridSizes();

    /** The narrowest a tile column gets, in dp. */
    private static final int MIN_COLUMN_WIDTH_DP = 160;

    private GridSizes() {
    }

    /** A phone layout is one whose smaller screen side is under 600 dp. */
    public boolean isPhoneLayout() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp < 600;
    }

    public int getColumnCount() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        // The whole columns of 160 dp that fit, at least 1. For example, 500 dp gives 3 and 120 dp
        // gives 1.
        return Math.max(1, configuration.screenWidthDp / MIN_COLUMN_WIDTH_DP);
    }
}
