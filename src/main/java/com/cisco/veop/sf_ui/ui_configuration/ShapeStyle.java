/*
 * Adds size, spacing and a shape name to ColorScheme's colours. The setters only store what they
 * get, with no range or null check.
 */
package com.cisco.veop.sf_ui.ui_configuration;

/** Shape and colour of a drawn item. */
public class ShapeStyle extends ColorScheme {
    public int height;
    public int width;
    public int spacing;
    public String shape;

    public void setHeight(int height) { this.height = height; }

    public void setWidth(int width) { this.width = width; }

    public void setSpacing(int spacing) { this.spacing = spacing; }

    public void setShape(String value) { this.shape = value; }
}
