/*
 * Tests the UI configuration JSON parser. It writes what it reads into a ScreenSettings instance
 * and, as the assertions show, also into static tables: ScreenSettings.titleColor and CHANNELS,
 * the ClientDictionary strings and glyphs, and the language lists of ClientUiCommon. Each test
 * feeds JSON through a Jackson parser into parse and then inspects the results. The first test
 * reads the packaged raw resource; the rest use small inline documents, each aimed at one rule.
 * Because part of the output is static, values from one test can stay visible in the next, so each
 * static assertion relies on input given in the same test.
 */
package app.ui.config.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import app.listeners.AppContext;

import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.screens.ContentSections;
import com.cisco.veop.client.screens.ContentSections.ContentParams;
import com.cisco.veop.client.screens.ContentScreen.ScreenType;
import com.cisco.veop.client.screens.SettingsContentView;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_ui.ui_configuration.AspectConfig;
import com.fasterxml.jackson.core.JsonFactory;
import com.mobily.tv.R;

import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;

import sdk.core.api.data.store.query.StoreQuery;

@RunWith(AppTestRunner.class)
public class ClientUiConfigurationParserTest
{
    /**
     * Parses an inline JSON string into a fresh settings object with a new parser, so only static
     * fields carry over between calls.
     */
    private static UiConfigModel.ScreenSettings parse(String json) throws Exception
    {
        UiConfigModel.ScreenSettings settings = new UiConfigModel.ScreenSettings();
        new ClientUiConfigurationParser().parse(new JsonFactory().createParser(json), settings);
        return settings;
    }

    /**
     * Finds the default hub menu item with the given id, then returns the content params at index
     * from the list mapped to it. The content map is keyed by the menu item object, not by its id,
     * so the item must be found first. Every item is cast to ContentMenuItem. An unknown id raises
     * AssertionError, and an index past the lane list throws as list access does.
     */
    private static ContentParams lane(UiConfigModel.ScreenSettings s, String menuId, int index)
    {
        for (NavigationBar.CrumbtrailText item : s.defaultHubMenuItems)
            if (menuId.equals(((NavigationBar.ContentMenuItem) item).id))
                return s.defaultContentMap.get(item).get(index);
        throw new AssertionError("no menu item " + menuId);
    }

