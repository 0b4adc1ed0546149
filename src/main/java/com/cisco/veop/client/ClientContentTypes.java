package com.cisco.veop.client;

import java.util.Locale;

/** Maps configuration names to content section values. */
public class ClientContentTypes {

    /** The source name in upper case ("vod" gives "VOD"); null for an empty one. */
    public static String parseSource(String value) { return normalize(value); }

    /** The display type in upper case; null for an empty one. */
    public static String parseDisplayType(String value) { return normalize(value); }

    /** The aspect ratio named by "16:9" or "2:3". */
    public static String parseResolution(String value) { return ClientUiCommon.parseResolution(value); }

    private static String normalize(String value) {
        // Locale.ROOT keeps upper-casing the same whatever the device language, so "vod" always
        // gives "VOD". Both null and "" give null.
        return value == null || value.isEmpty() ? null : value.toUpperCase(Locale.ROOT);
    }
}
