package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.dm.DmImage;

/** Shared types of the client screens. */
public class ScreenBase {

    /** One swimlane of a channel page. */
    public static class ScreenOption extends BackgroundSettings {
        public boolean collapsed;
        public int seeAllCount;
        public int noOfDays;
        public EventType type;
        public boolean catchup;

        /**
         * Returns the public type field, which stays null until something assigns it.
         */
        public EventType getType() { return type; }
    }

    public enum ScreenType {
        CHANNEL_PAGE, CHANNEL_PAGE_LIVE, CHANNEL_PAGE_CATCHUP
    }

    public enum EventType {
        LIVE, CATCHUP, FUTURE
    }

    /** Background images of a screen. */
    public static class BackgroundSettings {
        /**
         * Keyed by Integer. This class never creates the map, so it is null until assigned.
         */
        public java.util.Map<Integer, DmImage> weekdayImages;
    }
}
