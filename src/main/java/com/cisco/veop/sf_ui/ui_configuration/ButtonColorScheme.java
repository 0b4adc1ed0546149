/*
 * An immutable set of five button colours, all fixed by the constructor. Only the text colour has
 * a getter; the other four are read through the public final fields.
 */
package com.cisco.veop.sf_ui.ui_configuration;

/** Colours of a button: its text, focused text, background, focused background and border. */
public class ButtonColorScheme {
    public final int textColor;
    public final int textFocusedColor;
    public final int backgroundColor;
    public final int backgroundFocusedColor;
    public final int borderColor;

    public ButtonColorScheme(int textColor, int textFocusedColor, int backgroundColor, int backgroundFocusedColor, int borderColor) {
        this.textColor = textColor;
        this.textFocusedColor = textFocusedColor;
        this.backgroundColor = backgroundColor;
        this.backgroundFocusedColor = backgroundFocusedColor;
        this.borderColor = borderColor;
    }

    /**
     * Returns only textColor; the focused text colour is read from its own field.
     */
    public int getTextColor() {
        return textColor;
    }
}
