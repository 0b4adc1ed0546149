/*
 * A mutable holder of an option's type, description and default flag, each set and read through a
 * pair of accessors.
 */
package com.cisco.veop.sf_ui.ui_configuration;

/** The default choice of an option list. */
public class DefaultOption {
    public String type;
    public String description;
    public boolean default_;

    public void setType(String value) { this.type = value; }

    public String getType() { return type; }

    public void setDescription(String value) { this.description = value; }

    public String getDescription() { return description; }

    /**
     * The field is named default_ because default is a Java keyword.
     */
    public void setDefault(boolean value) { this.default_ = value; }

    public boolean isDefault() { return default_; }
}
