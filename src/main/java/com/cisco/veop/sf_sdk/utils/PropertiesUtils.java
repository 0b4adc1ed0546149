package com.cisco.veop.sf_sdk.utils;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Writes settings as a Java properties file.
 */
public final class PropertiesUtils {

    private PropertiesUtils() {
    }

    /**
     * Writes the entries to the file at path, replacing it; the name goes into the file's header
     * comment.
     */
    public static void saveProperties(Context context, String name, Map<String, String> properties, String path) throws IOException {
        Properties props = new Properties();
        props.putAll(properties);
        try (OutputStream out = new FileOutputStream(path)) {
            props.store(out, name);
        }
    }
}
