package app.ui.config.parser;

import android.graphics.Color;
import android.text.TextUtils;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.screens.SettingsContentView;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_ui.ui_configuration.BaseUiConfigParser;
import com.cisco.veop.sf_ui.ui_configuration.ButtonState;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;
import com.cisco.veop.sf_ui.ui_configuration.ThemeConfig;
import com.cisco.veop.sf_ui.ui_configuration.ThemeConfig.ThemeEntry;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.ui.config.parser.ClientUiConfiguration.ScreenSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Reads menu, search, button, theme, gradient and classification settings from the JSON stream.
public class ClientUiConfigurationParser extends BaseUiConfigParser {
    private static final String CONFIG_PARSER_TAG = "ClientUiConfigurationParser";


    /**
     * Reads one menu item object. The caller must have just consumed its START_OBJECT, and this
     * method returns after the matching END_OBJECT. Field names are compared with mixed case
     * rules, so check each branch before renaming a key.
     */
    private void parseMenuItem(JsonParser parser, List<NavigationBar.CrumbtrailText> topItems,
                               List<NavigationBar.MenuSection> sectionItems, AppConfig.NavigationLayout navigationLayout)
            throws IOException {
        JsonToken jsonToken;

        List<DmImage> icons = new ArrayList<DmImage>();
        List<DmImage> secondaryIcons = new ArrayList<DmImage>();
        String id = "";
        NavigationBar.MenuSection menuSection = new NavigationBar.MenuSection();

        NavigationBar.ContentMenuItem contentMenuItem = null;

        while (true) {
            jsonToken = parser.nextToken();
            // A null token means the input ended before the object closed. This method and all the
            // others below treat that as malformed JSON rather than stopping quietly.
            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_OBJECT) {
                // An item already in topItems aborts the whole parse with a RuntimeException,
                // except WEB_HUB items, which may appear more than once. This check runs before
                // the item is added, so it only catches repeats from earlier menu entries.
                if (topItems.contains(contentMenuItem) && contentMenuItem != null
                    && contentMenuItem.sectionType != NavigationBar.CrumbtrailSection.WEB_HUB) {
                    throw new RuntimeException(
                        CONFIG_PARSER_TAG + " hubTopItems contains the same item twice: " + contentMenuItem.toString());
                }
                // An object with none of the recognised fields leaves contentMenuItem null and
                // adds nothing to topItems or sectionItems.
                if (contentMenuItem != null) {
                    // Icons are gathered in local lists while the object is read and attached only
                    // at END_OBJECT, so an ICON field may come before or after the fields that
                    // create the item.
                    contentMenuItem.icons.addAll(icons);
                    contentMenuItem.secondaryIcons.addAll(secondaryIcons);
                    topItems.add(contentMenuItem);

                    if (menuSection.getMenuItem() != null) {
                        menuSection.setMenuItem(contentMenuItem);
                        sectionItems.add(menuSection);
                    }
                }
                break;
            } else {

                String fieldName;
                if (jsonToken == JsonToken.FIELD_NAME) {
                    fieldName = parser.getCurrentName();

                    if (fieldName.toUpperCase().equals("CLASSIFICATION")) {
                        jsonToken = parser.nextToken();
                        if (jsonToken == JsonToken.VALUE_STRING) {
                            String classification = parser.getText();
                            if (contentMenuItem == null) {
                                // The id captured so far is used here. If ID comes later in the
                                // object, the ID branch overwrites contentMenuItem.id anyway, so
                                // either field order gives the same id.
                                contentMenuItem = new NavigationBar.ContentMenuItem(classification, id);
                            } else {
                                contentMenuItem.classification = classification;
                                contentMenuItem.id = id;
                            }
                        }
                    } else if (fieldName.toUpperCase().equals("ID")) {
                        jsonToken = parser.nextToken();
                        if (jsonToken == JsonToken.VALUE_STRING) {
                            id = parser.getText();
                            if (contentMenuItem == null) {
                                contentMenuItem = new NavigationBar.ContentMenuItem();
                            }

                            // Section type comes only from the id. "hubGuide", "hubeStore" and
                            // "hubWeb" get their own sections, and every other id, including an
                            // empty one, becomes IA_SECTION.
                            if (id.equals("hubGuide")) {
                                contentMenuItem.setSectionType(NavigationBar.CrumbtrailSection.GUIDE);
                            } else if (id.equals("hubeStore")) {
                                contentMenuItem.setSectionType(NavigationBar.CrumbtrailSection.WEB_STORE);
                            } else if (id.equals("hubWeb")) {
                                contentMenuItem.setSectionType(NavigationBar.CrumbtrailSection.WEB_HUB);
                            } else {
                                contentMenuItem.setSectionType(NavigationBar.CrumbtrailSection.IA_SECTION);
                            }

                            contentMenuItem.id = id;
                        }
                    } else if (fieldName.equals("classificationID") || fieldName.equals("mixedClassificationID")) {
                        jsonToken = parser.nextToken();
                        if (jsonToken == JsonToken.VALUE_STRING) {
                            String classification = parser.getText();
                            if (contentMenuItem == null) {
                                contentMenuItem = new NavigationBar.ContentMenuItem();
                            }
                            contentMenuItem.classification = classification;
                        }
                    } else if (fieldName.equalsIgnoreCase("resolution")) {
                        jsonToken = parser.nextToken();
                        if (contentMenuItem == null) {
                            contentMenuItem = new NavigationBar.ContentMenuItem();
                        }
                        // The token was already advanced, so getText() reads the value itself,
                        // whatever its type.
                        contentMenuItem.resolution =
                            com.cisco.veop.client.ClientUiCommon.parseResolution(parser.getText());
                    } else if (fieldName.toUpperCase().equals("URL")) {
                        jsonToken = parser.nextToken();
                        if (contentMenuItem == null) {
                            contentMenuItem = new NavigationBar.ContentMenuItem();
                        }
                        contentMenuItem.url = parser.getText();
                    } else if (fieldName.toUpperCase().equals("TITLE")) {
                        jsonToken = parser.nextToken();
                        if (contentMenuItem == null) {
                            contentMenuItem = new NavigationBar.ContentMenuItem();
                        }

                        parseLocStrings(parser, contentMenuItem);
                    } else if (fieldName.equals("emptyPageMessage")) {
                        jsonToken = parser.nextToken();
                        if (contentMenuItem == null) {
                            contentMenuItem = new NavigationBar.ContentMenuItem();
                        }

                        readDictionaryId(parser, contentMenuItem);
                    } else if (fieldName.equalsIgnoreCase("accessibility")) {
                        if (contentMenuItem == null) {
                            contentMenuItem = new NavigationBar.ContentMenuItem();
                        }
                        contentMenuItem.accessibility = parser.nextTextValue().toString();
                    } else if (fieldName.toUpperCase().equals("ICON")) {
                        jsonToken = parser.nextToken();
                        if (contentMenuItem == null) {
                            contentMenuItem = new NavigationBar.ContentMenuItem();
                        }

                        parseIconStyle(parser, contentMenuItem, icons, secondaryIcons);
                    } else if (fieldName.equalsIgnoreCase("fullScreen")) {
                        if (contentMenuItem == null) {
                            contentMenuItem = new NavigationBar.ContentMenuItem();
                        }
                        contentMenuItem.fullScreen = parser.nextBooleanValue();
                    } else if (fieldName.equalsIgnoreCase("isDefaultMenuItem")) {
                        jsonToken = parser.nextToken();
                        if (jsonToken == JsonToken.VALUE_TRUE) {
                            // Only a literal true marks the section as default. false, null or a
                            // string are consumed and ignored.
                            menuSection.setDefault(navigationLayout);
                        }
                    } else if (fieldName.equalsIgnoreCase("webUrl")) {
                        if (contentMenuItem == null) {
                            contentMenuItem = new NavigationBar.ContentMenuItem();
                        }

                        // The link list is read through a throwaway HELP settings state. Only its
                        // childSettings are kept on the menu item.
                        SettingsContentView.SettingsState webUrlState =
                            new SettingsContentView.SettingsState(SettingsContentView.SettingsSection.HELP);

                        parseLinkSection(parser, webUrlState);
                        contentMenuItem.webUrl = webUrlState.childSettings;
                    }
                }
            }
        }

