package com.cisco.veop.sf_ui.ui_configuration;

/** A colour with its focused and pressed variants. */
public class ColorScheme {
    /**
     * load sets only this field; the focused, unfocused and pressed colours keep their values.
     */
    public int color;
    public int focusedColor;
    public int unfocusColor;
    /**
     * A separate field from focusedColor: getSecondaryColor reads focusedColor, so setting this
     * one does not change it.
     */
    public int focusColor;
    public int pressColor;

    public void setColor(int value) { this.color = value; }

    public int getColor() { return color; }

    public void setFocusedColor(int value) { this.focusedColor = value; }

    public void setUnfocusColor(int value) { this.unfocusColor = value; }

    public void setFocusColor(int value) { this.focusColor = value; }

    public void setPressColor(int value) { this.pressColor = value; }

    /** The main colour (text, fill). */
    public int getPrimaryColor() { return color; }

    /** The second colour (focused state). */
    public int getSecondaryColor() { return focusedColor; }

    /** Takes the theme's colour. */
    public void load(com.cisco.veop.client.ClientUiCommon.Theme theme) { this.color = theme.getColor(); }
}
