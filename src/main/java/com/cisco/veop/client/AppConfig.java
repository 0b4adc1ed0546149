package com.cisco.veop.client;

/**
 * The client's build-time configuration.
 */
public final class AppConfig {
    private AppConfig() {
    }

    /** The genre a classification's cover image is taken from; null for any. */
    public static String classificationEventsFilter = null;

    /** Where the navigation menu sits: a bottom bar, a persistent side bar, or the regular menu. */
    public enum NavigationLayoutType {
        BOTTOM_BAR,
        VERTICAL_PERSISTENT,
        REGULAR,
        DEFAULT
    }
}
