package com.cisco.veop.sf_sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.XmlRes;

import app.listeners.AppContext;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Quirk values live in static per-type maps keyed by the element's "name" attribute. Each load
 * clears the maps first, so a load replaces what an earlier load put there rather than adding to
 * it.
 */
public class AppQuirks
{
    public static final String PREF_PREFIX = "pref_app_quirks_";

    protected static final Map<String, Boolean> boolCache = new HashMap<>();
    protected static final Map<String, Integer> intCache = new HashMap<>();
    protected static final Map<String, Long> longCache = new HashMap<>();
    protected static final Map<String, String> stringCache = new HashMap<>();

    /**
     * Looks up a boolean quirk loaded from XML.
     *
     * @param context         {@code Context}
     * @param keySuffix       quirk name
     * @param defaultValue    default returned in case that the requested quirk was not found
     *
     * @return The requested quirk value.
     */
    public static boolean getBoolean(Context context, String keySuffix, boolean defaultValue)
    {
        // findBoolean already falls back to defaultValue, so val is not null here.
        final Boolean val = findBoolean(keySuffix, defaultValue);
        return val != null ? val : defaultValue;
    }

    /**
     * Shortcut of getBoolean(Context, ...) using the application context.
     */
    public static boolean getBooleanFromApp(String keySuffix, boolean defaultValue)
    {
        return getBoolean(AppContext.getContext(), keySuffix, defaultValue);
    }

    protected static boolean findBoolean(String keySuffix, boolean defaultValue)
    {
        final String key = keySuffix;
        final Boolean val = boolCache.get(key);
        return val != null ? val : defaultValue;
    }

    /**
     * Looks up an integer quirk loaded from XML.
     *
     * @param context           {@code Context}
     * @param keySuffix         quirk name
     * @param defaultValue      default returned in case that the requested quirk was not found
     *
     * @return The requested quirk value.
     */
    public static int getInt(Context context, String keySuffix, int defaultValue)
    {
        final Integer val = findInt(keySuffix, defaultValue);
        return val != null ? val : defaultValue;
    }

    /**
     * Shortcut of getInt(Context, ...) using the application context.
     */
    public static int getIntFromApp(String keySuffix, int defaultValue)
    {
        return getInt(AppContext.getContext(), keySuffix, defaultValue);
    }

    protected static int findInt(String keySuffix, int defaultValue)
    {
        final String key = keySuffix;
        final Integer val = intCache.get(key);
        return val != null ? val : defaultValue;
    }

    /**
     * Looks up a long quirk.
     *
     * @param context           {@code Context}
     * @param keySuffix         quirk name
     * @param defaultValue      default returned in case that the requested quirk was not found
     *
     * @return The requested quirk value.
     */
    public static long getLong(Context context, String keySuffix, long defaultValue)
    {
        final Long val = findLong(keySuffix, defaultValue);
        return val;
    }

    /**
     * Shortcut of getLong(Context, ...) using the application context.
     */
    public static long getLongFromApp(String keySuffix, long defaultValue)
    {
        return getLong(AppContext.getContext(), keySuffix, defaultValue);
    }

    protected static long findLong(String keySuffix, long defaultValue)
    {
        final String key = keySuffix;
        final Long val = longCache.get(key);
        return val != null ? val : defaultValue;
    }

    /**
     * Looks up a string quirk loaded from XML.
     *
     * @param context           {@code Context}
     * @param keySuffix         quirk name
     * @param defaultValue      default returned in case that the requested quirk was not found
     *
     * @return The requested quirk value.
     */
    public static String getString(Context context, String keySuffix, String defaultValue)
    {
        final String val = findString(keySuffix, defaultValue);
        return val != null ? val : defaultValue;
    }

    /**
     * Shortcut to getString(Context, ...) using the application context.
     */
    public static String getStringFromApp(String keySuffix, String defaultValue)
    {
        return getString(AppContext.getContext(), keySuffix, defaultValue);
    }

    protected static String findString(String keySuffix, String defaultValue)
    {
        final String key = keySuffix;
        final String val = stringCache.get(key);
        return val != null ? val : defaultValue;
    }

    /**
     * Open XML IDed by the given resource and use it to fill quirks.
     *
     * @param resId XML resource ID
     *
     * @return {@code true} if successful
     */
    public static boolean loadFromResource(@XmlRes int resId)
    {
        // Cleared before parsing, so a failed load leaves only the entries parsed before the
        // failure.
        clearCaches();

        try
        {
            return parseXml(AppContext.getContext().getResources().getXml(resId));
        }
        catch (Exception e)
        {
            Logger.ignoreException(e);
        }

        return false;
    }

    /**
     * Parse the given XML string and use it to fill quirks.
     *
     * @param xml XML content
     *
     * @return {@code true} if successful
     */
    public static boolean loadFromXml(String xml)
    {
        clearCaches();

        try
        {
            final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns the local name, so a prefixed element still
            // matches "bool", "int" or "string".
            factory.setNamespaceAware(true);
            final XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            return parseXml(parser);
        }
        catch (Exception e)
        {
            Logger.ignoreException(e);
        }

        return false;
    }

    // The element name selects the type, its "name" attribute is the key and its text the value.
    protected static boolean parseXml(XmlPullParser parser)
    {
        try
        {
            // Empty strings mean "not seen yet", so an empty name or empty text never produces an
            // entry.
            String name = "", value = "", nodeType = "";

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT)
            {
                int len = 0;

                switch (event)
                {
                    // A start tag
                    case XmlPullParser.START_TAG:
                        nodeType = parser.getName();

                        len = parser.getAttributeCount();
                        for (int i = 0; i < len; i++)
                        {
                            if ("name".equals(parser.getAttributeName(i)))
                            {
                                name = parser.getAttributeValue(i);
                                // Only the first attribute called "name" is used.
                                break;
                            }
                        }
                        break;

                    // An end tag
                    case XmlPullParser.END_TAG:
                        // Every end tag resets name, value and type. An entry is stored only for
                        // an element whose own text comes just before its end tag, so closing
                        // wrapper elements store nothing.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value))
                        {
                            // Boolean.valueOf yields true only for "true" in any case; any other
                            // text is stored as false. A repeated name overwrites the earlier
                            // entry, and element names other than these are ignored.
                            if ("bool".equals(nodeType) || "boolean".equals(nodeType))
                                boolCache.put(name, Boolean.valueOf(value));
                            else if ("int".equals(nodeType) || "integer".equals(nodeType))
                                intCache.put(name, Integer.valueOf(value, 10));
                            else if ("long".equals(nodeType))
                                longCache.put(name, Long.valueOf(value, 10));
                            else if ("string".equals(nodeType))
                                stringCache.put(name, value);
                        }

                        value = name = nodeType = "";
                        break;

                    // Text between start and end tags
                    case XmlPullParser.TEXT:
                        value = parser.getText();
                        break;
                }

                // Advance to next event
                event = parser.next();
            }

            // Reached only after END_DOCUMENT, meaning the whole input was read.
            return true;
        }
        catch (XmlPullParserException e)
        {
            Logger.ignoreException(e);
        }
        catch (IOException e)
        {
            Logger.ignoreException(e);
        }

        return false;
    }

    public static void clearCaches()
    {
        boolCache.clear();
        intCache.clear();
        longCache.clear();
        stringCache.clear();
    }
}
