/*
 * Gives default grid and item sizes for the client layout. Each size getter scales a
 * reference-screen value to this display's pixels on every call.
 */
package com.cisco.veop.client;

/** Constants of the client layout. */
public class ClientConstants {

    public static class GridSizes {

        public static int defaultHorizontalMargin() { return ClientUiCommon.scaleIntDimension(16); }

        public static int defaultVerticalMargin() { return ClientUiCommon.scaleIntDimension(16); }

        /**
         * A count of lines, not a size, so it is not scaled.
         */
        public static int defaultNumberOfLines() { return 2; }

        public static int defaultCornerRadius() { return ClientUiCommon.scaleIntDimension(4); }
    }

    public static class ItemSize {

        public static int defaultHorizontal() { return ClientUiCommon.scaleIntDimension(16); }

        public static int defaultVertical() { return ClientUiCommon.scaleIntDimension(16); }
    }
}
