package app.ui.config.parser;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.screens.MainHubContentView;
import com.cisco.veop.client.screens.SettingsContentView;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.dm.DmStoreClassificationList;
import com.cisco.veop.sf_ui.ui_configuration.TextStyle;
import com.cisco.veop.sf_ui.ui_configuration.BaseUiConfigParser;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;
import com.cisco.veop.sf_ui.ui_configuration.BackgroundColor;
import com.cisco.veop.sf_ui.ui_configuration.ShapeStyle;
import com.cisco.veop.sf_ui.ui_configuration.SwimlaneLayout;
import com.cisco.veop.sf_ui.ui_configuration.ColorScheme;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.json.decode.registry.ContentQuery;
import app.json.decode.registry.NullImageParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.fasterxml.jackson.core.JsonToken.*;

// Reads the client UI configuration from JSON: screen states, menus, icons, colours and sizes.
public class ClientUiConfigurationParser extends BaseUiConfigParser {

    private class HubItem {
        public int             index;
        public boolean         enabled               = false;
        public String          title                 = null;
        public List<NavigationBar.LocalizedString> localizedStrings      = null;
        public List<String>    strings               = null;
        public int             count                 = 0;
        public String          prefix                = "";
        public String          suffix                = "";
        public String          emptyText             = "";
        public int             columns               = 0;
        public boolean         hidden                = false;
        public boolean         locked                = false;
        public boolean         visible               = true;
        public String          description           = "";
        public MainHubContentView.ContentParams.LayoutType layout = MainHubContentView.ContentParams.LayoutType.SWIMLANE;
        public MainHubContentView.ContentParams.ShapeType  shape  = MainHubContentView.ContentParams.ShapeType.RECTANGLE;
        public MainHubContentView.ContentParams.StyleType  style  = MainHubContentView.ContentParams.StyleType.DEFAULT;
        public String          classification        = ClientUiCommon.AspectRatio.UNKNOWN.name();
        public List<ContentGroup> children           = new ArrayList<>();

        public String          primaryText;
        public String          secondaryText;
        public boolean         selectable;
        public DmStoreClassificationList storeClassification;
        public boolean         expanded;
        public String          defaultKey;
        public int             priority;
        public boolean         focusable;

        public boolean         highlighted;
        public boolean         animated;
        public boolean         pinned;

        public String          label;
        public String          subLabel;
        public String          iconName;
        public String          imageUrl;
        public int             sortOrder;
        public String          route;
        public int             limit;
        public ContentQuery.SortOrder detail;

        HubItem() {
            localizedStrings = new ArrayList<>();
            primaryText = "";
            secondaryText = "";
            selectable = false;

            storeClassification = new DmStoreClassificationList();
            expanded = false;
            defaultKey = ClientUiCommon.Visibility.DEFAULT.name();
            priority = 0;
            focusable = false;
            strings = null;

            highlighted = false;
            animated = false;
            pinned = false;

            label = "";
            subLabel = "";
            iconName = "";
            imageUrl = "";
            sortOrder = 0;
            route = "";
            limit = -1;
            detail = null;
        }

        public boolean  getEnabled() { return enabled; }
        public void setEnabled( boolean b ) { enabled = b; }
    }


    private class ContentGroup {
        public String classification = "";
        public boolean expand = false;

        public ContentGroup() {}
    }


