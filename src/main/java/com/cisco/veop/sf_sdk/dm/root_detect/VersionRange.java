package com.cisco.veop.sf_sdk.dm.root_detect;

import java.io.Serializable;

/**
 * A range of versions, from min to max.
 */
public class VersionRange implements Serializable {

    private static final long serialVersionUID = 1L;

    private String min;
    private String max;

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
