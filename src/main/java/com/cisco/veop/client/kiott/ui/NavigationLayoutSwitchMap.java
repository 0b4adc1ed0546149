/*
 * Maps each listed AppConfig.NavigationLayoutType ordinal to a label from 1 to 4 in listing order,
 * built once when the class initializes.
 */
package com.cisco.veop.client.kiott.ui;

import com.cisco.veop.client.AppConfig;

import kotlin.Metadata;

// Ordinal lookup table backing when-expressions over AppConfig.NavigationLayoutType.
@Metadata(
   mv = {1, 1, 15},
   bv = {1, 0, 3},
   k = 3,
   d1 = {},
   d2 = {}
)
public final class NavigationLayoutSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[AppConfig.NavigationLayoutType.values().length];
      mapping[AppConfig.NavigationLayoutType.BOTTOM_BAR.ordinal()] = 1;
      mapping[AppConfig.NavigationLayoutType.VERTICAL_PERSISTENT.ordinal()] = 2;
      mapping[AppConfig.NavigationLayoutType.REGULAR.ordinal()] = 3;
      // DEFAULT gets a label of its own, 4, so it reads differently from any unlisted constant,
      // which keeps Java's default 0.
      mapping[AppConfig.NavigationLayoutType.DEFAULT.ordinal()] = 4;
      $EnumSwitchMapping$0 = mapping;
   }
}