    /** Job 1: the configuration shipped with the app fills the settings model. */
    @Test
    public void parsesTheShippedConfiguration() throws Exception
    {
        UiConfigModel.ScreenSettings s = new UiConfigModel.ScreenSettings();
        // try-with-resources closes the raw resource stream even if parsing throws.
        try (InputStream in = AppContext.getInstance().getResources().openRawResource(R.raw.ui_configuration))
        {
            new ClientUiConfigurationParser().parse(new JsonFactory().createParser(in), s);
        }
        // navigation menus per profile
        assertEquals(3, s.defaultHubMenuItems.size());
        assertEquals(1, s.hubMenuItems.size());
        // Index 2 is the last of the three default hub menu items.
        NavigationBar.ContentMenuItem guide = (NavigationBar.ContentMenuItem) s.defaultHubMenuItems.get(2);
        assertEquals(NavigationBar.CrumbtrailSection.GUIDE, guide.sectionType);
        assertEquals("DIC_HUB_GUIDE", guide.locDictionaryId);
        // hub swimlanes per menu item: ids, layouts, titles, filters
        ContentSections.ClassificationFilterDescriptor store = (ContentSections.ClassificationFilterDescriptor) lane(s, "hubHome", 0);
        assertEquals("home", store.classification);
        assertTrue(store.expand);
        ContentParams forYou = lane(s, "hubHome", 1);
        assertEquals(ScreenType.TV_FOR_YOU, forYou.screenType);
        assertEquals(ContentParams.LayoutType.HERO_BANNER, forYou.layoutType);
        assertEquals("DIC_FOR_YOU", forYou.titleKey);
        ContentParams onAir = lane(s, "hubHome", 2);
        assertEquals(ScreenType.TV_CHANNELS, onAir.screenType);
        assertEquals("news", onAir.genre);
        assertEquals(12, onAir.limit);
        // The sort order is held in the general detail field.
        assertEquals(StoreQuery.SortOrder.TITLE, onAir.detail);
        assertEquals(ScreenType.LIBRARY_RECORDINGS, lane(s, "hubLibrary", 0).screenType);
        // screen styling
        assertEquals(Color.WHITE, UiConfigModel.ScreenSettings.titleColor);
        assertEquals(AspectConfig.TextCase.UPPERCASE, s.swimlaneTitleCase.get());
        assertEquals(8, s.insetLeft);
        assertTrue(s.parsed);
        // app settings and business rules
        assertEquals(12, s.minAppVersion);
        assertEquals("Sport One", UiConfigModel.ScreenSettings.CHANNELS.get(1).getName());
        assertEquals("hubmovies", s.nameMap.get("movies"));
        assertEquals("/system/xbin/su", s.rootDetection.malwares.getFiles().get(0));
        // The upper bound of the excluded model's version range is kept as a string.
        assertEquals("10", s.rootDetection.excludedModels.get(0).getVersionRange().getMax());
        // dictionary, glyph and language tables
        assertEquals("\ue002", ClientDictionary.stringTable.get("PG13"));
        assertEquals("\ue101", ClientDictionary.searchUnicode);
        assertEquals("Arabic", ClientUiCommon.uiLanguageMapping.get("ar"));
        assertEquals(2, ClientUiCommon.supportedAudioLanguages.size());
        // settings menu structure and link sections
        List<SettingsContentView.SettingsState> menu = s.defaultSettings;
        assertEquals(4, menu.size());
        assertEquals(SettingsContentView.SettingOption.SUBTITLE_LANGUAGE, menu.get(1).items.get(1));
        // One link section is looked up under DEFAULT_LINK_KEY and another under its own key,
        // privacy; in both, the target address is held in headerText.
        assertEquals("https://help.example.com", menu.get(2).childSettings.get(ClientUiCommon.DEFAULT_LINK_KEY).headerText);
        assertEquals("file:///android_asset/terms/privacy.html", menu.get(3).childSettings.get("privacy").headerText);
    }

    /**
     * Job 2: a non-numeric app version stops its own section (playback quality) or is left at 0
     * (configuration); it is reported and the other sections are still read.
     */
    @Test
    public void badAppVersionLeavesTheRestParsed() throws Exception
    {
        // The bad version sits before userProfiles inside businessRules, so userProfiles staying
        // null shows the rest of that section is skipped. The later iconGlyphs section checks that
        // parsing carries on after both failures.
        UiConfigModel.ScreenSettings s = parse("{\"businessRules\": {\"playbackQuality\": {\"android\": {\"minAppVersion\": \"x1\"}},"
                + " \"userProfiles\": true}, \"configuration\": {\"minAppVersion\": \"abc\"},"
                + " \"iconGlyphs\": {\"PLAY_UNICODE\": \"p\"}}");
        assertNull(s.userProfiles);
        assertEquals(0, s.minAppVersion);
        assertEquals("p", ClientDictionary.playUnicode);
    }

    /** Swimlanes find their menu item by id, and a section for an unknown menu item is skipped. */
    @Test
    public void swimlanesAreMatchedToMenuItemsById() throws Exception
    {
        // Only hubHome has a menu item, and the hubOther swimlanes come first, so skipping them
        // must not stop hubHome from being read. Inside hubHome the unknown lane id is dropped,
        // which leaves one lane.
        UiConfigModel.ScreenSettings s = parse("{\"profiles\": {\"DEFAULT\": {"
                + "\"hubMenuItems\": [{\"id\": \"hubHome\"}],"
                + "\"swimlaneConfig\": {\"hubOther\": {\"items\": [{\"id\": \"WATCHLIST\"}]},"
                + " \"hubHome\": {\"items\": [{\"id\": \"WATCHLIST\"}, {\"id\": \"NO_SUCH_LANE\"}]}}}}}");
        assertEquals(1, s.defaultContentMap.size());
        assertEquals(ScreenType.WATCHLIST, lane(s, "hubHome", 0).screenType);
        assertEquals(1, s.defaultContentMap.values().iterator().next().size());
    }

