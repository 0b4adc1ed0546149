package com.cisco.veop.client;

/**
 * The client's build-time configuration.
 */
public final class AppConfig {
    /** Tiles show the event title as a badge. */
    public static boolean m1 = false;
    /** The TV channels screen shows no play icon on its tiles. */
    public static boolean B0 = false;
    /** TV channel tiles take the divider colour as background. */
    public static boolean z0 = false;

    private AppConfig() {
    }

    /** The genre a classification's cover image is taken from; null for any. */
    public static String classificationEventsFilter = null;
    /** Whether the settings list ends with the free disk space. */
    public static boolean SHOW_DISK_SPACE;
    /** Drops the disk space setting even where the configuration lists it. */
    public static boolean disableDiskSpaceSetting;
    /** Leaves the "icons" font of the configuration unused. */
    public static boolean ignoreIconsFont;
    /** Back to home after a long idle time: with the hub's auto-reset setting, or always. */
    public static boolean AUTO_RESET_FLAG = true;
    public static boolean AUTO_RESET_ALWAYS;
    /** Whether the user has to pick a profile before the home screen. */
    public static boolean profileSelectionRequired;

    public static void setProfileSelectionRequired(Boolean required) {
        profileSelectionRequired = Boolean.TRUE.equals(required);
    }

    /** Keeps the guide's channels in the server's order instead of by number. */
    public static boolean preserveChannelOrder;

    /** Where the navigation menu sits: a bottom bar, a persistent side bar, or the regular menu. */
    public enum NavigationLayoutType {
        BOTTOM_BAR,
        VERTICAL_PERSISTENT,
        REGULAR,
        DEFAULT
    }
}
