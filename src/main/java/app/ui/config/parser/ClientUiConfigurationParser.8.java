package app.ui.config.parser;

import android.graphics.Color;
import android.text.TextUtils;
import app.ui.config.parser.ClientConfigurationModels.ClientUiConfiguration;
import com.cisco.veop.client.ClientContentTypes;
import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.analytics.tracking.AnalyticsFields;
import com.cisco.veop.client.model.SwimlaneDataModel;
import com.cisco.veop.client.screens.ContentModel;
import com.cisco.veop.client.screens.SettingsContentView;
import com.cisco.veop.client.screens.ContentParams;
import com.cisco.veop.client.screens.ScreenType;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.cisco.veop.sf_ui.ui_configuration.BaseUiConfigParser;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.List;

// Reads the client UI configuration JSON: menu, header, tab bar, hub link, settings,
// list and swimlane sections.
public class ClientUiConfigurationParser extends BaseUiConfigParser {

    private static final String HEADER_VIEW = "headerview";

    private static final String JSON_TYPE_PARENTAL_LOCK_CIRCLE_BACKGROUND_COLOR = "parentalLockCircleBackgroundColor";
    private static final String JSON_TYPE_BUTTON = "button";

    private static final String JSON_TYPE_LANGUAGE_SELECTION_ITEM = "languageSelectionItem";

    private static final String STR_TAB_BACKGROUND_COLOR = "tabBackgroundColor";
    private static final String STR_SELECTED_TAB_INDICATOR_COLOR = "selectedTabIndicatorColor";
    private static final String STR_SELECTED_TAB_COLOR = "selectedTabColor";
    private static final String STR_UNSELECTED_TAB_COLOR = "unselectedTabColor";
    private static final String STR_BACK_BUTTON_COLOR = "backButtonColor";
    private static final String STR_NAVBAR_TITLE_COLOR = "navbarTitleColor";
    private static final String STR_NAVBAR_COLOR = "navbarColor";
    private static final String STR_NAVBAR_TITLE = "navbarTitle";
    private static final String HUB_LINK_GROUP = "android";
    private static final String BACKGROUND_COLOR = "backgroundColor";
    private static final String BORDER_COLOR = "borderColor";
    private static final String TITLE_COLOR = "titleColor";
    private static final String BACK_TITLE_COLOR = "backTitleColor";
    private static final String MENU_TITLE_COLOR = "menuTitleColor";
    private static final String MENU_VERTICAL_BORDER_COLOR = "menuVerticalBorderColor";
    private static final String VERTICAL_BORDER_COLOR = "verticalBorderColor";
    private static final String BACKGROUND = "background";
    private static final String MENU = "menu";
    private static final String SUBMENU = "submenu";

    private static final String ACTION_MENU = "actionMenu";

    private static final String INFO_LAYER = "infolayer";

    private void readHeaderStyle(final JsonParser parser, final JsonStreamContext top,
            final ClientUiConfiguration configItem) throws IOException {

        JsonToken token;
        while ((token = parser.nextToken()) != null) {
            if (token == JsonToken.NOT_AVAILABLE) {
                break;
            }

            if (token == JsonToken.END_OBJECT && parser.getParsingContext().equals(top)) {
                return;
            }

            // Read child element
            if (parser.getParsingContext().getParent().equals(top)) {

                if (token == JsonToken.FIELD_NAME) {
                    String fieldName = parser.getCurrentName();
                    if (fieldName.equals(BACKGROUND_COLOR)) {
                        configItem.backgroundColor = parseColor(parser.nextTextValue());
                    } else if (fieldName.equals(BORDER_COLOR)) {
                        configItem.borderColor = parseColor(parser.nextTextValue());
                    } else if (fieldName.equals(TITLE_COLOR)) {
                        configItem.titleColor = parseColor(parser.nextTextValue());
                    } else if (fieldName.equals(BACK_TITLE_COLOR)) {
                        // ignored
                    } else if (fieldName.equals(MENU_TITLE_COLOR)) {
                        configItem.menuTitleColor = parseColor(parser.nextTextValue());
                    } else if (fieldName.equals(MENU_VERTICAL_BORDER_COLOR)) {
                        configItem.menuVerticalBorderColor = parseColor(parser.nextTextValue());
                    } else if (fieldName.equals(BACKGROUND)) {
                        // Steps onto the value so that readImage sees the field's object as its
                        // parent context.
                        parser.nextToken();
                        readImage(parser, parser.getParsingContext().getParent(),
                                configItem.backgroundOption, null);
                    }
                }
            }
        }
        // This is reached only when the stream ends or is unavailable before the object at top
        // closes. Every loop-based reader here treats that as malformed JSON.
        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
    }

