package com.cisco.veop.client.screens;

/**
 * A screen that shows a kind of content. Its screen types are reached as ContentScreen.ScreenType
 * and, through the hub view that is such a screen, as MainHubContentView.ScreenType.
 */
public interface ContentScreen {
    /** The kinds of content a screen or swimlane shows. */
    enum ScreenType {
        /**
         * Values run by area: TV, catchup, favorites, recents, recommendations, library, store,
         * offers, then search.
         */
        TV,
        TV_FEATURED,
        TV_FOR_YOU,
        TV_ON_AIR,
        TV_VOD_EDITOR,
        TV_STORE_FOR_YOU,
        TV_CHANNELS,
        TV_CHANNEL_EVENTS,
        TV_CHANNEL_CURRENT_EVENTS,
        TV_CATCHUP_CHANNELS,
        TV_CATCHUP_CHANNEL_EVENTS,
        CATCHUP,
        FAVORITES,
        FAVORITE_CHANNELS,
        /**
         * RECENTLY_VIEWED is also the type of every GenreFilterDescriptor and
         * RecentlyViewedContentParams section.
         */
        RECENTLY_VIEWED,
        RECENTLY_VIEWED_CHANNELS,
        WATCH_AGAIN,
        WATCHLIST,
        CHANNEL_SWIMLANE,
        LINEAR_EVENT_SWIMLANE,
        RECOMMENDATION_PREFERENCE,
        RECOMMENDATION_TOPLIST,
        RECOMMENDATION_BECAUSE_YOU_WATCHED,
        RECOMMENDATION_BECAUSE_YOU_WATCHED_CONTENT,
        LIBRARY,
        LIBRARY_RECORDINGS,
        LIBRARY_BOOKINGS,
        LIBRARY_RENTALS,
        LIBRARY_MY_DOWNLOADS,
        LIBRARY_SERIES_RECORDINGS,
        LIBRARY_SEASON_RECORDINGS_UNCOLLAPSED,
        LIBRARY_NEXT_TO_SEE_RECORDINGS,
        LIBRARY_MOVIES_AND_SHOWS_RECORDINGS,
        LIBRARY_MANAGE_RECORDINGS,
        LIBRARY_MANAGE_RECORDINGS_BOOKINGS,
        LIBRARY_MANAGE_RECORDINGS_RECORDINGS,
        STORE,
        STORE_FOR_YOU,
        STORE_CLASSIFICATIONS,
        STORE_VOD_CLASSIFICATIONS,
        STORE_CONTENT,
        STORE_CONTENT_SERIES_UNCOLLAPSED,
        OFFER_SHOW_CONTENTS_INCLUDED,
        OFFER_VOD_CONTENTS_INCLUDED,
        OFFER_CHANNELS_INCLUDED,
        /**
         * Every ClassificationFilterDescriptor section has this type, whatever its classification.
         */
        CUSTOM_CONTENT_FILTER,
        PAGES,
        SEARCH,
        RECENT_SEARCH,
        POPULAR_SEARCH,
        TRENDING_SEARCH
    }
}