    protected void parseStateFields ( JsonParser parser, JsonStreamContext context, ConfigurationModels.ConfigurationItem entry, String userType )
            throws IOException
    {
        UiConfigModel.ScreenSettings screenSettings = (UiConfigModel.ScreenSettings) entry;

        List<NavigationBar.CrumbtrailText> menuItems = null;
        List<NavigationBar.CrumbtrailText> bottomBarMenuItems = null;
        List<NavigationBar.CrumbtrailText> subMenuItems = null;
        Map<NavigationBar.ContentMenuItem, List<MainHubContentView.ContentParams>> contentMap = null;
        List<SettingsContentView.SettingsState> settingsMap = null;

        List<NavigationBar.NavItem>  navItems = screenSettings.navItems;

        // The entry stays incomplete until its closing brace has been read
        entry.complete = false;

        // The profile type picks which lists receive the parsed data; the KIDS profile gets no tab
        // bar or sub hub lists, so those stay null.
        if (userType.equals(String.valueOf(ClientUiCommon.ProfileType.KIDS))) {
            menuItems = screenSettings.hubMenuItems;
            contentMap = screenSettings.kidsContentMap;
            settingsMap = screenSettings.kidsSettings;
        } else if (userType.equals(String.valueOf(ClientUiCommon.ProfileType.GUEST))) {
            menuItems = screenSettings.guestHubMenuItems;
            bottomBarMenuItems = screenSettings.tabBarMenuItems;
            subMenuItems = screenSettings.subHubMenuItems;
            contentMap = screenSettings.guestContentMap;
            settingsMap = screenSettings.guestSettings;
        } else {
            menuItems = screenSettings.defaultHubMenuItems;
            bottomBarMenuItems = screenSettings.tabBarMenuItems;
            subMenuItems = screenSettings.subHubMenuItems;
            contentMap = screenSettings.defaultContentMap;
            settingsMap = screenSettings.defaultSettings;
        }

        for ( ; ; ) {
            JsonToken token = parser.nextToken();
            if (token == null || token == NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }

            // The loop stops only at the END_OBJECT whose context is the one passed in, so closing
            // braces of nested objects are passed over.
            if (token == END_OBJECT && parser.getParsingContext().equals(context)) {
                break;
            }

            // Only fields directly inside the state object are handled; fields of nested objects
            // are skipped while the loop walks through them.
            if (parser.getParsingContext().getParent().equals(context) ) {
                if (token == FIELD_NAME) {
                    String name = parser.getCurrentName();

                    if ("hubMenuItems".equals(name)) {
                        if (parser.nextToken() == START_ARRAY) {
                            // The parent of the array context is the context of the object holding
                            // this field, which the called parser uses to find its own end.
                            JsonStreamContext parseContext = parser.getParsingContext().getParent();
                            parseMainMenu(parser, parseContext, menuItems, navItems,
                                             AppConfig.NavigationLayout.REGULAR);
                        }
                        //map content information to menu items
                        mapItemContent(menuItems, contentMap);
                    }else if("swimlaneConfig".equals(name)){
                        if ((parser.nextToken() == START_OBJECT) ) {
                            JsonStreamContext parseContext = parser.getParsingContext().getParent();
                            // mergeUniqueItems is evaluated before parsing starts, so it sees only
                            // menu items read earlier in this object; field order in the JSON
                            // matters.
                            parseSections(parser, parseContext, screenSettings, mergeUniqueItems(screenSettings), contentMap,settingsMap);
                        }
                    } else if ("tabBarMenuItems".equalsIgnoreCase(name)) {
                        if (parser.nextToken() == START_ARRAY) {
                            JsonStreamContext parseContext = parser.getParsingContext().getParent();
                            parseMainMenu(parser, parseContext, bottomBarMenuItems, navItems, AppConfig.NavigationLayout.BOTTOM_BAR);
                        }
                    } else if ("subHubMenuItems".equalsIgnoreCase(name)) {
                        if (parser.nextToken() == START_ARRAY) {
                            JsonStreamContext parseContext = parser.getParsingContext().getParent();
                            parseMainMenu(parser, parseContext, subMenuItems, navItems, AppConfig.NavigationLayout.VERTICAL_PERSISTENT);
                        }
                    }
                    else if ("inbox".equalsIgnoreCase(name)) {
                        if (parser.nextToken() == START_OBJECT) {
                            JsonStreamContext parseContext = parser.getParsingContext().getParent();
                            readAdditionalTabs(parser, parseContext,screenSettings);
                        }
                    }
                }
            }
        }
        // Reached only through the break above; a thrown parse error leaves the entry marked
        // incomplete.
        entry.complete = true;
    }


    protected void readDictionaryId (JsonParser parser, NavigationBar.ContentMenuItem menuItem)
            throws IOException {
        if(parser.getCurrentToken() == START_OBJECT) {
            // Expects DICTIONARYID to be the first field of the object; any other first field
            // leaves dictionaryId unset and the parser positioned on that field name.
            parser.nextToken();
			String field = parser.getCurrentName();
			// A null field name, as when the object is empty, throws NullPointerException here.
			if (field.toUpperCase().equals("DICTIONARYID")) {
				parser.nextToken();
				menuItem.dictionaryId = parser.getText();
				// Moves past the value so the caller continues from the object's closing brace
				// when it holds only this field.
				parser.nextToken();
			}
		}
    }


