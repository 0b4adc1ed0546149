package com.cisco.veop.client;

import com.mobily.tv.R;

import app.listeners.AppContext;

/**
 * The client's build-time configuration.
 */
public final class AppConfig {
    /** Tiles show the event title as a badge. */
    public static boolean showEventTitleBadge = false;
    /** The TV channels screen shows no play icon on its tiles. */
    public static boolean hideTvChannelsPlayIcon = false;
    /** TV channel tiles take the divider colour as background. */
    public static boolean channelTileDividerBackground = false;

    /**
     * Static settings only; never instantiated.
     */
    private AppConfig() {
    }

    /** The genre a classification's cover image is taken from; null for any. */
    public static String classificationEventsFilter = null;

    /** Whether the home base status is cached for the standalone boot step (HomebaseStatusCache). */
    public static boolean homebaseCacheEnabled = true;

    /** The port of the home base's secure session. */
    public static int homebasePort = 49152;

    /**
     * The app server's base URL: the setting app_server_url, unless the system property
     * app.server.url points elsewhere (as the local replacement of the server does).
     */
    public static String serverUrl() {
        // The property is read on every call, so a later change applies. The string resource is
        // read even when the property is set, so a context must be available.
        return System.getProperty("app.server.url", AppContext.getContext().getString(R.string.app_server_url));
    }

    /** The base URL of the purchase web store, on the app server. */
    public static String b() {
        return serverUrl() + "/store/";
    }

    /** The URL the purchase web store redirects back to. */
    public static String c() {
        return serverUrl() + "/store/return";
    }

    /** Whether the settings list ends with the free disk space. */
    public static boolean SHOW_DISK_SPACE;
    /** Drops the disk space setting even where the configuration lists it. */
    public static boolean disableDiskSpaceSetting;
    /** Leaves the "icons" font of the configuration unused. */
    public static boolean ignoreIconsFont;
    /** Titles in the bold font rather than the fallback title style. */
    public static boolean boldTitleFont;

    /** Back to home after a long idle time: with the hub's auto-reset setting, or always. */
    public static boolean AUTO_RESET_FLAG = true;
    /**
     * Off unless set, so the auto-reset setting decides.
     */
    public static boolean AUTO_RESET_ALWAYS;
    /** Whether the user has to pick a profile before the home screen. */
    public static boolean profileSelectionRequired;

    public static void setProfileSelectionRequired(Boolean required) {
        // Null counts as not required.
        profileSelectionRequired = Boolean.TRUE.equals(required);
    }

    /** Keeps the guide's channels in the server's order instead of by number. */
    public static boolean preserveChannelOrder;

    /** The account of the analytics service that playback reports go to; none configured here. */
    public static String analyticsAccountCode;

    /** The content protection system: the platform's (MediaDrm) or PelnoVel. */
    public enum DrmSystem {
        mdrm,
        pelnovel
    }

    /**
     * Nothing in this class changes it, so getDrmSystem returns this value unless it is assigned
     * elsewhere.
     */
    private static DrmSystem drmSystem = DrmSystem.pelnovel;

    public static DrmSystem getDrmSystem() {
        return drmSystem;
    }

    /** Where the navigation menu sits: a bottom bar, a persistent side bar, or the regular menu. */
    public enum NavigationLayoutType {
        BOTTOM_BAR,
        VERTICAL_PERSISTENT,
        REGULAR,
        DEFAULT
    }
}