    /** The focus colours of a drop-down style are kept apart from the unfocused ones. */
    @Test
    public void focusColoursDoNotOverwriteUnfocusedOnes() throws Exception
    {
        // Unfocused colours are given before the focus colours, so focus values written to the
        // same fields would replace them.
        UiConfigModel.ScreenSettings s = parse("{\"screens\": {\"DEFAULT\": {\"onDropDown\": {"
                + "\"unfocus\": {\"foregroundColor\": \"#FFFFFF\", \"backgroundColor\": \"#000000\"},"
                + "\"focus\": {\"foregroundColor\": \"#FF0000\", \"backgroundColor\": \"#00FF00\"}}}}}");
        // #FFFFFF, #000000, #FF0000 and #00FF00 equal Color.WHITE, BLACK, RED and GREEN.
        assertEquals(Color.WHITE, s.foregroundColor);
        assertEquals(Color.BLACK, s.backgroundColor);
        assertEquals(Color.RED, s.focusForegroundColor);
        assertEquals(Color.GREEN, s.focusBackgroundColor);
    }

    /**
     * Custom hub top items with different menu ids are all kept, whatever the order of their
     * fields, and the screen's settings after them are still read.
     */
    @Test
    public void customHubTopItemsAreKeptApartByMenuId() throws Exception
    {
        // The last two items put CLASSIFICATION before menuID, and all four ids differ. A count of
        // 4 with the right ids at indexes 1 and 3 shows items are neither lost nor merged whatever
        // the field order. The onDropDown style after the list checks that the rest of the screen
        // is still read.
        UiConfigModel.ScreenSettings s = parse("{\"screens\": {\"DEFAULT\": {\"menuConfiguration\": {\"hubTopItems\": ["
                + "{\"menuID\": \"kids\", \"CLASSIFICATION\": \"cartoons\"},"
                + "{\"menuID\": \"films\", \"CLASSIFICATION\": \"movies\"},"
                + "{\"CLASSIFICATION\": \"football\", \"menuID\": \"sport\"},"
                + "{\"CLASSIFICATION\": \"headlines\", \"menuID\": \"news\"}]},"
                + "\"onDropDown\": {\"unfocus\": {\"foregroundColor\": \"#FF0000\"}}}}}");
        assertEquals(4, s.hubTopItems.size());
        assertEquals("films", ((NavigationBar.CustomMenuItem) s.hubTopItems.get(1)).id);
        assertEquals("news", ((NavigationBar.CustomMenuItem) s.hubTopItems.get(3)).id);
        assertEquals(Color.RED, s.foregroundColor);
    }

    /** Fonts are chosen by the language list of their entry. */
    @Test
    public void fontWeightsOfTheCurrentLanguageAreRead() throws Exception
    {
        // Only the second entry lists en; the test relies on the current language being en under
        // this runner, so that entry's weights are the ones read.
        UiConfigModel.ScreenSettings s = parse("{\"screens\": {\"DEFAULT\": {\"font_config\": {\"fonts\": ["
                + "{\"languages\": [\"xx\"], \"font-family\": \"Other\", \"weights\": {\"bold\": \"other-bold\"}},"
                + "{\"languages\": [\"en\"], \"font-family\": \"Sans\", \"weights\": {\"bold\": \"sans-bold\"}}]}}}}");
        // Weights are stored in stringMap under their weight name, here bold.
        assertEquals("sans-bold", s.stringMap.get("bold"));
        assertFalse(s.stringMap.containsValue("other-bold"));
    }
}
