/*
 * Adds an id and a list of nested states to ShapeStyle's size, shape and colours, so one state can
 * hold others.
 */
package com.cisco.veop.sf_ui.ui_configuration;

/** Colours of a button in one state. */
public class ButtonState extends ShapeStyle {
    public String id;
    public java.util.List<ButtonState> states = new java.util.ArrayList<>();

    public void setId(String value) { this.id = value; }

    public String getId() { return id; }

    public void addState(ButtonState state) { states.add(state); }
}
