package com.cisco.veop.sf_ui.ui_configuration;

/** A colour with its focused and pressed variants. */
public class ColorScheme {
    public int color;
    public int focusedColor;
    public int unfocusColor;
    public int focusColor;
    public int pressColor;

    public void setColor(int value) { this.color = value; }

    public int getColor() { return color; }

    public void setFocusedColor(int value) { this.focusedColor = value; }

    public int getFocusedColor() { return focusedColor; }

    public void setUnfocusColor(int value) { this.unfocusColor = value; }

    public int getUnfocusColor() { return unfocusColor; }

    public void setFocusColor(int value) { this.focusColor = value; }

    public int getFocusColor() { return focusColor; }

    public void setPressColor(int value) { this.pressColor = value; }

    public int getPressColor() { return pressColor; }

    /** Also the unfocused colour, so one call sets a plain colour. */
}
