package com.cisco.veop.sf_ui.ui_configuration;

/** A background colour, plain or as a gradient. */
public class BackgroundColor extends ColorScheme {
    public int[] gradientColors;
    public int angle;
}