    private void readMenuStyle(JsonParser parser, JsonStreamContext top,
            ClientUiConfiguration configItem) throws IOException {

        JsonToken token;
        while ((token = parser.nextToken()) != null) {
            if (token == JsonToken.NOT_AVAILABLE) {
                break;
            }

            if (token == JsonToken.END_OBJECT && parser.getParsingContext().equals(top)) {
                return;
            }

            // Read child element
            if (parser.getParsingContext().getParent().equals(top)) {
                if (token == JsonToken.FIELD_NAME) {
                    String fieldName = parser.getCurrentName();
                    if (fieldName.equals("focus")) {
                        // Steps onto the value so that parseColorPair's top is the focus object.
                        parser.nextToken();// to leave <fieldName>
                        parseColorPair(parser, parser.getParsingContext().getParent(), null,
                                configItem.focusStyle);
                    } else if (fieldName.equals(VERTICAL_BORDER_COLOR)) {
                        configItem.verticalBorderColor = parseColor(parser.nextTextValue());
                    } else if (fieldName.equals("menuItem")) {
                        // The value is read only when it is an object. A scalar value is consumed
                        // and ignored.
                        if (parser.nextToken() == JsonToken.START_OBJECT) {
                            readMenuItem(parser, parser.getParsingContext().getParent(),
                                    configItem.menuItemLayout, null, configItem.menuItemStyle);
                        }
                    } else if (fieldName.equals(BACKGROUND_COLOR)) {
                        configItem.menuBackgroundColor = parseColor(parser.nextTextValue());
                    }

                }
            }
        }

        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
    }

    private void parseAdditionalTabs(final JsonParser parser, final JsonStreamContext top,
            final ClientUiConfiguration configItem) throws IOException {

        JsonToken token;
        while ((token = parser.nextToken()) != null) {
            if (token == JsonToken.NOT_AVAILABLE) {
                break;
            }

            if (token == JsonToken.END_OBJECT && parser.getParsingContext().equals(top)) {
                return;
            }

            // The condition runs in order, so nextToken() is called only when the field name is
            // "additionalTabs". The token after it is consumed even when it is not an array.
            if (parser.getParsingContext().getParent().equals(top) && token == JsonToken.FIELD_NAME
                    && "additionalTabs".equals(parser.getCurrentName())
                    && parser.nextToken() == JsonToken.START_ARRAY) {
                // Existing inbox tabs are replaced rather than appended to. An empty array leaves
                // the tab bar with no inbox tabs.
                configItem.tabBar.clearInboxTabs();

                // Collect translated tab titles until the array ends
                while (true) {
                    // Tokens other than strings, such as numbers, are skipped. A stream that ends
                    // inside the array keeps this loop spinning on null, because only END_ARRAY
                    // breaks out.
                    JsonToken tabToken = parser.nextToken();
                    if (tabToken == JsonToken.VALUE_STRING) {
                        // Empty keys are skipped, and so are keys whose translation is empty. For
                        // example, ["a", "", "b"] adds at most two tabs.
                        if (!parser.getValueAsString().isEmpty()) {
                            String tabTitle = ClientDictionary.translate(parser.getValueAsString());
                            if (!tabTitle.isEmpty()) {
                                configItem.tabBar.addInboxTab(tabTitle);
                            }
                        }
                        continue;
                    }
                    if (tabToken == JsonToken.END_ARRAY) {
                        break;
                    }
                }
            }
        }

        // This is reached only when the input ends or becomes unavailable before the closing brace
        // of the enclosing object.
        throw new JsonParseException(parser, "bad JSON", parser.getCurrentLocation());
    }

    private void readClassificationTitle(JsonParser parser, JsonStreamContext top,
                                            DmStoreClassification configItem) throws IOException {

        JsonToken token;

        while ((token = parser.nextToken()) != null) {
            if (token == JsonToken.NOT_AVAILABLE) {
                break;
            }

            if (token == JsonToken.END_OBJECT && parser.getParsingContext().equals(top)) {
                return;
            }

            if (token == JsonToken.FIELD_NAME) {
                String fieldName = parser.getCurrentName();

                // Field names are matched at any depth inside the object, not only among its
                // direct children.
                if ("dictionaryId".equals(fieldName)) {
                    if (parser.nextToken() == JsonToken.VALUE_STRING) {

                        configItem.title = ClientDictionary.translate(parser.getValueAsString());

                    }

                }

            }

        }

        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
    }

