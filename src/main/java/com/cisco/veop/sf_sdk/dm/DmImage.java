package com.cisco.veop.sf_sdk.dm;

import java.io.Serializable;

/**
 * Data Model Type: an image of an item (poster, logo, thumbnail): its address, its kind and its
 * MIME type.
 */
public class DmImage implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The address of the image. */
    public String url = "";

    /** The kind of image (for example "poster", "logo"). */
    public String type = "";

    /** The MIME type of the image. */
    public String mimeType = "";

    /** The kinds of image a tile asks for. */
    public enum ResolutionType {
        POSTER,
        LANDSCAPE,
        LOGO,
        OTHER
    }

    /** The kind of this image, from its type; OTHER for a type of no known kind. */
    public ResolutionType getResolutionType() {
        // Matching ignores case, so "logo" and "Logo" both give LOGO. A null, empty or unknown
        // type gives OTHER, and so does the text "other".
        for (ResolutionType kind : ResolutionType.values())
            if (kind.name().equalsIgnoreCase(type))
                return kind;
        return ResolutionType.OTHER;
    }

    public void reset() {
        url = "";
        type = "";
        mimeType = "";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DmImage)) {
            return false;
        }
        DmImage other = (DmImage) obj;
        // All three fields count, so the same address with another type or MIME type is a
        // different image.
        return java.util.Objects.equals(url, other.url) && java.util.Objects.equals(type, other.type)
                && java.util.Objects.equals(mimeType, other.mimeType);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(url, type, mimeType);
    }

    @Override
    public String toString() {
        return "DmImage: url: " + url + ", type: " + type + ", mimeType: " + mimeType;
    }
}
