package com.cisco.veop.sf_ui.ui_configuration;

/** A download quality option and its sources. */
public class ContentKind {
    public String type;
    public String desc;
    public java.util.List<PlaybackQuality> sources;
    public boolean isDefault;

    public ContentKind(String type, String desc, java.util.List<PlaybackQuality> sources, boolean isDefault) {
        this.type = type;
        this.desc = desc;
        // The caller's list is kept, not copied: later changes to it show here, and null stays
        // null.
        this.sources = sources;
        this.isDefault = isDefault;
    }

    /** The key of the option: its type, or "" when it has none. */
    public String getKey() { return type == null ? "" : type; }

    /** The limits of one source of a quality option. */
    public static class PlaybackQuality {
        public String quality;
        public String maxResolution;
        /**
         * Stored as given; no unit or range is checked for bitrate or frame rate.
         */
        public long maxBitrate;
        public float maxFrameRate;
        public String type;

        public PlaybackQuality(String quality, String maxResolution, long maxBitrate, float maxFrameRate, String type) {
            this.quality = quality;
            this.maxResolution = maxResolution;
            this.maxBitrate = maxBitrate;
            this.maxFrameRate = maxFrameRate;
            this.type = type;
        }
    }
}