    // Handles a single token; the header and menu sections continue by recursion.
    private void readMenuRoot(JsonParser parser, JsonStreamContext top,
            ClientUiConfiguration configItem) throws IOException {

        JsonToken token = parser.nextToken();
        // Unlike the loop-based readers, this method reads one token per call, so running out of
        // input here is an error straight away.
        if (token == null || token == JsonToken.NOT_AVAILABLE) {
            throw new JsonParseException("bad JSON", parser.getCurrentLocation());
        }

        // Returns at the close of the root object. Tokens that are neither this nor a direct field
        // name are consumed, and the method returns without reading further.
        if (token == JsonToken.END_OBJECT && parser.getParsingContext().equals(top)) {
            return;
        }

        // Read child element
        if (parser.getParsingContext().getParent().equals(top)) {
            if (token == JsonToken.FIELD_NAME) {
                String fieldName = parser.getCurrentName();

                if (fieldName.equals(HEADER_VIEW)) {
                    parser.nextToken();
                    readHeaderStyle(parser, parser.getParsingContext().getParent(), configItem);
                    // After the header object closes, parsing of the remaining root fields
                    // continues by recursion, with the parent context of the current position
                    // taken as the new root.
                    readMenuRoot(parser, parser.getParsingContext().getParent(), configItem);
                } else if (fieldName.equals(MENU)) {
                    parser.nextToken();
                    readMenuStyle(parser, parser.getParsingContext().getParent(), configItem);
                    // Recurses in the same way after the menu object; the submenu branch does not,
                    // so fields after "submenu" in the same root object are left unread by this
                    // method.
                    readMenuRoot(parser, parser.getParsingContext().getParent(), configItem);
                } else if (fieldName.equals(SUBMENU)) {
                    parser.nextToken();
                    readSubmenuStyle(parser, parser.getParsingContext().getParent(), configItem);

                }
            }
        }
    }

