package com.cisco.veop.sf_sdk.dm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Model Type: a menu: a page of menu entries.
 */
public class DmMenuItemList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * firstIndex is where this page starts within the whole menu; total counts every entry, not
     * just those in items.
     */
    public int firstIndex = 0;
    public int total = 0;
    public final List<DmMenuItem> items = new ArrayList<DmMenuItem>();
}
