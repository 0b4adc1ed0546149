package com.cisco.veop.sf_ui.ui_configuration;

/** A background colour, plain or as a gradient. */
public class BackgroundColor extends ColorScheme {
    public int[] gradientColors;
    public int angle;

    /** The direction of a gradient. */
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public BackgroundColor() {
    }

    /** A gradient from the first colour to the second, top to bottom or start to end. */
    public BackgroundColor(Orientation orientation, int begin, int end) {
        gradientColors = new int[] {begin, end};
        // 270 runs the gradient top to bottom, and 0 runs it start to end.
        angle = orientation == Orientation.VERTICAL ? 270 : 0;
        // The first colour is also the plain colour.
        color = begin;
    }
}
