package com.cisco.veop.sf_ui.ui_configuration;

/** Font, size and colours of a text. */
public class TextStyle {
    /**
     * font is null, and size and color are 0, until assigned.
     */
    public String font;
    public int size;
    public int color;
}