    protected void parseShapeAndColor(JsonParser parser, JsonStreamContext context, ShapeStyle shapeobj) throws IOException {
        String name = null;

        for ( ; ; ) {
            JsonToken token = parser.nextToken();
            if (token == null || token == NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            if (token == END_OBJECT && parser.getParsingContext().equals(context)) {
                break;
            }

            if (parser.getParsingContext().getParent().equals(context)) {
                if (token == FIELD_NAME) {
                    name = parser.getCurrentName();
                    if ("shape".equals(name)) {
                        shapeobj.setShape(parser.nextTextValue());
                        // continue skips nothing more here; it only keeps the shape and colour
                        // fields from being checked again.
                        continue;
                    } else if ("color".equals(name)) {
                        shapeobj.setColor(parseColor(parser.nextTextValue()));
                        continue;
                    }
                }
            }
        }
    }

    protected void parseIconStyle(JsonParser parser, NavigationBar.ContentMenuItem menuItem,List<DmImage> unfocused,List<DmImage> focused)
            throws IOException {
        JsonToken token = parser.getCurrentToken();
        if( token == START_OBJECT ) {
            while ( true ) {
                token = parser.nextToken();
                if ( token == null || token == NOT_AVAILABLE ) {
                    throw new JsonParseException( "bad JSON", parser.getCurrentLocation() );
                }
                // Any END_OBJECT ends the loop, including one closing an image object read by
                // parseImages, so nested objects must be consumed fully by that call.
                if( token == END_OBJECT ) {
                    break;
                }
                if( token == FIELD_NAME ) {
                    String field = parser.getText();
                    if ( field.toUpperCase().equals( "FONTICON" ) ) {
                        // A null text value, when the field holds a non-string, throws
                        // NullPointerException at toString.
                        menuItem.fontIcon =  parser.nextTextValue().toString();
                    } else if ( field.toUpperCase().equals( "FONTSIZE" ) ) {
                        // A non-integer value gives -1.
                        menuItem.fontSize = parser.nextIntValue( -1 );
                    } else if ( field.toUpperCase().equals( "FOCUS" ) ) {
                        parser.nextToken();
                        parseImages(parser,focused);
                    } else if ( field.toUpperCase().equals( "UNFOCUS" ) ) {
                        parser.nextToken();
                        parseImages(parser,unfocused);
                    }
                }
            }
        }

        // After the object branch above, token is END_OBJECT, so this branch and the array branch
        // below run only when the current token was not an object on entry.
        if( token == START_OBJECT ) {

            unfocused.add((DmImage) NullImageParser.getInstance().parse(parser, parser.getParsingContext().getParent()));

        } else if( token == START_ARRAY ) {

            token = parser.nextToken();
            // Each array element must be an object; the first non-object token, normally
            // END_ARRAY, ends the loop.
            while ( token == START_OBJECT ) {
                unfocused.add((DmImage) NullImageParser.getInstance().parse(parser, parser.getParsingContext().getParent()));
                token = parser.nextToken();
            }
        }
    }

    protected void parseLocStrings(JsonParser parser, NavigationBar.ContentMenuItem menuItem)
            throws IOException {
        JsonToken token = parser.getCurrentToken();
        if(token == START_OBJECT) {
            parser.nextToken();
            String field = parser.getCurrentName();
            // Only the first field is checked; a null name from an empty object throws
            // NullPointerException.
            if (field.toUpperCase().equals("DICTIONARYID")) {
                parser.nextToken();
                menuItem.locDictionaryId = parser.getText();
                parser.nextToken();
            } else if (field.toUpperCase().equals("LOC_STRINGS")) {
                // token still holds the START_OBJECT read on entry, so this check is always true
                // once the LOC_STRINGS field is reached.
                if(token == START_OBJECT){
                    menuItem.locStrings = new ArrayList<NavigationBar.LocalizedString>();
                    for ( ; ; ) {
                        token = parser.nextToken();
                        if (token == null || token == NOT_AVAILABLE) {
                            throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                        }
                        // The loop ends only on END_ARRAY; an object of key/value pairs without a
                        // following array end keeps reading into the next fields until the stream
                        // runs out.
                        if (token == END_ARRAY) {
                            parser.nextToken();
                            break;
                        }
                        if (token == FIELD_NAME) {
                            NavigationBar.LocalizedString localizedString = new NavigationBar.LocalizedString();
                            // Each field name becomes the key and the following text value becomes
                            // the value, so {"en":"Home"} yields one entry with key "en" and value
                            // "Home".
                            localizedString.key=parser.getText();
                            localizedString.value=parser.nextTextValue();
                            menuItem.locStrings.add(localizedString);
                        }
                    }
                }
            }
        }
    }

    @Override protected void parseDimmerTransparency(String name, JsonParser parser, JsonStreamContext context, ColorScheme scheme,
                                                     SwimlaneLayout swimlaneLayout, BackgroundColor backgroundColor,
                                                     TextStyle textStyle, ConfigurationModels.ConfigurationItem entry)
            throws IOException {
        UiConfigModel.ScreenSettings screenSettings = (UiConfigModel.ScreenSettings) entry;
        if ("dimmerTransparencyLevel".equals(name)) {
            if(screenSettings != null) {
                // Reads the float at the current token, so the caller must have advanced the
                // parser onto the value before calling.
                screenSettings.dimmerTransparency = parser.getFloatValue();
            }
        }

    }


    @Override protected void parsePlayerThumbnails(JsonParser parser, JsonStreamContext context, ConfigurationModels.ConfigurationItem entry) throws IOException {
        for ( ; ; ) {
            JsonToken token = parser.nextToken();
            if (token == null || token == NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            if (token == END_OBJECT && parser.getParsingContext().equals(context)) break;
            if ( token == FIELD_NAME ) {
                String tokenName = parser.getCurrentName();
                // Only playerThumbnails is handled; other fields and their values are walked past
                // token by token.
                switch ( tokenName ) {
                    case "playerThumbnails":
                        UiConfigModel.ScreenSettings screenSettings = (UiConfigModel.ScreenSettings) entry;
                        // The context passed is the one current at the field name, which the
                        // called parser uses as its end marker.
                        parsePlaybackType(parser,parser.getParsingContext(), screenSettings);
                        break;
                }
            }
        }
    }

    @Override
    protected void parseBusinessRulesEntry( JsonParser parser, JsonStreamContext context, ConfigurationModels.ConfigurationItem entry)
            throws IOException {
        parseSettings(parser,context,entry);
    }

    /**
     * Reads exactly one token; any value other than false, including null or a number, sets the
     * flag to true.
     */
    protected void parseBooleanFlag2(JsonParser parser, JsonStreamContext context, ConfigurationModels.ConfigurationItem entry)
            throws IOException {
        UiConfigModel.ScreenSettings screenSettings = (UiConfigModel.ScreenSettings) entry;
        JsonToken token = parser.nextToken();
        if (token == null || token == NOT_AVAILABLE) {
            throw new JsonParseException("bad JSON", parser.getCurrentLocation());
        }

        // An empty object leaves flagEnabled unchanged.
        if (token == END_OBJECT && parser.getParsingContext().equals(context)) {
            return;
        }

        if ( token == VALUE_FALSE ) {
            screenSettings.flagEnabled = false;
        } else {
            screenSettings.flagEnabled = true;
        }
    }

    @Override
    protected void parseIconGlyphs(JsonParser parser, JsonStreamContext context)
            throws IOException {
        for ( ; ; ) {
            JsonToken token = parser.nextToken();
            if (token == null || token == NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            if (token == END_OBJECT && parser.getParsingContext().equals(context)) {
                break;
            }
            if ( token == FIELD_NAME ) {
                String tokenName = parser.getCurrentName();
                switch ( tokenName ) {
                    case "BACK_UNICODE":
                        // A non-string value makes nextTextValue return null and this throws
                        // NullPointerException.
                        ClientDictionary.backUnicode = parser.nextTextValue().toString();
                        break;
                    case "GREATER_THAN_UNICODE":
                        ClientDictionary.greaterThanUnicode = parser.nextTextValue().toString();
                        break;
                    case "UP_INDICATOR_UNICODE":
                        ClientDictionary.upIndicatorUnicode = parser.nextTextValue().toString();
                        break;
                    case "DOWN_INDICATOR_UNICODE":
                        ClientDictionary.downIndicatorUnicode = parser.nextTextValue().toString();
                        break;
                    case "RECORD_UNICODE":
                        // One glyph sets the record, record icon and alternate record strings
                        // together.
                        ClientDictionary.recordAltUnicode = ClientDictionary.recordIconUnicode = ClientDictionary.recordUnicode = parser.nextTextValue().toString();
                        break;
                    case "SERIES_RECORD_UNICODE":
                        ClientDictionary.seriesRecordUnicode = parser.nextTextValue().toString();
                        break;
                    case "LIKE_UNICODE":
                        // One glyph sets both like strings.
                        ClientDictionary.likeAltUnicode = ClientDictionary.likeUnicode = parser.nextTextValue().toString();
                        break;
                    case "FAVORITE_UNICODE":
                        // Sets both favourite strings; the separate FAVORITE_UNICODE_ADD and
                        // FAVORITE_UNICODE_REMOVE keys below override one of them if they come
                        // later in the object.
                        ClientDictionary.favoriteRemoveUnicode = ClientDictionary.favoriteAddUnicode = parser.nextTextValue().toString();
                        break;
                    case "LOCK_UNICODE":
                        ClientDictionary.lockUnicode = parser.nextTextValue().toString();
                        break;
                    case "HD_UNICODE":
                        ClientDictionary.hdUnicode = parser.nextTextValue().toString();
                        break;
                    case "DOLBY_UNICODE":
                        ClientDictionary.dolbyUnicode = parser.nextTextValue().toString();
                        break;
                    case "PLAY_UNICODE":
                        ClientDictionary.playUnicode = parser.nextTextValue().toString();
                        break;
                    case "PAUSE_UNICODE":
                        ClientDictionary.pauseUnicode = parser.nextTextValue().toString();
                        break;
                    case "STOP_UNICODE":
                        ClientDictionary.stopUnicode = parser.nextTextValue().toString();
                        break;
                    case "REPLAY_UNICODE":
                        ClientDictionary.replayUnicode = parser.nextTextValue().toString();
                        break;
                    case "RETURN_TO_LIVE_UNICODE":
                        ClientDictionary.returnToLiveUnicode = parser.nextTextValue().toString();
                        break;
                    case "REWIND_UNICODE":
                        ClientDictionary.rewindUnicode = parser.nextTextValue().toString();
                        break;
                    case "PINCODE_DELETE_UNICODE":
                        ClientDictionary.pinCodeDeleteUnicode = parser.nextTextValue().toString();
                        break;
                    case "RESTART_UNICODE":
                        ClientDictionary.restartUnicode = parser.nextTextValue().toString();
                        break;
                    case "CLOSE_UNICODE":
                        ClientDictionary.closeUnicode = parser.nextTextValue().toString();
                        break;
                    case "SEARCH_UNICODE":
                        ClientDictionary.searchUnicode = parser.nextTextValue().toString();
                        break;
                    case "SUBTITLE_UNICODE":
                        ClientDictionary.subtitleUnicode = parser.nextTextValue().toString();
                        break;
                    case "UNLOCK_UNICODE":
                        ClientDictionary.unlockUnicode = parser.nextTextValue().toString();
                        break;
                    case "SETTINGS_UNICODE":
                        ClientDictionary.settingsUnicode = parser.nextTextValue().toString();
                        break;
                    case "ADD_UNICODE":
                        ClientDictionary.addUnicode = parser.nextTextValue().toString();
                        break;
                    case "RENT_UNICODE":
                        ClientDictionary.rentUnicode = parser.nextTextValue().toString();
                        break;
                    case "TRAILER_UNICODE":
                        ClientDictionary.trailerUnicode = parser.nextTextValue().toString();
                        break;
                    case "AUDIO_UNICODE":
                        ClientDictionary.audioUnicode = parser.nextTextValue().toString();
                        break;
                    case "FAVORITE_UNICODE_ADD":
                        ClientDictionary.favoriteAddUnicode = parser.nextTextValue().toString();
                        break;
                    case "FAVORITE_UNICODE_REMOVE":
                        ClientDictionary.favoriteRemoveUnicode = parser.nextTextValue().toString();
                        break;
                }
            }
        }
    }


    protected void parseBusinessRules( JsonParser parser, JsonStreamContext context, ConfigurationModels.ConfigurationItem item)
            throws IOException {
        try {
            for (; ; ) {
                JsonToken token = parser.nextToken();
                if (token == null || token == NOT_AVAILABLE) {
                    throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                }

                // The first END_OBJECT at any depth ends the loop, so a nested object inside the
                // business rules stops reading early; the context check in the second clause adds
                // nothing.
                if (token == END_OBJECT || (token == END_OBJECT && parser.getParsingContext().equals(context))) {
                    break;
                }

                if (token == FIELD_NAME) {
                    String name = parser.getCurrentName();
                    if ("businessRules".equals(name)) {
                        parser.nextToken();
                        parseDeviceRestrictions(parser, parser.getParsingContext().getParent(),item);
                    }
                }
            }
        } catch (IOException ex) {
        }
    }

    protected void parseBorderAndColors(JsonParser parser, JsonStreamContext context, ConfigurationModels.ConfigurationItem entry)
            throws IOException {
        UiConfigModel.ScreenSettings screenSettings = (UiConfigModel.ScreenSettings) entry;
        for ( ; ; ) {
            JsonToken token = parser.nextToken();
            if (token == null || token == NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            if (token == END_OBJECT && parser.getParsingContext().equals(context)) {
                break;
            }

            if (parser.getParsingContext().getParent().equals(context)) {
                if (token == FIELD_NAME) {
                    String name = parser.getCurrentName();
                    if ("iconColor".equals(name)) {
                        screenSettings.iconColor = parseColor(parser.nextTextValue());
                    } else if (name.equals("borderColor")) {
                        screenSettings.borderColor = parseColor(parser.nextTextValue());
                    } else if (name.equals("backgroundColor")) {
                        screenSettings.backgroundColor = parseColor(parser.nextTextValue());
                    } else if (name.equals("borderWidth")) {
                        // A non-integer value gives a width of 0.
                        screenSettings.borderWidth = parser.nextIntValue(0);
                    } else if (name.equals("textColor")) {
                        screenSettings.textColor = parseColor(parser.nextTextValue());
                    }
                }
            }
        }
    }

    protected void parseStartEndHeight( JsonParser parser, JsonStreamContext context, UiConfigModel.ScreenSettings screenSettings )
            throws IOException {
        for ( ; ; ) {
            JsonToken token = parser.nextToken();
            if (token == null || token == NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            if (token == END_OBJECT && parser.getParsingContext().equals(context)) {
                break;
            }
            if (parser.getParsingContext().getParent().equals(context)) {
                if (token == FIELD_NAME) {
                    String name = parser.getCurrentName();
                    if ("start".equals(name)) {
                        // Values are scaled by the client dimension scaling before storing; a
                        // missing or non-integer value is scaled from 0.
                        screenSettings.heightRange.start = ClientUiCommon.scaleIntDimension( parser.nextIntValue( 0 ) );
                        continue;
                    } else if ("end".equals(name)) {
                        screenSettings.heightRange.end = ClientUiCommon.scaleIntDimension( parser.nextIntValue( 0 ) );
                        continue;
                    } else if ("height".equals(name)) {
                        screenSettings.heightSpec.height = ClientUiCommon.scaleIntDimension( parser.nextIntValue( 0 ) );
                        continue;
                    }
                }
            }
        }
    }


    @Override protected void parseWithState( JsonParser parser, JsonStreamContext context, ConfigurationModels.ConfigurationItem entry,
                                             String userProfile )
            throws IOException {
        // While the configuration is locked the state fields are not read at all and the parser is
        // left at the start of the object for the caller to handle.
        if ( ! ClientUiCommon.isConfigLocked() ) {
            parseStateFields(parser, context, entry, userProfile);
        }
    }

    protected void parseBackground( JsonParser parser, JsonStreamContext context, UiConfigModel.ScreenSettings screenSettings )
            throws IOException {
        for ( ; ; ) {
            JsonToken token = parser.nextToken();
            if (token == null || token == NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            if (token == END_OBJECT && parser.getParsingContext().equals(context)) {
                break;
            }
            if (parser.getParsingContext().getParent().equals(context)) {
                if (token == FIELD_NAME) {
                    String name = parser.getCurrentName();
                    // The value token is read before the name is checked, so unmatched fields
                    // leave the parser on their value and the loop continues from there.
                    parser.nextToken();
                    if ("background".equals(name) ) {
                        // With no background style object to fill, the block is not parsed and its
                        // tokens are walked over by the outer loop instead.
                        if ( screenSettings.backgroundStyle != null ) {
                            parseStyleBlock(parser, parser.getParsingContext().getParent(), screenSettings.backgroundStyle,null);
                        }
                        continue;
                    }
                }
            }
        }
    }

}
