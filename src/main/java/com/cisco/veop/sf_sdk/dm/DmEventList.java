package com.cisco.veop.sf_sdk.dm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Model Type: a page of events out of a longer list.
 */
public class DmEventList implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The index in the whole list of the first item of this page. */
    public int firstIndex = 0;

    /** The number of events in the whole list. */
    public int total = 0;

    /**
     * Holds only this page, so items.size() may be less than total. Example: 10 events starting at
     * index 20 of 95 give firstIndex 20, total 95 and 10 items.
     */
    public final List<DmEvent> items = new ArrayList<DmEvent>();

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

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DmEventList)) {
            return false;
        }
        DmEventList o = (DmEventList) obj;
        return firstIndex == o.firstIndex && total == o.total && items.equals(o.items);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal pages hash alike.
        return firstIndex ^ total ^ items.hashCode();
    }
}
