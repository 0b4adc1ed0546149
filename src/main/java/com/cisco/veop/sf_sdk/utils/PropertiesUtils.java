package com.cisco.veop.sf_sdk.utils;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Properties files: writing a set of key/value pairs to a file.
 */
public final class PropertiesUtils {

    private PropertiesUtils() {
    }

    /** Writes the values as a properties file at path (replacing it), headed by the comment. */
    public static void saveProperties(Context context, String comment, Map<String, String> values, String path)
            throws IOException {
        Properties properties = new Properties();
        // Properties is a Hashtable, so a null key or value throws NullPointerException.
        properties.putAll(values);
        try (OutputStream out = new FileOutputStream(path)) {
            // store adds a date line and writes ISO 8859-1, with other characters as unicode
            // escapes.
            properties.store(out, comment);
        }
    }
}
