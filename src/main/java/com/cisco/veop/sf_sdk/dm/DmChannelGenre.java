/*
 * Holds one channel genre: its id, display name and image list. Instances come from a static pool
 * shared by every caller through obtainInstance. The fields start as empty strings and an empty
 * final list, which callers fill in place.
 */
package com.cisco.veop.sf_sdk.dm;

import com.cisco.veop.sf_sdk.utils.ObjectPool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Model Type: a channel genre (a group of channels), with its images.
 */
public final class DmChannelGenre implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The one pool for all genres. Its factory supplies each blank genre the pool creates.
     */
    private static final ObjectPool<DmChannelGenre> mPool = new ObjectPool<DmChannelGenre>(10, 100,
            new ObjectPool.Factory<DmChannelGenre>() {
                @Override
                public DmChannelGenre newInstance() {
                    return new DmChannelGenre();
                }
            });

    public String genreId = "";
    public String name = "";
    public final List<DmImage> images = new ArrayList<DmImage>();

    /**
     * Takes a genre from the shared pool instead of constructing one directly.
     */
    public static DmChannelGenre obtainInstance() {
        return mPool.acquire();
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "DmChannelGenre: genreId: " + genreId + ", name: " + name;
    }
}
