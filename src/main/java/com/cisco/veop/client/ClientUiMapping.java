package com.cisco.veop.client;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmImage;

import java.util.List;

/**
 * How the client shows the data model: the glyphs of a tile, display names, titles and the image
 * a tile takes.
 */
public final class ClientUiMapping {
    /**
     * The glyphs are plain strings, so a tile shows them as text in its own font.
     */
    public static final String GLYPH_RECORD_FULL = "\u25CF";
    public static final String GLYPH_SERIES_RECORD_FULL = "\u25C9";
    public static final String GLYPH_RESTART = "\u21BA";
    public static String glyphFavorite = "\u2605";
    public static String glyphNotVisible = "\u2298";

    private ClientUiMapping() {
    }

    /** The channel's name between the prefix and suffix (when given), cut to maxLength when above 0. */
    public static String getChannelDisplayName(DmChannel channel, String prefix, String suffix, int maxLength) {
        String name = (prefix != null ? prefix : "") + (channel != null && channel.name != null ? channel.name : "") + (suffix != null ? suffix : "");
        // The cut applies to the whole name, prefix and suffix included, so a long name can lose
        // its suffix: prefix "1 ", name "News", maxLength 4 gives "1 Ne".
        return maxLength > 0 && name.length() > maxLength ? name.substring(0, maxLength) : name;
    }

    /** The event's title; the fallback (or "") without an event or title. */
    public static String getEventTitle(DmEvent event, String fallback, float unused) {
        // An empty title counts as no title.
        if (event == null || event.title == null || event.title.isEmpty())
            return fallback != null ? fallback : "";
        return event.title;
    }

    /**
     * The list must not be null. Images without a URL or with an empty one are passed over, and
     * the first match in list order wins.
     */
    private static DmImage find(List<DmImage> images, DmImage.ResolutionType kind) {
        for (DmImage image : images)
            if (image.getResolutionType() == kind && image.url != null && !image.url.isEmpty())
                return image;
        return null;
    }

    /** The event's image of the kind; null when it has none of that kind. */
    public static DmImage getEventImage(DmEvent event, DmImage.ResolutionType kind) {
        return event == null ? null : find(event.images, kind);
    }

    /** The event's image of the kind, else its first image; null when it has none. */
    public static DmImage getPreferredEventImage(DmEvent event, DmImage.ResolutionType kind) {
        DmImage image = getEventImage(event, kind);
        // The first image is taken as it is, whatever its kind or URL.
        return image != null || event == null || event.images.isEmpty() ? image : event.images.get(0);
    }

    /** A channel tile's image of the given type: the channel's own, else its event's. */
    public static DmImage getImageForChannelTile(DmChannel channel, DmEvent event, String type) {
        // The channel and type must not be null. The match ignores case, an image whose type is
        // null never matches, and the channel's images are all tried before the event's.
        for (DmImage image : channel.images)
            if (type.equalsIgnoreCase(image.type))
                return image;
        if (event != null)
            for (DmImage image : event.images)
                if (type.equalsIgnoreCase(image.type))
                    return image;
        return null;
    }
}