    private void readSwimlaneList(JsonParser parser, JsonStreamContext top,
            List<SwimlaneDataModel> swimlaneModels) throws IOException {

        JsonToken token;
        while ((token = parser.nextToken()) != null) {
            if (token == JsonToken.NOT_AVAILABLE) {
                break;
            }

            // Detect end of section group
            if (token == JsonToken.END_ARRAY &&
                    parser.getParsingContext().getParent().getParent().equals(top)) {
                return;
            }

            // Each object in the array becomes one model. The model is added even when no
            // ContentParams could be built, so it may carry no params.
            if (token == JsonToken.START_OBJECT) {
                SwimlaneDataModel swimlaneModel = new SwimlaneDataModel();

                HubItem swimlaneItem = new HubItem();
                readSection(parser, parser.getParsingContext().getParent(), null,
                        swimlaneItem
                );

                ContentParams swimlanePars = null;
                // A title that is not recognised as a custom content type, or that throws, leaves
                // swimlanePars null. In that case none of the fields below are copied.
                try {
                    ScreenType screenType = parseCustomContentType(
                            swimlaneItem.title);
                    if (screenType != null) {
                        swimlanePars = new ContentParams(screenType);
                    }
                } catch (Exception ex) {
                }

                if (swimlanePars != null) {
                    ContentParams.ContentLayout swimlaneLayout =
                            swimlaneItem.layout;
                    // When the layout is not set, SWIMLANE is the default. Likewise RECTANGLE is
                    // the default shape.
                    if (swimlaneLayout == null) {
                        swimlaneLayout = ContentParams.ContentLayout.SWIMLANE;
                    }

                    swimlanePars.setLayout(swimlaneLayout);
                    ContentParams.ContentShape swimlaneShape = swimlaneItem.shape;
                    if (swimlaneShape == null) {
                        swimlaneShape = ContentParams.ContentShape.RECTANGLE;
                    }

                    swimlanePars.setShape(swimlaneShape);

                    swimlanePars.classification = swimlaneItem.classification;
                    swimlanePars.primaryText = swimlaneItem.primaryText;
                    swimlanePars.secondaryText = swimlaneItem.secondaryText;
                    swimlanePars.title = swimlaneItem.title;
                    swimlanePars.localizedStrings = swimlaneItem.localizedStrings;
                    swimlanePars.selectable = swimlaneItem.selectable;

                    swimlanePars.setStyle(swimlaneItem.style);
                    swimlanePars.defaultKey = swimlaneItem.defaultKey;
                    swimlanePars.expanded = swimlaneItem.expanded;
                    swimlanePars.strings = swimlaneItem.strings;
                    swimlanePars.storeClassification = swimlaneItem.storeClassification;
                    swimlanePars.priority = swimlaneItem.priority;
                    swimlanePars.index = swimlaneItem.index;
                    swimlanePars.label = swimlaneItem.label;
                    swimlanePars.subLabel = swimlaneItem.subLabel;

                    swimlanePars.iconName = swimlaneItem.iconName;
                    swimlanePars.imageUrl = swimlaneItem.imageUrl;
                    swimlanePars.sortOrder = swimlaneItem.sortOrder;

                    swimlanePars.highlighted = swimlaneItem.highlighted;
                    swimlanePars.pinned = swimlaneItem.pinned;
                    swimlanePars.focusable = swimlaneItem.focusable;
                    swimlanePars.description = swimlaneItem.description;
                    swimlanePars.route = swimlaneItem.route;
                    swimlanePars.animated = swimlaneItem.animated;
                    swimlanePars.count = swimlaneItem.count;
                    // -1 means "not set" and falls back to the shared default. Any other value,
                    // including 0, is kept as it is.
                    swimlanePars.limit =
                            swimlaneItem.limit != -1 ? swimlaneItem.limit
                                    : ClientUiConfiguration.defaultLimit;

                    swimlanePars.prefix = swimlaneItem.prefix;
                    swimlanePars.suffix = swimlaneItem.suffix;
                    swimlanePars.emptyText = swimlaneItem.emptyText;
                    swimlanePars.columns = swimlaneItem.columns;
                    swimlanePars.detail = swimlaneItem.detail;
                    swimlanePars.hidden = swimlaneItem.hidden;
                    swimlanePars.visible = swimlaneItem.visible;
                    swimlanePars.locked = swimlaneItem.locked;
                    swimlaneModel.setContentParams(swimlanePars);

                }

                // A null list is accepted. The items are still parsed and consumed from the
                // stream, but nothing is stored.
                if (swimlaneModels != null) {
                    swimlaneModels.add(swimlaneModel);
                }
            }
        }

        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
    }

    private void readItemList(JsonParser parser, JsonStreamContext top,
            List<ContentModel.ContentSection> sources) throws IOException {

        JsonToken token;
        while ((token = parser.nextToken()) != null) {
            if (token == JsonToken.NOT_AVAILABLE) {
                break;
            }

            // Detect end of section group
            if (token == JsonToken.END_ARRAY &&
                    parser.getParsingContext().getParent().getParent().equals(top)) {
                return;
            }

            // Read child element
            if (token == JsonToken.START_OBJECT) {
                readSourceItem(parser, parser.getParsingContext().getParent(), sources);
            }
        }

        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
    }

    private void readSourceItem(JsonParser parser, JsonStreamContext top,
            List<ContentModel.ContentSection> sources) throws IOException {

        ContentModel.ContentSection section = new ContentModel.ContentSection();

        JsonToken token;
        while ((token = parser.nextToken()) != null) {
            if (token == JsonToken.NOT_AVAILABLE) {
                break;
            }

            // Only items with a source are kept
            if (token == JsonToken.END_OBJECT && parser.getParsingContext().equals(top)) {
                if (section.getSource() != null) {
                    sources.add(section);
                }
                return;
            }

            if (token == JsonToken.FIELD_NAME) {
                if ("source".equals(parser.getCurrentName())) {
                    // An empty source string is ignored, so an earlier filter source is not
                    // overwritten with an empty one.
                    if (parser.nextToken() == JsonToken.VALUE_STRING && !TextUtils.isEmpty(parser.getText())) {
                        section.setSource(ClientContentTypes.parseSource(parser.getText()));
                    }
                } else if ("displayType".equals(parser.getCurrentName())) {
                    if (parser.nextToken() == JsonToken.VALUE_STRING) {
                        section.setDisplayType(ClientContentTypes.parseDisplayType(parser.getText()));
                    }
                } else if ("resolution".equals(parser.getCurrentName())) {
                    if (parser.nextToken() == JsonToken.VALUE_STRING) {
                        section.setResolution(ClientContentTypes.parseResolution(parser.getText()));
                    }
                } else if ("filter".equals(parser.getCurrentName()) && parser.nextToken() == JsonToken.START_OBJECT) {
                    // Only the first field of the filter object is read here
                    parser.nextToken();
                    if ("sort".equals(parser.getCurrentName())) {
                        if (parser.nextToken() == JsonToken.VALUE_STRING) {
                            section.setSort(parser.getText());
                        }
                    } else if ("source".equals(parser.getCurrentName()) && parser.nextToken() == JsonToken.VALUE_STRING) {
                        section.setSource(ClientContentTypes.parseSource(parser.getText()));
                    }
                }
            }
        }

        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
    }

