/*
 * Builds four int tables during the class's one-time static initialization, each indexed by a
 * ContentScreen.ScreenType ordinal. Each table gives the constants it lists labels counting up
 * from 1 in listing order, and leaves every other slot at Java's default 0. The tables are
 * independent: the same constant can carry a different label in each, and a constant listed in one
 * may be absent from another. Callers read a table at a constant's ordinal and branch on the
 * result, so a table's contents and the branches that consume it must change together.
 */
package com.cisco.veop.client.kiott.ui;

import com.cisco.veop.client.screens.ContentScreen;

import kotlin.Metadata;

// Ordinal lookup tables backing when-expressions over ContentScreen.ScreenType.
@Metadata(
   mv = {1, 1, 15},
   bv = {1, 0, 3},
   k = 3,
   d1 = {},
   d2 = {}
)
public final class ScreenTypeSwitchMap {
   // Lists 38 constants with labels 1 to 38; CHANNEL_SWIMLANE and LINEAR_EVENT_SWIMLANE appear
   // here and in the fourth table but not in the third.
   public static final int[] $EnumSwitchMapping$0;
   // Lists only the two LIBRARY_MANAGE_RECORDINGS constants, so every other screen type reads 0
   // from it.
   public static final int[] $EnumSwitchMapping$1;
   // Lists 36 constants: the first table's set without the two swimlane constants, and in a
   // different order.
   public static final int[] $EnumSwitchMapping$2;
   // Lists 34 constants; compared with the first table it lacks LIBRARY_MY_DOWNLOADS and all three
   // OFFER_ constants, so those read 0 here.
   public static final int[] $EnumSwitchMapping$3;

