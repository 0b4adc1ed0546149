/*
 * Builds, once when the class is first loaded, a table that turns a screen type's ordinal into a
 * small case number so a switch can branch on a plain int. Eighteen screen types get the numbers 1
 * to 18 in the order listed, and every other screen type keeps Java's default of 0.
 */
package com.cisco.veop.client.swimlane;

import com.cisco.veop.client.screens.MainHubContentView;

import kotlin.Metadata;

// Ordinal lookup table used by a when-expression over screen types.
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
public final class RecommendationScreenSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The table is sized from values().length, so every constant of the enum has a slot and no
        // lookup by ordinal can go out of bounds. An unassigned slot reads 0, which matches none
        // of the case numbers.
        int[] iArr = new int[MainHubContentView.ScreenType.values().length];
        $EnumSwitchMapping$0 = iArr;
        // The case numbers follow listing order, not ordinals. For example, WATCH_AGAIN's slot
        // holds 3 whatever its position in the enum.
        iArr[MainHubContentView.ScreenType.RECOMMENDATION_PREFERENCE.ordinal()] = 1;
        iArr[MainHubContentView.ScreenType.RECOMMENDATION_TOPLIST.ordinal()] = 2;
        iArr[MainHubContentView.ScreenType.WATCH_AGAIN.ordinal()] = 3;
        iArr[MainHubContentView.ScreenType.TV_ON_AIR.ordinal()] = 4;
        iArr[MainHubContentView.ScreenType.TV_CHANNELS.ordinal()] = 5;
        iArr[MainHubContentView.ScreenType.LIBRARY_NEXT_TO_SEE_RECORDINGS.ordinal()] = 6;
        iArr[MainHubContentView.ScreenType.LIBRARY_MOVIES_AND_SHOWS_RECORDINGS.ordinal()] = 7;
        iArr[MainHubContentView.ScreenType.LIBRARY_RENTALS.ordinal()] = 8;
        iArr[MainHubContentView.ScreenType.LIBRARY_RECORDINGS.ordinal()] = 9;
        iArr[MainHubContentView.ScreenType.LIBRARY_BOOKINGS.ordinal()] = 10;
        iArr[MainHubContentView.ScreenType.LIBRARY_SERIES_RECORDINGS.ordinal()] = 11;
        iArr[MainHubContentView.ScreenType.LIBRARY_MANAGE_RECORDINGS.ordinal()] = 12;
        iArr[MainHubContentView.ScreenType.TV_FOR_YOU.ordinal()] = 13;
        iArr[MainHubContentView.ScreenType.TV_STORE_FOR_YOU.ordinal()] = 14;
        iArr[MainHubContentView.ScreenType.STORE_FOR_YOU.ordinal()] = 15;
        iArr[MainHubContentView.ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED.ordinal()] = 16;
        iArr[MainHubContentView.ScreenType.CUSTOM_CONTENT_FILTER.ordinal()] = 17;
        iArr[MainHubContentView.ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED_CONTENT.ordinal()] = 18;
    }
}
