/*
 * Checks that the tables named $EnumSwitchMapping$N in the switch-map classes give the expected
 * constant for a given enum value. Each table is indexed by the enum's ordinal, so a reordered or
 * newly added enum constant would show up here as a mismatch.
 */
package com.cisco.veop.client.kiott.ui;

import static org.junit.Assert.assertEquals;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.screens.MainHubContentView;
import com.cisco.veop.client.widgets.TabBarWidget;

import org.junit.Test;

public class SwitchMapsTest {
    @Test
    public void mapsResolveTheirConstants() {
        // Two navigation layout types map to 1 and 4 in the same table.
        assertEquals(1, NavigationLayoutSwitchMap.$EnumSwitchMapping$0[AppConfig.NavigationLayoutType.BOTTOM_BAR.ordinal()]);
        assertEquals(4, NavigationLayoutSwitchMap.$EnumSwitchMapping$0[AppConfig.NavigationLayoutType.DEFAULT.ordinal()]);

        // The hub view's screen types are the content screen's.
        assertEquals(38, ScreenTypeSwitchMap.$EnumSwitchMapping$0[MainHubContentView.ScreenType.SEARCH.ordinal()]);
        // The ScreenTypeSwitchMap tables are separate arrays, and each one gives its own constant
        // for the same ordinal.
        assertEquals(2, ScreenTypeSwitchMap.$EnumSwitchMapping$1[MainHubContentView.ScreenType.LIBRARY_MANAGE_RECORDINGS_RECORDINGS.ordinal()]);
        // A zero entry is checked as well, so one value can read 0 in one table and 8 in another.
        assertEquals(0, ScreenTypeSwitchMap.$EnumSwitchMapping$2[MainHubContentView.ScreenType.CHANNEL_SWIMLANE.ordinal()]);
        assertEquals(8, ScreenTypeSwitchMap.$EnumSwitchMapping$3[MainHubContentView.ScreenType.CHANNEL_SWIMLANE.ordinal()]);

        // GUIDE gives 0 in the first widget-tab table and 1 in the second.
        assertEquals(0, WidgetTabSwitchMap.$EnumSwitchMapping$0[TabBarWidget.WidgetTabType.GUIDE.ordinal()]);
        assertEquals(1, WidgetTabSwitchMap.$EnumSwitchMapping$1[TabBarWidget.WidgetTabType.GUIDE.ordinal()]);
    }
}
