/*
 * Holds one page of store classifications: items collects the entries, firstIndex places the page
 * within the whole list, and total counts all entries; reset() returns all three to empty for
 * reuse.
 */
package com.cisco.veop.sf_sdk.dm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Model Type: a page of store classifications (catalogue categories).
 */
public class DmStoreClassificationList implements Serializable {

    private static final long serialVersionUID = 1L;

    public int firstIndex = 0;
    public int total = 0;
    /**
     * Final, so reset() empties this same list in place instead of replacing it.
     */
    public final List<DmStoreClassification> items = new ArrayList<DmStoreClassification>();

    public void reset() {
        firstIndex = 0;
        total = 0;
        items.clear();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }
}