        return;
    }

    private void parseSearchBarColors(JsonParser parser, JsonStreamContext context,
                                      ConfigurationModels.ConfigurationItem aitem) throws IOException {

        // Throws ClassCastException if aitem is not a ScreenSettings. The same holds for each cast
        // in the methods below.
        ScreenSettings screenSettings = (ScreenSettings) aitem;
        while (true) {
            JsonToken jsonToken = parser.nextToken();

            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_OBJECT) {
                break;
            } else {

                if (jsonToken == JsonToken.FIELD_NAME) {
                    String fn = parser.getCurrentName();

                    if ("searchBarBackgroundColor".equals(fn)) {
                        // Unknown keys are skipped only when their values are scalars. This loop
                        // has no context check, so an END_OBJECT inside a nested value would end
                        // it early.
                        screenSettings.searchBarBackgroundColor = parseColor(parser.nextTextValue());
                    } else if ("searchBarTextColor".equals(fn)) {
                        screenSettings.searchBarTextColor = parseColor(parser.nextTextValue());
                    }
                }
            }
        }

    }

    /**
     * Reads one button state object and adds it to go_to_regular_state or go_to_selected_state
     * depending on its id. context must be the context of that object.
     */
    private void parseButtonStates(JsonParser parser, JsonStreamContext context, ButtonState go_to_regular_state,
                                   ButtonState go_to_selected_state)
            throws IOException {
        ButtonState bs = new ButtonState();

        while (true) {
            JsonToken jsonToken = parser.nextToken();

            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_OBJECT) {
                // Comparing with the caller's context tells this object's own END_OBJECT apart
                // from the end of a nested object such as background. Only the outer end stores
                // the state and leaves the loop.
                if (parser.getParsingContext().equals(context)) {

                    // A state whose id is neither "regular" nor "selected" is read and then
                    // dropped.
                    if (bs.getId().equals("regular")) {
                        go_to_regular_state.addState(bs);
                    } else if (bs.getId().equals("selected")) {
                        go_to_selected_state.addState(bs);
                    }
                    break;
                }

            } else {
                // Only fields directly inside this object are handled. Tokens inside nested
                // objects that a helper did not consume are skipped here.
                if (parser.getParsingContext().getParent().equals(context)) {

                    String fn;

                    if (jsonToken == JsonToken.FIELD_NAME) {
                        fn = parser.getCurrentName();

                        if ("background".equals(fn)) {
                            jsonToken = parser.nextToken();

                            // The parent of the current context is the background object's own
                            // context, so the helper stops at that object's END_OBJECT.
                            parseShapeAndColor(parser, parser.getParsingContext().getParent(), bs);
                        } else if ("id".equals(fn)) {
                            bs.setId(parser.nextTextValue());
                        } else if ("spacing".equals(fn)) {
                            // nextIntValue(0) yields 0 when the next token is not an integer, so a
                            // missing or non-numeric size becomes 0.
                            bs.setSpacing(parser.nextIntValue(0));
                        } else if ("height".equals(fn)) {
                            bs.setHeight(parser.nextIntValue(0));
                        } else if ("width".equals(fn)) {
                            bs.setWidth(parser.nextIntValue(0));
                        }
                    }
                }
            }
        }

        return;
    }

    /**
     * Reads the main menu array. topItems is emptied first, so a second menu replaces the first.
     * sectionItems is not emptied and keeps growing.
     */
    private void parseMainMenu(JsonParser parser, JsonStreamContext context, List<NavigationBar.CrumbtrailText> topItems,
                               List<NavigationBar.MenuSection> sectionItems, AppConfig.NavigationLayout navigationLayout)
            throws IOException {

        topItems.clear();
        while (true) {
            JsonToken jsonToken = parser.nextToken();

            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_ARRAY) {
                // Only the END_ARRAY of the array this call started on ends the loop. Inner arrays
                // close without stopping it.
                if (parser.getParsingContext().equals(context)) {
                    break;
                }

            } else if (parser.getParsingContext().getParent().equals(context)) {
                // Plain strings directly in the array are only logged. Menu items are taken from
                // objects one level deeper, not from strings.
                if (jsonToken == JsonToken.VALUE_STRING) {
                    String sectionType = parser.getText();
                    Logger.warningMessage(CONFIG_PARSER_TAG, "Unrecognized main menu type: " + sectionType);
                }
            } else if (parser.getParsingContext().getParent().getParent().equals(context)) {
                // Objects nested two levels below the array are menu items, and parseMenuItem
                // consumes each of them through its closing brace.
                if (jsonToken == JsonToken.START_OBJECT) {
                    parseMenuItem(parser, topItems, sectionItems, navigationLayout);
                }
            }
        }

        return;
    }

    private void parseSearchSection(JsonParser parser, JsonStreamContext context,
                                    ConfigurationModels.ConfigurationItem aitem) throws IOException {
        ScreenSettings screenSettings = (ScreenSettings) aitem;

        while (true) {
            JsonToken jsonToken = parser.nextToken();

            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_OBJECT) {
                if (parser.getParsingContext().equals(context)) {
                    break;
                }

            } else {
                if (parser.getParsingContext().getParent().equals(context)) {

                    String fn;

                    if (jsonToken == JsonToken.FIELD_NAME) {
                        fn = parser.getCurrentName();

                        if ("suggestions".equals(fn)) {
                            jsonToken = parser.nextToken();
                            parseTextStyle2(parser, parser.getParsingContext().getParent(), aitem);
                        } else if ("searchInput".equals(fn)) {
                            jsonToken = parser.nextToken();
                            // searchInput fills the static ScreenSettings.searchInputFill and not
                            // a per-instance field, so the last screen parsed sets it for all.
                            parseBackground(parser, parser.getParsingContext(), ScreenSettings.searchInputFill,
                                            null);
                        } else if (fn.equalsIgnoreCase("searchField")) {
                            jsonToken = parser.nextToken();
                            // The search field is parsed with this section's context and not with
                            // a nested one.
                            parseSearchBar(parser, context, aitem);
                        }
                    }
                }
            }
        }

        return;
    }

    private void parseActionButtonStyle(JsonParser parser, JsonStreamContext context,
                                        ConfigurationModels.ConfigurationItem item) throws IOException {

        ScreenSettings settings = (ScreenSettings) item;

        while (true) {
            JsonToken jsonToken = parser.nextToken();

            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_OBJECT) {
                if (parser.getParsingContext().equals(context)) {
                    break;                        
                }

            } else {
                if (parser.getParsingContext().getParent().equals(context)) {
                    String referenceName;

                    if (jsonToken == JsonToken.FIELD_NAME) {
                        referenceName = parser.getCurrentName();

                        if ("button".equals(referenceName)) {
                            jsonToken = parser.nextToken();
                            parseButton(parser, parser.getParsingContext().getParent(), settings.buttonStyle);
                        } else if ("borderWidth".equals(referenceName)) {
                            // borderWidth is stored as given, while cornerRadius goes through
                            // scaleIntDimension. Both become 0 when the value is not an integer.
                            settings.borderWidth = parser.nextIntValue(0);
                        } else if ("cornerRadius".equals(referenceName)) {
                            settings.cornerRadius = com.cisco.veop.client.ClientUiCommon.scaleIntDimension(
                                parser.nextIntValue(0));
                        } else if ("actionMenuIconColor".equals(referenceName)) {
                            settings.actionMenuIconColor = parseColor(parser.nextTextValue());
                        }
                    }
                }
            }
        }

        return;
    }

    private void parseVersionPreferences(JsonParser parser, ScreenSettings settings, JsonStreamContext context)
            throws IOException {
        // Parsing this section replaces the static themeConfig shared by every ScreenSettings.
        // Preferences from an earlier parse are lost even when this section is empty.
        ScreenSettings.themeConfig = new ThemeConfig();


        ThemeEntry entry = null;
        Map<String, ThemeEntry> themeEntries = new HashMap<String, ThemeEntry>();
        while (true) {
            JsonToken jsonToken = parser.nextToken();

            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_OBJECT) {
                if (parser.getParsingContext().equals(context)) {

                    break;
                }

            } else {

                if (parser.getParsingContext().getParent().equals(context)) {

                    String fn;

                    if (jsonToken == JsonToken.FIELD_NAME) {
                        fn = parser.getCurrentName();

                        // Every field other than preferredVersion is read as a theme entry object
                        // keyed by its name. A repeated name replaces the earlier entry in the
                        // map.
                        if ("preferredVersion".equals(fn)) {
                            ScreenSettings.themeConfig.setPreferredVersion(parser.nextTextValue());
                        } else {

                            jsonToken = parser.nextToken();

                            entry = new ThemeEntry();
                            // The parent context is the entry object's own context, so
                            // parseVoiceSearchConfig returns at that object's END_OBJECT.
                            parseVoiceSearchConfig(parser, entry, parser.getParsingContext().getParent());
                            themeEntries.put(parser.getCurrentName(), entry);
                            // The same map instance is handed over after each entry, so
                            // themeConfig always holds every entry read so far.
                            ScreenSettings.themeConfig.setThemeEntries(themeEntries);
                        }
                    }
                }
            }
        }

        return;
    }

    private void parseReadMoreStyle(JsonParser parser, JsonStreamContext context,
                                    ConfigurationModels.ConfigurationItem item) throws IOException {
        ScreenSettings settings = (ScreenSettings) item;

        while (true) {
            JsonToken jsonToken = parser.nextToken();

            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_OBJECT) {
                if (parser.getParsingContext().equals(context)) {
                    break;                        
                }

            } else {
                if (parser.getParsingContext().getParent().equals(context)) {
                    String fn;

                    if (jsonToken == JsonToken.FIELD_NAME) {
                        fn = parser.getCurrentName();

                        if ("background".equals(fn)) {

                            jsonToken = parser.nextToken();
                            // background fills settings.readMoreFill through the fourth argument,
                            // while searchInput above uses the third. The argument slot decides
                            // which fill parseBackground writes.
                            parseBackground(parser, parser.getParsingContext().getParent(), null,
                                            settings.readMoreFill);
                        } else if ("readMoreBackgroundColor".equals(fn)) {
                            settings.readMoreBackgroundColor = parseColor(parser.nextTextValue());
                        } else if ("readMoreTitleColor".equals(fn)) {
                            settings.readMoreTitleColor = parseColor(parser.nextTextValue());
                        }
                    }
                }
            }
        }

        return;
    }

    private void parseVoiceSearchConfig(JsonParser parser, ThemeEntry themeEntry, JsonStreamContext context)
            throws IOException {
        while (true) {
            JsonToken jsonToken = parser.nextToken();

            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_OBJECT) {
                if (parser.getParsingContext().equals(context)) {
                    break;                        
                }

            } else {
                if (parser.getParsingContext().getParent().equals(context)) {

                    String fn;

                    if (jsonToken == JsonToken.FIELD_NAME) {
                        fn = parser.getCurrentName();
                        if ("enableVoiceSearch".equals(fn)) {
                            // nextBooleanValue returns null for anything but true or false, and
                            // that null is passed to setEnableVoiceSearch.
                            Boolean enableVoiceSearch = parser.nextBooleanValue();
                            themeEntry.setEnableVoiceSearch(enableVoiceSearch);
                        } else if ("resultsPageIA".equals(fn)) {
                            themeEntry.setResultsPageIA(parser.nextTextValue());
                        } else if ("landingPageIA".equals(fn)) {
                            themeEntry.setLandingPageIA(parser.nextTextValue());
                        }
                    }
                }
            }
        }

        return;
    }

    /**
     * backgroundGradient accepts either an array of colour strings or one colour string.
     * titleForegroundColor is parsed with Color.parseColor, which throws IllegalArgumentException
     * on text it cannot read.
     */
    private void parseGradientStyle(JsonParser parser, JsonStreamContext context, ScreenSettings settings)
            throws IOException {
        int color = 0;

        while (true) {
            JsonToken jsonToken = parser.nextToken();

            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_OBJECT) {
                if (parser.getParsingContext().equals(context)) {
                    break;
                }

            } else {
                // The name is read once and not kept. Each comparison below reads it again from
                // the parser.
                if (parser.getParsingContext().getParent().equals(context) && jsonToken == JsonToken.FIELD_NAME) {

                    parser.getCurrentName();

                    if ("backgroundGradient".equals(parser.getCurrentName())) {

                        if (parser.nextToken() == JsonToken.START_ARRAY) {
                            List<Integer> backgroundGradientList = new ArrayList<Integer>();
                            while (true) {

                                jsonToken = parser.nextToken();
                                if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                                    throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                                } else if (jsonToken == JsonToken.END_ARRAY) {
                                    // An empty array, or one holding no strings, leaves any
                                    // earlier backgroundGradient in place. Non-string elements are
                                    // skipped.
                                    if (backgroundGradientList.size() > 0) {
                                        settings.backgroundGradient = new int[backgroundGradientList.size()];
                                        for (int i = 0; i < settings.backgroundGradient.length; i++) {
                                            settings.backgroundGradient[i] = backgroundGradientList.get(i);
                                        }
                                    }
                                    break;
                                } else {
                                    if (jsonToken == JsonToken.VALUE_STRING) {
                                        color = parseColor(parser.getValueAsString());
                                        backgroundGradientList.add(color);
                                    }
                                }
                            }
                        } else {
                            // A single colour becomes a gradient from transparent to opaque.
                            color = Color.parseColor(parser.getValueAsString());
                            // Stops run at alpha 0, 51, 127, 204, 255 and 255, which is 0, 20,
                            // about 50, 80 and 100 percent twice. For "#FF0000" this gives
                            // argb(51,255,0,0) up to argb(255,255,0,0). The first stop is
                            // transparent black, not transparent red.
                            settings.backgroundGradient = new int[]{Color.argb(0, 0, 0, 0), Color.argb(51,
                                                                                                       Color.red(color),
                                                                                                       Color.green(
                                                                                                           color),
                                                                                                       Color.blue(
                                                                                                           color)),
                                                                    Color.argb(127, Color.red(color),
                                                                               Color.green(color), Color.blue(color)),
                                                                    Color.argb(204, Color.red(color),
                                                                               Color.green(color), Color.blue(color)),
                                                                    Color.argb(255, Color.red(color),
                                                                               Color.green(color), Color.blue(color)),
                                                                    Color.argb(255, Color.red(color),
                                                                               Color.green(color),
                                                                               Color.blue(color)),};
                        }
                    } else if ("titleForegroundColor".equals(parser.getCurrentName())) {
                        settings.titleForegroundColor = Color.parseColor(parser.nextTextValue());
                    }
                }
            }
        }

        return;
    }

    /**
     * Each object in the classification array is handed to parseClassificationEntry with its own
     * context. Non-object elements are skipped.
     */
    private void parseClassificationList(JsonParser parser, JsonStreamContext context, HubItem hubItem)
            throws IOException {
        while (true) {
            JsonToken jsonToken = parser.nextToken();

            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_ARRAY) {
                if (parser.getParsingContext().equals(context)) {
                    break;                        
                }

            } else if (jsonToken == JsonToken.START_OBJECT) {
                parseClassificationEntry(parser, parser.getParsingContext().getParent(), hubItem);
            }
        }

        return;
    }

    private void parseTextStyle2(JsonParser parser, JsonStreamContext context,
                                 ConfigurationModels.ConfigurationItem aitem) throws IOException {
        ScreenSettings screenSettings = (ScreenSettings) aitem;

        while (true) {
            JsonToken jsonToken = parser.nextToken();

            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_OBJECT) {
                if (parser.getParsingContext().equals(context)) {

                    break;
                }

            } else {

                if (parser.getParsingContext().getParent().equals(context)) {

                    String fn;

                    if (jsonToken == JsonToken.FIELD_NAME) {
                        fn = parser.getCurrentName();

                        if ("textcolor".equals(fn)) {
                            screenSettings.textColor = Color.parseColor(parser.nextTextValue());
                        } else if ("background".equals(fn)) {
                            jsonToken = parser.nextToken();
                            parseBackground(parser, parser.getParsingContext().getParent(),
                                            screenSettings.textBackground, null);
                        }
                    }
                }
            }
        }

        return;
    }

    private void parseScreenList(JsonParser parser, JsonStreamContext context,
                                 List<com.cisco.veop.client.screens.ScreenStateStore.ActionType> actionTypes)
            throws IOException {
        // The list is cleared first, so the array replaces earlier actions. Names that parseAction
        // maps to null are dropped, and duplicates are kept.
        actionTypes.clear();

        while (true) {
            JsonToken jsonToken = parser.nextToken();

            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_ARRAY) {
                if (parser.getParsingContext().equals(context)) {
                    break;
                }

            } else if (parser.getParsingContext().getParent().equals(context)) {

                if (jsonToken == JsonToken.VALUE_STRING) {
                    com.cisco.veop.client.screens.ScreenStateStore.ActionType actionType =
                        parseAction(parser.getText());
                    if (actionType != null) {
                        actionTypes.add(actionType);
                    }
                }
            }
        }

        return;
    }

    /**
     * Builds one classification with a single background image and appends it to
     * hubItem.storeClassification.items when the object closes. Nothing is added if the input ends
     * early.
     */
    private void parseClassificationEntry(JsonParser parser, JsonStreamContext context, HubItem hubItem)
            throws IOException {
        DmStoreClassification classification = new DmStoreClassification();

        DmImage backgroundImage = new DmImage();

        while (true) {
            JsonToken jsonToken = parser.nextToken();

            if (jsonToken == null || jsonToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            } else if (jsonToken == JsonToken.END_OBJECT) {
                if (parser.getParsingContext().equals(context)) {
                    // The image is attached only at the end, so posterUrl may appear before or
                    // after the other fields.
                    classification.images.add(backgroundImage);
                    hubItem.storeClassification.items.add(classification);
                    break;
                }

            } else if (jsonToken == JsonToken.FIELD_NAME) {
                String fn = parser.getCurrentName();

                if ("id".equals(fn)) {
                    jsonToken = parser.nextToken();
                    if (jsonToken == JsonToken.VALUE_STRING) {
                        classification.id = parser.getValueAsString();
                    }
                } else if ("title".equals(fn)) {
                    jsonToken = parser.nextToken();
                    if (jsonToken == JsonToken.START_OBJECT) {
                        readClassificationTitle(parser, parser.getParsingContext().getParent(), classification);
                    }
                } else if ("posterUrl".equals(fn)) {
                    jsonToken = parser.nextToken();
                    if (jsonToken == JsonToken.VALUE_STRING) {
                        backgroundImage.url = parser.getValueAsString();
                        if (!TextUtils.isEmpty(backgroundImage.url)) {
                            // Local file URLs are redirected into the bundled drawable assets.
                            if (backgroundImage.url.startsWith("file://") && !backgroundImage.url.contains(
                                "android_asset")) {
                                backgroundImage.url =
                                    new StringBuffer(backgroundImage.url).insert("file://".length(),
                                                                                 "/android_asset/drawable/").toString();
                            }
                        }
                        // The extension test is case-sensitive, so ".PNG" or other extensions
                        // leave mimeType unset. The values written use a dot, as they stand.
                        if (backgroundImage.url.endsWith(".png")) {
                            backgroundImage.mimeType = "image.png";
                        } else if (backgroundImage.url.endsWith(".jpg")) {
                            backgroundImage.mimeType = "image.jpg";
                        } else if (backgroundImage.url.endsWith(".jpeg")) {
                            backgroundImage.mimeType = "image.jpeg";
                        }
                    }

                } else if ("type".equals(fn)) {
                    jsonToken = parser.nextToken();
                    if (jsonToken == JsonToken.VALUE_STRING) {
                        classification.uiDisplayType = parser.getValueAsString();
                    }
                } else if ("appUrl".equals(fn)) {
                    jsonToken = parser.nextToken();
                    if (jsonToken == JsonToken.VALUE_STRING) {
                        // appUrl is stored in the image's type field, not its url.
                        backgroundImage.type = parser.getValueAsString();
                        classification.images.add(backgroundImage);
                    }
                } else if ("resolution".equals(fn)) {
                    jsonToken = parser.nextToken();
                    if (jsonToken == JsonToken.VALUE_STRING) {

                        // Only "16:9" and "2:3" are recognised. Any other ratio leaves
                        // hubItem.classification as it was. This sets the hub item, not the entry
                        // being built.
                        if ("16:9".equals(parser.getValueAsString())) {
                            hubItem.classification = com.cisco.veop.client.ClientUiCommon.AspectRatio.RESOLUTION_16_9
                                .name();
                        } else if ("2:3".equals(
                            parser.getValueAsString())) {
                            hubItem.classification = com.cisco.veop.client.ClientUiCommon.AspectRatio.RESOLUTION_2_3.name();
                        }
                    }
                }
            }
        }

        return;
    }
}