    private void readTabBarStyle(final JsonParser parser, final JsonStreamContext top,
            final ClientUiConfiguration configItem) throws IOException {

        JsonToken token;
        while ((token = parser.nextToken()) != null) {
            if (token == JsonToken.NOT_AVAILABLE) {
                break;
            }

            if (token == JsonToken.END_OBJECT && parser.getParsingContext().equals(top)) {
                return;
            }

            // Detect child element
            if (parser.getParsingContext().getParent().equals(top)) {
                if (token == JsonToken.FIELD_NAME) {
                    String fieldName = parser.getCurrentName();

                    if (STR_SELECTED_TAB_COLOR.equals(fieldName)) {

                        // Color.parseColor throws IllegalArgumentException on an unknown colour
                        // string, and this is not caught here. That differs from the parseColor
                        // helper used in the other sections.
                        configItem.tabBar.setSelectedTabColor(
                                Color.parseColor(parser.nextTextValue()));
                    } else if (STR_TAB_BACKGROUND_COLOR.equals(fieldName)) {

                        configItem.tabBar
                                .setTabBackgroundColor(Color.parseColor(parser.nextTextValue()));
                    } else if (STR_UNSELECTED_TAB_COLOR.equals(fieldName)) {

                        configItem.tabBar.setUnselectedTabColor(
                                Color.parseColor(parser.nextTextValue()));
                    } else if (STR_SELECTED_TAB_INDICATOR_COLOR.equals(fieldName)) {

                        configItem.tabBar.setSelectedTabIndicatorColor(
                                Color.parseColor(parser.nextTextValue()));
                    } else if (STR_NAVBAR_TITLE_COLOR.equals(fieldName)) {

                        configItem.tabBar
                                .setNavbarTitleColor(Color.parseColor(parser.nextTextValue()));
                    } else if (STR_BACK_BUTTON_COLOR.equals(fieldName)) {
                        configItem.tabBar
                                .setBackButtonColor(Color.parseColor(parser.nextTextValue()));
                    } else if (STR_NAVBAR_COLOR.equals(fieldName)) {
                        configItem.tabBar.setNavbarColor(Color.parseColor(parser.nextTextValue()));
                    } else if (BACKGROUND_COLOR.equals(fieldName)) {
                        configItem.tabBar.setBackgroundColor(Color.parseColor(parser.nextTextValue()));
                    }else if (STR_NAVBAR_TITLE.equals(fieldName)) {

                        // The navbar title is a dictionary key that is translated at parse time,
                        // not a literal title.
                        configItem.tabBar
                                .setNavbarTitle(ClientDictionary.translate(parser.nextTextValue()));
                    }

                }
            }
        }

        throw new JsonParseException(parser, "bad JSON", parser.getCurrentLocation());
    }

    private void readInfoLayer(final JsonParser parser, final JsonStreamContext top,
            final ConfigurationModels.ConfigurationItem configurationItem) throws IOException {

        // The cast assumes the caller always passes a ClientUiConfiguration. Any other
        // ConfigurationItem fails with ClassCastException.
        final ClientUiConfiguration configItem = (ClientUiConfiguration) configurationItem;

        JsonToken parserToken;
        while ((parserToken = parser.nextToken()) != null) {
            if (parserToken == JsonToken.NOT_AVAILABLE) {
                break;
            }

            if (parserToken == JsonToken.END_OBJECT && parser.getParsingContext().equals(top)) {
                return;
            }

            if (parser.getParsingContext().getParent().equals(top) &&
                    parserToken == JsonToken.FIELD_NAME) {
                final String fieldName = parser.getCurrentName();

                if (INFO_LAYER.equals(fieldName)) {

                    // Each list is read only when its value is an array. The same parseScreenList
                    // call is used for both the info layer and the action menu.
                    if (parser.nextToken() == JsonToken.START_ARRAY) {
                        parseScreenList(parser, parser.getParsingContext().getParent(), configItem.infoLayer);
                    }
                }
                else if (ACTION_MENU.equals(fieldName)){
                    if (parser.nextToken() == JsonToken.START_ARRAY) {
                        parseScreenList(parser, parser.getParsingContext().getParent(), configItem.actionMenu);
                    }
                }

            }
        }

        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
    }