   static {
      // Sizing each array from values().length gives every constant a slot, so a lookup by any
      // ordinal stays in bounds even for constants the table does not list.
      $EnumSwitchMapping$0 = new int[ContentScreen.ScreenType.values().length];
      // Ordinals are read at initialization rather than written as numbers, so each constant stays
      // tied to its label whatever its enum position; the label comes from the position in this
      // list, so FAVORITE_CHANNELS is 1 here.
      $EnumSwitchMapping$0[ContentScreen.ScreenType.FAVORITE_CHANNELS.ordinal()] = 1;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.TV_FOR_YOU.ordinal()] = 2;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.TV_VOD_EDITOR.ordinal()] = 3;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.TV_STORE_FOR_YOU.ordinal()] = 4;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.TV_CATCHUP_CHANNELS.ordinal()] = 5;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.RECENTLY_VIEWED_CHANNELS.ordinal()] = 6;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.TV_CHANNELS.ordinal()] = 7;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.RECOMMENDATION_PREFERENCE.ordinal()] = 8;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.RECOMMENDATION_TOPLIST.ordinal()] = 9;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED.ordinal()] = 10;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED_CONTENT.ordinal()] = 11;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.WATCH_AGAIN.ordinal()] = 12;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.CHANNEL_SWIMLANE.ordinal()] = 13;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.LINEAR_EVENT_SWIMLANE.ordinal()] = 14;
      // Labels follow listing order, not enum order: TV_ON_AIR is 15 here but 4 in the third table
      // and 6 in the fourth.
      $EnumSwitchMapping$0[ContentScreen.ScreenType.TV_ON_AIR.ordinal()] = 15;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.TV_CHANNEL_EVENTS.ordinal()] = 16;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.TV_CHANNEL_CURRENT_EVENTS.ordinal()] = 17;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.TV_CATCHUP_CHANNEL_EVENTS.ordinal()] = 18;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.LIBRARY_SEASON_RECORDINGS_UNCOLLAPSED.ordinal()] = 19;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.LIBRARY_RENTALS.ordinal()] = 20;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.LIBRARY_SERIES_RECORDINGS.ordinal()] = 21;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.LIBRARY_NEXT_TO_SEE_RECORDINGS.ordinal()] = 22;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.LIBRARY_RECORDINGS.ordinal()] = 23;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.LIBRARY_BOOKINGS.ordinal()] = 24;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.LIBRARY_MY_DOWNLOADS.ordinal()] = 25;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.LIBRARY_MOVIES_AND_SHOWS_RECORDINGS.ordinal()] = 26;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.LIBRARY_MANAGE_RECORDINGS_BOOKINGS.ordinal()] = 27;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.LIBRARY_MANAGE_RECORDINGS_RECORDINGS.ordinal()] = 28;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.WATCHLIST.ordinal()] = 29;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.RECENTLY_VIEWED.ordinal()] = 30;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.STORE_FOR_YOU.ordinal()] = 31;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.STORE_CLASSIFICATIONS.ordinal()] = 32;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.STORE_CONTENT.ordinal()] = 33;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.OFFER_SHOW_CONTENTS_INCLUDED.ordinal()] = 34;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.OFFER_VOD_CONTENTS_INCLUDED.ordinal()] = 35;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.OFFER_CHANNELS_INCLUDED.ordinal()] = 36;
      $EnumSwitchMapping$0[ContentScreen.ScreenType.STORE_CONTENT_SERIES_UNCOLLAPSED.ordinal()] = 37;
      // SEARCH closes this list at 38; any constant not listed above reads 0 from this table.
      $EnumSwitchMapping$0[ContentScreen.ScreenType.SEARCH.ordinal()] = 38;

      // A fresh array rather than a copy of the first, so the tables share no entries and every
      // slot here starts at 0.
      $EnumSwitchMapping$1 = new int[ContentScreen.ScreenType.values().length];
      $EnumSwitchMapping$1[ContentScreen.ScreenType.LIBRARY_MANAGE_RECORDINGS_BOOKINGS.ordinal()] = 1;
      // With only labels 1 and 2 set, a reader of this table can tell just these two constants
      // apart; every other screen type reads the same 0.
      $EnumSwitchMapping$1[ContentScreen.ScreenType.LIBRARY_MANAGE_RECORDINGS_RECORDINGS.ordinal()] = 2;

      // Differs from the first table in order as well as membership, so labels cannot be carried
      // across tables: SEARCH reads 36 here but 38 in the first.
      $EnumSwitchMapping$2 = new int[ContentScreen.ScreenType.values().length];
      $EnumSwitchMapping$2[ContentScreen.ScreenType.FAVORITE_CHANNELS.ordinal()] = 1;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.RECENTLY_VIEWED_CHANNELS.ordinal()] = 2;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.TV_FOR_YOU.ordinal()] = 3;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.TV_ON_AIR.ordinal()] = 4;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.RECOMMENDATION_PREFERENCE.ordinal()] = 5;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.RECOMMENDATION_TOPLIST.ordinal()] = 6;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED.ordinal()] = 7;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED_CONTENT.ordinal()] = 8;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.WATCH_AGAIN.ordinal()] = 9;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.OFFER_CHANNELS_INCLUDED.ordinal()] = 10;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.TV_CHANNELS.ordinal()] = 11;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.TV_CATCHUP_CHANNELS.ordinal()] = 12;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.TV_CHANNEL_EVENTS.ordinal()] = 13;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.TV_CHANNEL_CURRENT_EVENTS.ordinal()] = 14;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.TV_CATCHUP_CHANNEL_EVENTS.ordinal()] = 15;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.LIBRARY_NEXT_TO_SEE_RECORDINGS.ordinal()] = 16;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.LIBRARY_MOVIES_AND_SHOWS_RECORDINGS.ordinal()] = 17;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.LIBRARY_RENTALS.ordinal()] = 18;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.LIBRARY_RECORDINGS.ordinal()] = 19;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.LIBRARY_BOOKINGS.ordinal()] = 20;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.LIBRARY_MY_DOWNLOADS.ordinal()] = 21;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.LIBRARY_SERIES_RECORDINGS.ordinal()] = 22;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.LIBRARY_SEASON_RECORDINGS_UNCOLLAPSED.ordinal()] = 23;
      // The two LIBRARY_MANAGE_RECORDINGS constants are 24 and 25 here, while the second table
      // gives them 1 and 2, so each lookup must use the table its branches were written against.
      $EnumSwitchMapping$2[ContentScreen.ScreenType.LIBRARY_MANAGE_RECORDINGS_BOOKINGS.ordinal()] = 24;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.LIBRARY_MANAGE_RECORDINGS_RECORDINGS.ordinal()] = 25;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.STORE_CLASSIFICATIONS.ordinal()] = 26;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.TV_VOD_EDITOR.ordinal()] = 27;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.WATCHLIST.ordinal()] = 28;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.RECENTLY_VIEWED.ordinal()] = 29;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.STORE_CONTENT.ordinal()] = 30;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.STORE_CONTENT_SERIES_UNCOLLAPSED.ordinal()] = 31;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.OFFER_VOD_CONTENTS_INCLUDED.ordinal()] = 32;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.OFFER_SHOW_CONTENTS_INCLUDED.ordinal()] = 33;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.TV_STORE_FOR_YOU.ordinal()] = 34;
      $EnumSwitchMapping$2[ContentScreen.ScreenType.STORE_FOR_YOU.ordinal()] = 35;
      // SEARCH, at 36, is the highest label in this table; CHANNEL_SWIMLANE and
      // LINEAR_EVENT_SWIMLANE are not listed and read 0.
      $EnumSwitchMapping$2[ContentScreen.ScreenType.SEARCH.ordinal()] = 36;

      // Built after the other three, but the order of these blocks does not affect lookups because
      // all four tables are filled before class initialization finishes and any field can be read.
      $EnumSwitchMapping$3 = new int[ContentScreen.ScreenType.values().length];
      $EnumSwitchMapping$3[ContentScreen.ScreenType.FAVORITE_CHANNELS.ordinal()] = 1;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.TV_FOR_YOU.ordinal()] = 2;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.RECENTLY_VIEWED_CHANNELS.ordinal()] = 3;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.TV_VOD_EDITOR.ordinal()] = 4;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.TV_STORE_FOR_YOU.ordinal()] = 5;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.TV_ON_AIR.ordinal()] = 6;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.TV_CHANNELS.ordinal()] = 7;
      // CHANNEL_SWIMLANE and LINEAR_EVENT_SWIMLANE, which the third table leaves at 0, get labels
      // 8 and 9 here.
      $EnumSwitchMapping$3[ContentScreen.ScreenType.CHANNEL_SWIMLANE.ordinal()] = 8;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.LINEAR_EVENT_SWIMLANE.ordinal()] = 9;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.TV_CATCHUP_CHANNELS.ordinal()] = 10;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.TV_CATCHUP_CHANNEL_EVENTS.ordinal()] = 11;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.RECOMMENDATION_PREFERENCE.ordinal()] = 12;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.RECOMMENDATION_TOPLIST.ordinal()] = 13;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED.ordinal()] = 14;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED_CONTENT.ordinal()] = 15;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.WATCH_AGAIN.ordinal()] = 16;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.TV_CHANNEL_EVENTS.ordinal()] = 17;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.TV_CHANNEL_CURRENT_EVENTS.ordinal()] = 18;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.LIBRARY_NEXT_TO_SEE_RECORDINGS.ordinal()] = 19;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.LIBRARY_MOVIES_AND_SHOWS_RECORDINGS.ordinal()] = 20;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.LIBRARY_RECORDINGS.ordinal()] = 21;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.LIBRARY_BOOKINGS.ordinal()] = 22;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.LIBRARY_RENTALS.ordinal()] = 23;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.LIBRARY_SERIES_RECORDINGS.ordinal()] = 24;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.LIBRARY_SEASON_RECORDINGS_UNCOLLAPSED.ordinal()] = 25;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.LIBRARY_MANAGE_RECORDINGS_BOOKINGS.ordinal()] = 26;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.LIBRARY_MANAGE_RECORDINGS_RECORDINGS.ordinal()] = 27;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.WATCHLIST.ordinal()] = 28;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.RECENTLY_VIEWED.ordinal()] = 29;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.STORE_FOR_YOU.ordinal()] = 30;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.STORE_CLASSIFICATIONS.ordinal()] = 31;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.STORE_CONTENT.ordinal()] = 32;
      $EnumSwitchMapping$3[ContentScreen.ScreenType.STORE_CONTENT_SERIES_UNCOLLAPSED.ordinal()] = 33;
      // For example, STORE_CONTENT reads 32 from this table, 30 from the third and 33 from the
      // first.
      $EnumSwitchMapping$3[ContentScreen.ScreenType.SEARCH.ordinal()] = 34;
   }
}
