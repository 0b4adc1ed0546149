package com.cisco.veop.sf_ui.ui_configuration;

/** A device model and its OS versions. */
public class DeviceEntry {
    public String model;
    public String manufacturer;
    /**
     * Starts empty rather than null, so callers can add versions at once.
     */
    public java.util.List<String> osVersions = new java.util.ArrayList<>();
}
