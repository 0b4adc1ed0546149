/*
 * Starts the main activity under AppTestRunner and checks that start-up parsed the UI
 * configuration into ClientUiCommon and ConfigurationModels.
 */
package com.cisco.veop.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.cisco.veop.client.screens.MainHubScreen;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class StartLoadsConfigurationTest
{
    /** Job 3: after the start, ClientUiCommon holds the parsed hub menu and the home screen class. */
    @Test
    public void startLoadsTheUiConfiguration()
    {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Three hub menu entries; the first must be a content item, or the cast below throws a
        // ClassCastException.
        assertEquals(3, ClientUiCommon.menuItems.size());
        assertEquals("hubHome", ((NavigationBar.ContentMenuItem) ClientUiCommon.menuItems.get(0)).id);
        assertSame(MainHubScreen.class, ClientUiCommon.homeScreenClass);
        // The parsed configuration carries four default settings.
        assertEquals(4, ConfigurationModels.getInstance().getConfiguration().defaultSettings.size());
    }
}
