/*
 * Builds two int tables indexed by TabBarWidget.WidgetTabType ordinal at class initialization,
 * each labelling three constants 1 to 3 in listing order and leaving the rest at 0.
 */
package com.cisco.veop.client.kiott.ui;

import com.cisco.veop.client.widgets.TabBarWidget;

import kotlin.Metadata;

// Ordinal lookup tables backing when-expressions over TabBarWidget.WidgetTabType.
@Metadata(
   mv = {1, 1, 15},
   bv = {1, 0, 3},
   k = 3,
   d1 = {},
   d2 = {}
)
public final class WidgetTabSwitchMap {
   public static final int[] $EnumSwitchMapping$0;
   public static final int[] $EnumSwitchMapping$1;

   static {
      $EnumSwitchMapping$0 = new int[TabBarWidget.WidgetTabType.values().length];
      $EnumSwitchMapping$0[TabBarWidget.WidgetTabType.SETTINGS.ordinal()] = 1;
      $EnumSwitchMapping$0[TabBarWidget.WidgetTabType.SEARCH.ordinal()] = 2;
      $EnumSwitchMapping$0[TabBarWidget.WidgetTabType.REGISTER.ordinal()] = 3;
      // Separate from the first table: SETTINGS is 1 there but 2 here, REGISTER is 3 in both,
      // SEARCH appears only in the first and GUIDE only here.
      $EnumSwitchMapping$1 = new int[TabBarWidget.WidgetTabType.values().length];
      $EnumSwitchMapping$1[TabBarWidget.WidgetTabType.GUIDE.ordinal()] = 1;
      $EnumSwitchMapping$1[TabBarWidget.WidgetTabType.SETTINGS.ordinal()] = 2;
      $EnumSwitchMapping$1[TabBarWidget.WidgetTabType.REGISTER.ordinal()] = 3;
   }
}
