package com.cisco.veop.sf_sdk.dm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Model Type: the list of channel genres.
 */
public class DmChannelGenreList implements Serializable {

    private static final long serialVersionUID = 1L;

    public final List<DmChannelGenre> items = new ArrayList<DmChannelGenre>();

    /**
     * Clears the list only. The genres themselves are neither reset nor returned to their pool.
     */
    public void reset() {
        items.clear();
    }
}
