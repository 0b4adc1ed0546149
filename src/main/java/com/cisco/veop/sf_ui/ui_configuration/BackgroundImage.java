package com.cisco.veop.sf_ui.ui_configuration;

/** A background image reference. */
public class BackgroundImage extends BoxStyle {
    /**
     * Set from "url" by parseImage and readImage; null until set.
     */
    public String url;
}
