package com.cisco.veop.sf_sdk.dm;

import java.io.Serializable;
import java.util.List;

/**
 * Data Model Type: a playback quality the user can choose (e.g. "HD"), with the highest
 * resolution it allows for each stream source.
 */
public class DmPlayBackQuality implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String type;
    public final String desc;
    /**
     * The list passed in is stored as is, not copied, so later changes to the caller's list show
     * here.
     */
    public final List<Source> sources;
    /**
     * Fixed at construction: reflecting a new selection takes new instances.
     */
    public final boolean isSelected;

    public DmPlayBackQuality(String type, String desc, List<Source> sources, boolean isSelected) {
        this.type = type;
        this.desc = desc;
        this.sources = sources;
        this.isSelected = isSelected;
    }

    /** The text shown for this quality. */
    public String getTitle() {
        return desc;
    }

    /** A stream source (e.g. "hls") and the highest resolution height allowed for it. */
    public static class Source implements Serializable {

        private static final long serialVersionUID = 1L;

        public final String source;
        public final int maxResolutionHeight;

        public Source(String source, int maxResolutionHeight) {
            this.source = source;
            this.maxResolutionHeight = maxResolutionHeight;
        }
    }
}
