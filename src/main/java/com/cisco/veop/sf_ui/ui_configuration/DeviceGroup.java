package com.cisco.veop.sf_ui.ui_configuration;

/** A named group of devices. */
public class DeviceGroup {
    public String name;
    /**
     * Starts empty rather than null; entries are added without checks.
     */
    public java.util.List<DeviceEntry> devices = new java.util.ArrayList<>();
}
