package com.cisco.veop.sf_sdk.appserver.ux_api;

import java.util.Arrays;
import java.util.List;

/**
 * Names of the app server's protocol: the screens a response can make visible, the models a
 * response holds, and the values of menu item and action fields.
 */
public final class UxConstants {
    /**
     * Holds constants and a lookup only, so it is never instantiated.
     */
    private UxConstants() {
    }

    /** The screens that the client names. */
    private static final List<String> SCREENS = Arrays.asList("KHub", "KActionMenu", "KFullcontent", "KFullscreen", "KError");

    public static final String MODEL_MENU_ITEMS = "menuItems";
    public static final String MODEL_STREAMING_SESSION = "streamingSession";
    public static final String MODEL_CHANNEL_LIST = "channelList";
    public static final String MODEL_ACTION = "action";
    public static final String MODEL_MENU_ITEM_LIST = "menuItemList";
    public static final String MODEL_SWIMLANE_LIST = "swimlaneList";
    public static final String MODEL_ACTION_MENU_ITEMS = "actionMenuItems";
    public static final String MODEL_EVENT_LIST = "eventList";
    public static final String MODEL_TIME_FORMAT = "timeFormat";
    public static final String MODEL_STORYLINE_LABELS = "storylineLabels";

    public static final String UI_FUNCTION_APPS_LIST = "appsList";
    public static final String UI_FUNCTION_CATEGORY_APPS = "categoryApps";
    public static final String ACTION_TYPE_FUNCTION = "function";
    public static final String MENU_ITEM_TYPE_LIST = "list";

    /**
     * The key of a screen the client names, under which a response's JSON holds that screen's
     * models; null for a screen it does not know.
     */
    public static String lookupScreen(String name) {
        // Matching is exact and case-sensitive: "KHub" gives "KHub", while "khub" and null give
        // null. The name itself is returned, so a known screen needs no separate key.
        return SCREENS.contains(name) ? name : null;
    }
}