    private void readSubmenuStyle(JsonParser parser, JsonStreamContext top,
            ClientUiConfiguration configItem) throws IOException {

        JsonToken token;
        while ((token = parser.nextToken()) != null) {
            if (token == JsonToken.NOT_AVAILABLE) {
                break;
            }

            if (token == JsonToken.END_OBJECT && parser.getParsingContext().equals(top)) {
                return;
            }
            // Read child element
            if (parser.getParsingContext().getParent().equals(top)) {
                if (token == JsonToken.FIELD_NAME) {
                    String fieldName = parser.getCurrentName();
                    if (fieldName.equals(JSON_TYPE_PARENTAL_LOCK_CIRCLE_BACKGROUND_COLOR)) {
                        configItem.parentalLockCircleBackgroundColor = parseColor(
                                parser.nextTextValue());
                    } else if (fieldName.equals(JSON_TYPE_BUTTON)) {
                        // The button object is read by parseBorderAndColors into the configuration
                        // as a whole, not into a nested item.
                        parser.nextToken();
                        parseBorderAndColors(parser, parser.getParsingContext().getParent(),
                                configItem);
                    } else if (fieldName.equals(BACKGROUND)) {
                        parser.nextToken();
                        readImage(parser, parser.getParsingContext().getParent(),
                                configItem.languageSelectionBackground, null);
                    } else if (fieldName.equals(JSON_TYPE_LANGUAGE_SELECTION_ITEM)) {
                        if (parser.nextToken() == JsonToken.START_OBJECT) {
                            // The language selection item layout is a static field, so parsing it
                            // affects every ClientUiConfiguration. The instance's menuItemStyle is
                            // reused for it.
                            readMenuItem(parser, parser.getParsingContext().getParent(),
                                    ClientUiConfiguration.languageSelectionItem,
                                    null, configItem.menuItemStyle);
                        }
                    }
                }
            }
        }

        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
    }

    private void readAndroidSection(final JsonParser parser,
                                    final ClientUiConfiguration configItem,
                                    final JsonStreamContext top) throws IOException {

        JsonToken token = parser.getCurrentToken();

        // The initial current token is overwritten immediately. The loop walks the hub link
        // objects until an END_OBJECT at any depth appears in the outer loop.
        while ((token = parser.nextToken()) != null) {

            if (token == JsonToken.NOT_AVAILABLE) break;

            // Any END_OBJECT returns, and the top context is not checked. This relies on the inner
            // loop consuming the close of each nested object.
            if (token == JsonToken.END_OBJECT) return;

            if (token == JsonToken.START_OBJECT) {

                while (true) {

                    token = parser.nextToken();

                    if (token == null || token == JsonToken.NOT_AVAILABLE) {
                        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                    }

                    if (token == JsonToken.END_OBJECT) break;

                    if (token == JsonToken.FIELD_NAME) {

                        String fieldName = parser.getCurrentName();

                        // Only the "android" group is read. Other platform groups are walked token
                        // by token, with their nested fields seen as field names and skipped.
                        if (HUB_LINK_GROUP.equals(fieldName)) {

                            readHubLinks(parser, configItem, parser.getParsingContext().getParent());
                        }
                    }
                }
            }

        }

        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
    }

