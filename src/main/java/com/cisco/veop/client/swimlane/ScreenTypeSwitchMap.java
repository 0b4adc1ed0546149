/*
 * Builds two separate ordinal tables when the class is loaded. Each maps a few screen types to
 * case numbers counting up from 1 and leaves every other type at 0. TV_ON_AIR is the one type in
 * both tables: it gets 5 in the first and 1 in the second, so it is held in a local and reused.
 */
package com.cisco.veop.client.swimlane;

import com.cisco.veop.client.screens.MainHubContentView;

import kotlin.Metadata;

// Ordinal lookup tables used by when-expressions over screen types.
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
public final class ScreenTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] iArr = new int[MainHubContentView.ScreenType.values().length];
        $EnumSwitchMapping$0 = iArr;
        iArr[MainHubContentView.ScreenType.TV_FEATURED.ordinal()] = 1;
        iArr[MainHubContentView.ScreenType.LIBRARY_MANAGE_RECORDINGS.ordinal()] = 2;
        iArr[MainHubContentView.ScreenType.CHANNEL_SWIMLANE.ordinal()] = 3;
        iArr[MainHubContentView.ScreenType.LINEAR_EVENT_SWIMLANE.ordinal()] = 4;
        MainHubContentView.ScreenType screenType = MainHubContentView.ScreenType.TV_ON_AIR;
        iArr[screenType.ordinal()] = 5;
        // The numbering restarts at 1 here, so a case number only has meaning together with the
        // table it came from.
        int[] iArr2 = new int[MainHubContentView.ScreenType.values().length];
        $EnumSwitchMapping$1 = iArr2;
        iArr2[screenType.ordinal()] = 1;
        iArr2[MainHubContentView.ScreenType.TV_CHANNELS.ordinal()] = 2;
        iArr2[MainHubContentView.ScreenType.RECOMMENDATION_PREFERENCE.ordinal()] = 3;
        iArr2[MainHubContentView.ScreenType.RECOMMENDATION_TOPLIST.ordinal()] = 4;
        iArr2[MainHubContentView.ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED.ordinal()] = 5;
        iArr2[MainHubContentView.ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED_CONTENT.ordinal()] = 6;
    }
}
