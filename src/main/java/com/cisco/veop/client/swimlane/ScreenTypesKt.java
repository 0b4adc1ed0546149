package com.cisco.veop.client.swimlane;

import com.cisco.veop.client.screens.MainHubContentView;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\u001a\u0013\u0010\u0002\u001a\u00020\u0001*\u00020\0H\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004", d2 = {
        "Lcom/cisco/veop/client/screens/d0$c0;", "", "a", "(Lcom/cisco/veop/client/screens/d0$c0;)Z", "sf_kv2_product_mobilyProduction"}, k = 2, mv = {1, 1, 15})
public final class ScreenTypesKt {
    private static final boolean isStandardListScreen(@NotNull MainHubContentView.ScreenType screenType) {
        switch (screenType) {
            case LIBRARY_NEXT_TO_SEE_RECORDINGS:
            case LIBRARY_MOVIES_AND_SHOWS_RECORDINGS:
            case LIBRARY_RENTALS:
            case LIBRARY_BOOKINGS:
            case LIBRARY_RECORDINGS:
            case LIBRARY_SERIES_RECORDINGS:
            case LIBRARY_MANAGE_RECORDINGS:
            case TV_FOR_YOU:
            case TV_ON_AIR:
            case TV_STORE_FOR_YOU:
            case TV_CHANNELS:
            case RECOMMENDATION_PREFERENCE:
            case RECOMMENDATION_TOPLIST:
            case RECOMMENDATION_BECAUSE_YOU_WATCHED:
            case RECOMMENDATION_BECAUSE_YOU_WATCHED_CONTENT:
            case STORE_FOR_YOU:
            case WATCH_AGAIN:
            case CUSTOM_CONTENT_FILTER:
                return true;
            default:
                return false;
        }
    }
}