    private void readHubLinks(final JsonParser parser,
                              final ClientUiConfiguration configItem,
                              final JsonStreamContext top) throws IOException {

        final JsonToken token = parser.getCurrentToken();

        // Hub links are read only when the value is an object. Otherwise the token is consumed and
        // the method returns without changing hubLinks.
        if (parser.nextToken() == JsonToken.START_OBJECT) {

            AnalyticsFields analyticsFields = new AnalyticsFields();
            JsonToken token1;

            while ((token1 = parser.nextToken()) != null) {

                if (token1 == JsonToken.NOT_AVAILABLE) break;

                if (token1 == JsonToken.END_OBJECT) {
                    // The static hubLinks are replaced as a whole only when the object closes.
                    // Fields that are absent stay at their AnalyticsFields defaults rather than
                    // keeping earlier values.
                    ClientUiConfiguration.hubLinks = analyticsFields;
                    return;
                }

                if (token1 == JsonToken.FIELD_NAME) {
                    final String fieldName = parser.getCurrentName();

                    if ("hubHome".equals(fieldName)){
                        analyticsFields.setHubHome(parser.nextTextValue());
                    }

                    else if ("hubGuide".equals(fieldName)){
                        analyticsFields.setHubGuide(parser.nextTextValue());
                    }

                    else if ("hubLiveTV".equals(fieldName)){
                        analyticsFields.setHubLiveTv(parser.nextTextValue());
                    }

                    else if ("hubOnDemandPlus".equals(fieldName)){
                        analyticsFields.setHubOnDemandPlus(parser.nextTextValue());
                    }

                    else if ("hubMovies".equals(fieldName)) {
                        analyticsFields.setHubMovies(parser.nextTextValue());
                    }

                    else if ("subscribeLinear".equals(fieldName)){
                        analyticsFields.setSubscribeLinear(parser.nextTextValue());
                    }

                    else if ("subscribeVod".equals(fieldName)){
                        analyticsFields.setSubscribeVod(parser.nextTextValue());
                    }

                    else if ("rentMovie".equals(fieldName)){
                        analyticsFields.setRentMovie(parser.nextTextValue());
                    }

                    else if ("bookDownload".equals(fieldName)){
                        analyticsFields.setBookDownload(parser.nextTextValue());
                    }

                    else if ("signInGuestMode".equals(fieldName)){
                        analyticsFields.setSignInGuestMode(parser.nextTextValue());
                    }
                }
            }

            throw new JsonParseException("bad JSON", parser.getCurrentLocation());
        }
    }

    private void readPrefixTokens(final JsonParser parser, final JsonStreamContext top,
            final HubItem swimlaneItem) throws IOException {

        JsonToken token;
        while ((token = parser.nextToken()) != null) {
            if (token == JsonToken.NOT_AVAILABLE) {
                break;
            }

            // Detect end of section group
            if (token == JsonToken.END_ARRAY &&
                    parser.getParsingContext().getParent().getParent().equals(top)) {
                return;
            }

            // Join the values into a comma separated list
            if (TextUtils.isEmpty(swimlaneItem.prefix)) {
                swimlaneItem.prefix = parser.getText();
            } else {
                swimlaneItem.prefix += "," + parser.getText();
            }
        }

        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
    }

    private void readSuffixTokens(final JsonParser parser, final JsonStreamContext top,
            final HubItem swimlaneItem) throws IOException {

        JsonToken token;
        while ((token = parser.nextToken()) != null) {
            if (token == JsonToken.NOT_AVAILABLE) {
                break;
            }

            // Detect end of section group
            if (token == JsonToken.END_ARRAY &&
                    parser.getParsingContext().getParent().getParent().equals(top)) {
                return;
            }

            // Join the values into a comma separated list
            if (TextUtils.isEmpty(swimlaneItem.suffix)) {
                swimlaneItem.suffix = parser.getText();
            } else {
                swimlaneItem.suffix += "," + parser.getText();
            }
        }

        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
    }

    private void readSettingsItems(final JsonParser parser, final JsonStreamContext top,
            final List<SettingsContentView.SettingsState> settingsItems) throws IOException {

        // The list is cleared before reading, so a settings array that is present replaces the
        // previous items completely, even if it is empty.
        settingsItems.clear();

        JsonToken token;
        while ((token = parser.nextToken()) != null) {
            if (token == JsonToken.NOT_AVAILABLE) {
                break;
            }

            // Detect end of section group
            if (token == JsonToken.END_ARRAY && parser.getParsingContext().equals(top)) {
                return;
            }

            // Detect child element
            if (parser.getParsingContext().getParent().equals(top)) {
                if (token == JsonToken.VALUE_STRING) {
                    SettingsContentView.SettingsSection settingsSection = parseSettingsMenuType(parser.getText());
                    // Strings that parseSettingsMenuType does not recognise (null result) are
                    // dropped, and duplicates are kept.
                    if (settingsSection != null) {
                        settingsItems.add(new SettingsContentView.SettingsState(settingsSection));

                    }
                }
            }
        }

        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
    }
}
