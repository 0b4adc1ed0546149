/*
 * Keeps both ends as unparsed strings, either of which may be null; nothing here compares
 * versions.
 */
package com.cisco.veop.sf_sdk.dm.root_detect;

/** An OS version range, both ends included. */
public class VersionRange implements java.io.Serializable {
    private String min;
    private String max;

    public void setMin(String min) { this.min = min; }
    public String getMin() { return min; }
    public void setMax(String max) { this.max = max; }
    public String getMax() { return max; }
}
