package com.cisco.veop.sf_ui.ui_configuration;

/** Layout values of a swimlane. */
public class SwimlaneLayout {
    /**
     * Plain fields with no setters; all four are 0 until assigned.
     */
    public int height;
    public int width;
    public int indicatorColor;
    public int indicatorSelectedColor;
}
