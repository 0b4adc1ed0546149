package app.ui.config.parser;

import android.graphics.Color;
import com.cisco.veop.client.ClientConstants;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.screens.MainHubContentView;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_ui.ui_configuration.BackgroundColor;
import com.cisco.veop.sf_ui.ui_configuration.BaseUiConfigParser;
import com.cisco.veop.sf_ui.ui_configuration.ColorScheme;
import com.cisco.veop.sf_ui.ui_configuration.DeviceGroup;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

// Parses the client UI configuration: screen settings, theme colours, device restrictions and the
// mappings from configuration keys to content types and actions.
public class ClientUiConfigurationParser extends BaseUiConfigParser {

    /**
     * Builds a screen descriptor for the given id with both boolean flags false and the
     * description set to the empty string, so callers never see a null description.
     */
    private MainHubContentView.ClassificationFilterDescriptor newScreen(String id) {
        MainHubContentView.ClassificationFilterDescriptor result =
            new MainHubContentView.ClassificationFilterDescriptor(id, false, false);
        result.description = "";
        return result;
    }

    /**
     * Reads fields of the object whose context is passed in until that same object's END_OBJECT.
     * Only direct children are matched, because the parent of the current context must equal the
     * passed context. A missing or unparsable minAppVersion sets the setting to 0 rather than
     * failing the whole parse.
     */
    private void parseMinAppVersion(JsonParser parser, JsonStreamContext context, UiConfigModel.ScreenSettings settings) throws IOException {
        String fieldName = null;
        JsonToken token;
        do {
            token = parser.nextToken();
            // A null or NOT_AVAILABLE token means the input ended or stalled mid-object, so it is
            // reported as malformed rather than looping forever.
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            } else if (token == JsonToken.END_OBJECT && parser.getParsingContext().equals(context)) {
                return;
            } else if (parser.getParsingContext().getParent().equals(context) && token == JsonToken.FIELD_NAME) {
                fieldName = parser.getCurrentName();
                if (fieldName.equals("minAppVersion")) {
                    int minAppVersion = 0;
                    try {
                        // nextTextValue returns null when the value is not a JSON string, for
                        // example a bare number like 5. parseInt then throws, and the value falls
                        // back to 0.
                        minAppVersion = Integer.parseInt(parser.nextTextValue());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    settings.minAppVersion = minAppVersion;
                }
            }
        } while (true);
    }

    /**
     * Expects the parser to be positioned on START_ARRAY; otherwise nothing is read and no group
     * is added. Each field seen fills the same DeviceGroup, and that one group is appended exactly
     * once when the array or the enclosing object ends.
     */
    private void parseDeviceRestrictions(JsonParser parser, UiConfigModel.ScreenSettings settins,
                                         JsonStreamContext context) throws IOException {
        JsonToken token;
        String fieldName;

        DeviceGroup deviceGroup = new DeviceGroup();
        // A device entry is only stored when its os_versions array closes. A model with no
        // os_versions is therefore carried into the next entry and its model is overwritten.
        DeviceGroup.DeviceEntry device = new DeviceGroup.DeviceEntry();

        if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
            do {
                token = parser.nextToken();
                if (token == null || token == JsonToken.NOT_AVAILABLE) {
                    throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                } else if (token == JsonToken.END_ARRAY ||
                           token == JsonToken.END_OBJECT && parser.getParsingContext().equals(context)) {
                    // Reached on any END_ARRAY at this level, which normally means the outer
                    // restrictions array has closed. The inner arrays consume their own END_ARRAY
                    // tokens before control returns here.
                    settins.deviceGroups.add(deviceGroup);
                    return;
                } else if (token == JsonToken.FIELD_NAME) {
                    fieldName = parser.getCurrentName();
                    if ("name".equals(fieldName)) {
                        deviceGroup.name = parser.nextTextValue();
                    } else if ("devices".equals(fieldName) && parser.nextToken() == JsonToken.START_ARRAY) {

                        do {
                            token = parser.nextToken();
                            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                            } else if (token == JsonToken.END_ARRAY ||
                                       token == JsonToken.END_OBJECT && parser.getParsingContext().equals(context)) {
                                // Stops the devices loop either at the end of the devices array or
                                // if the enclosing object closes first. The outer loop then keeps
                                // reading the group's remaining fields.
                                break;
                            } else if (token == JsonToken.FIELD_NAME) {
                                fieldName = parser.getCurrentName();
                                if ("model".equals(fieldName)) {
                                    device.model = parser.nextTextValue();
                                } else if ("os_versions".equals(fieldName)) {
                                    // Collects only string elements; other value types inside
                                    // os_versions are skipped. The array's END_ARRAY commits the
                                    // device and starts a fresh entry.
                                    do {
                                        token = parser.nextToken();
                                        if (token == null || token == JsonToken.NOT_AVAILABLE) {
                                            throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                                        } else if (token == JsonToken.END_ARRAY) {
                                            deviceGroup.devices.add(device);
                                            device = new DeviceGroup.DeviceEntry();
                                            break;
                                        } else if (token == JsonToken.VALUE_STRING) {
                                            // The model is not reset here, so the model read
                                            // before os_versions is the one paired with these
                                            // versions.
                                            device.osVersions.add(parser.getText());
                                        }
                                    } while (true);
                                }
                            }
                        } while (true);
                    }
                }
            } while (true);
        }
    }

    /**
     * Maps a configuration key for the custom and IA sections to a screen type. Matching is
     * case-sensitive except for the DIC_ keys, which ignore case. Unknown or null input is logged
     * and yields null, so callers must handle null.
     */
    private MainHubContentView.ScreenType parseCustomContentType(String value) {
        if ("WATCHLIST".equals(value)) {
            return MainHubContentView.ScreenType.WATCHLIST;
        } else if ("RENTALS".equals(value)) {
            return MainHubContentView.ScreenType.LIBRARY_RENTALS;
        } else if ("VOD_CLASSIFICATIONS".equals(value)) {
            return MainHubContentView.ScreenType.CUSTOM_CONTENT_FILTER;
        } else if ("RECENTLY_VIEWED".equals(value)) {
            return MainHubContentView.ScreenType.RECENTLY_VIEWED;
        } else if ("ON_AIR_BY_EVENT".equals(value)) {
            return MainHubContentView.ScreenType.TV_ON_AIR;
        } else if ("CHANNELS_FOR_GENRE".equals(value)) {
            return MainHubContentView.ScreenType.TV_CHANNELS;
        } else if ("SL_AGG_RECOMMENDATION_PREFERENCE".equals(value)) {
            return MainHubContentView.ScreenType.RECOMMENDATION_PREFERENCE;
        } else if ("SL_AGG_RECOMMENDATION_TOPLIST".equals(value)) {
            return MainHubContentView.ScreenType.RECOMMENDATION_TOPLIST;
        } else if ("SL_AGG_RECOMMENDATION_GROUPINGS_BECAUSE_YOU_WATCHED_GENRE".equals(value)) {
            return MainHubContentView.ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED;
        } else if ("SL_AGG_RECOMMENDATION_GROUPINGS_BECAUSE_YOU_WATCHED_CONTENT".equals(value)) {
            return MainHubContentView.ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED_CONTENT;
        } else if ("SL_AGG_LIBRARY_RECENT_VIEWED".equals(value)) {
            return MainHubContentView.ScreenType.WATCH_AGAIN;
        } else if ("ON_AIR_BY_EVENT".equals(value)) {
            return MainHubContentView.ScreenType.TV_ON_AIR;
        } else if ("DIC_RECENT_SEARCH".equalsIgnoreCase(value)) {
            return MainHubContentView.ScreenType.RECENT_SEARCH;
        } else if ("DIC_TRENDING_SEARCH".equalsIgnoreCase(value)) {
            return MainHubContentView.ScreenType.TRENDING_SEARCH;
        } else if ("DIC_POPULAR_SEARCH".equalsIgnoreCase(value)) {
            return MainHubContentView.ScreenType.POPULAR_SEARCH;
        } else if ("DIC_SEARCH_FILTER_TV".equalsIgnoreCase(value)) {
            return MainHubContentView.ScreenType.TV;
        } else if ("DIC_SEARCH_FILTER_STORE".equalsIgnoreCase(value)) {
            return MainHubContentView.ScreenType.STORE;
        } else if ("DIC_SEARCH_FILTER_LIBRARY".equalsIgnoreCase(value)) {
            return MainHubContentView.ScreenType.LIBRARY;
        } else if ("DIC_SEARCH_FILTER_CATCHUP".equalsIgnoreCase(value)) {
            return MainHubContentView.ScreenType.CATCHUP;
        } else if ("MYDOWNLOADS".equals(value)) {
            return MainHubContentView.ScreenType.LIBRARY_MY_DOWNLOADS;
        } else if ("VOD_EDITOR".equals(value)) {
            return MainHubContentView.ScreenType.TV_VOD_EDITOR;
        } else {
            Logger.warningMessage("ClientUiConfigurationParser", "Unrecognized custom content type: " + value);
            return null;
        }
    }

    /**
     * Library-section mapping. The same key can map differently than in the store or custom maps,
     * for example FOR_YOU gives TV_FOR_YOU here. Unknown input is logged and returns null.
     */
    private MainHubContentView.ScreenType parseLibraryContentType(String value) {
        if ("MOVIES_AND_SHOW".equals(value)) {
            return MainHubContentView.ScreenType.LIBRARY_MOVIES_AND_SHOWS_RECORDINGS;
        } else if ("NEXT_TO_SEE".equals(value)) {
            return MainHubContentView.ScreenType.LIBRARY_NEXT_TO_SEE_RECORDINGS;
        } else if ("SERIES_RECORDINGS".equals(value)) {
            return MainHubContentView.ScreenType.LIBRARY_SERIES_RECORDINGS;
        } else if ("MANAGE_RECORDINGS".equals(value)) {
            return MainHubContentView.ScreenType.LIBRARY_MANAGE_RECORDINGS;
        } else if ("RECORDINGS".equals(value)) {
            return MainHubContentView.ScreenType.LIBRARY_RECORDINGS;
        } else if ("BOOKINGS".equals(value)) {
            return MainHubContentView.ScreenType.LIBRARY_BOOKINGS;
        } else if ("RENTALS".equals(value)) {
            return MainHubContentView.ScreenType.LIBRARY_RENTALS;
        } else if ("WATCHLIST".equals(value)) {
            return MainHubContentView.ScreenType.WATCHLIST;
        } else if ("RECENTLY_VIEWED".equals(value)) {
            return MainHubContentView.ScreenType.RECENTLY_VIEWED;
        } else if ("FAVORITE_CHANNELS".equals(value)) {
            return MainHubContentView.ScreenType.FAVORITE_CHANNELS;
        } else if ("CHANNELS_FOR_GENRE".equals(value)) {
            return MainHubContentView.ScreenType.TV_CHANNELS;
        } else if ("MYDOWNLOADS".equals(value)) {
            return MainHubContentView.ScreenType.LIBRARY_MY_DOWNLOADS;
        } else if ("FOR_YOU".equals(value)) {
            return MainHubContentView.ScreenType.TV_FOR_YOU;
        } else {
            Logger.warningMessage("ClientUiConfigurationParser", "Unrecognized library content type: " + value);
            return null;
        }
    }

    /**
     * Store-section mapping. Here VOD_CLASSIFICATIONS gives STORE_VOD_CLASSIFICATIONS, where the
     * custom map gives CUSTOM_CONTENT_FILTER. Unknown input returns null.
     */
    private MainHubContentView.ScreenType parseStoreContentType(String value) {
        if ("WATCHLIST".equals(value)) {
            return MainHubContentView.ScreenType.WATCHLIST;
        } else if ("FOR_YOU".equals(value)) {
            return MainHubContentView.ScreenType.STORE_FOR_YOU;
        } else if ("RENTALS".equals(value)) {
            return MainHubContentView.ScreenType.LIBRARY_RENTALS;
        } else if ("VOD_CLASSIFICATIONS".equals(value)) {
            return MainHubContentView.ScreenType.STORE_VOD_CLASSIFICATIONS;
        } else if ("RECENTLY_VIEWED".equals(value)) {
            return MainHubContentView.ScreenType.RECENTLY_VIEWED;
        } else if ("CHANNELS_FOR_GENRE".equals(value)) {
            return MainHubContentView.ScreenType.TV_CHANNELS;
        } else {
            Logger.warningMessage("ClientUiConfigurationParser", "Unrecognized store content type: " + value);
            return null;
        }
    }

    /**
     * Chooses the section by the menu item's id. Any id other than the three listed falls through
     * to IA_SECTION, which uses the custom-content mapping. hubCatchUp is also routed to the
     * custom mapping, through CUSTOM_SECTION.
     */
    private MainHubContentView.ScreenType parseHubContentFilter(NavigationBar.ContentMenuItem menuItem, String filter) {

        if ("hubHome".equals(menuItem.id)) {
            return parseSectionContentFilter(NavigationBar.CrumbtrailSection.TV, filter);
        } else if ("hubLibrary".equals(menuItem.id)) {
            return parseSectionContentFilter(NavigationBar.CrumbtrailSection.LIBRARY, filter);
        } else if ("hubCatchUp".equals(menuItem.id)) {
            return parseSectionContentFilter(NavigationBar.CrumbtrailSection.CUSTOM_SECTION, filter);
        } else {
            return parseSectionContentFilter(NavigationBar.CrumbtrailSection.IA_SECTION, filter);
        }
    }

    /**
     * Dispatches a filter string to the mapping for its section. Sections without a mapping are
     * logged and return null, the same result as an unrecognized filter.
     */
    private MainHubContentView.ScreenType parseSectionContentFilter(NavigationBar.CrumbtrailSection section,
                                                                    String filter) {
        MainHubContentView.ScreenType screenType = null;
        switch (section) {
            case TV:
                screenType = parseTelevisionContentType(filter);
                break;
            case LIBRARY:
                screenType = parseLibraryContentType(filter);
                break;
            case STORE:
                screenType = parseStoreContentType(filter);
                break;
            case IA_SECTION:
            case CUSTOM_SECTION:
                screenType = parseCustomContentType(filter);
                break;
            default:
                Logger.warningMessage("ClientUiConfigurationParser",
                                      "Main section: " + section.name() + ", does not support content filter configuration: " + filter);
                break;
        }

        return screenType;
    }

    /**
     * Reads horizontal and vertical item sizes from the given object. If the value is not an
     * integer, nextIntValue returns the supplied default instead of failing. Unknown fields are
     * skipped.
     */
    private void parseItemSize(JsonParser parser, JsonStreamContext context, UiConfigModel.ScreenSettings settings)
    throws IOException {
        String fieldName;
        do {
            JsonToken token = parser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            } else if (token == JsonToken.END_OBJECT && parser.getParsingContext().equals(context)) {
                return;
            } else if (parser.getParsingContext().getParent().equals(context) && token == JsonToken.FIELD_NAME) {
                fieldName = parser.getCurrentName();
                switch (fieldName) {
                    case "horizontal":
                        settings.horizontalSize = parser.nextIntValue(ClientConstants.ItemSize.defaultHorizontal());
                        break;
                    case "vertical":
                        settings.verticalSize = parser.nextIntValue(ClientConstants.ItemSize.defaultVertical());
                        break;
                }
            }
        } while (true);
    }

    /**
     * Reads theme colour entries of the given object. After each field name the parser is advanced
     * onto the value, so nested parsers receive the value's own context as the parent of the
     * current one.
     */
    private void parseThemeColors(JsonParser parser, JsonStreamContext context, UiConfigModel.ScreenSettings settings)
    throws IOException {
        String fieldName;
        JsonToken token;
        do {
            token = parser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            } else if (token == JsonToken.END_OBJECT && parser.getParsingContext().equals(context)) {
                return;
            } else if (parser.getParsingContext().getParent().equals(context)) {
                if (token == JsonToken.FIELD_NAME) {
                    fieldName = parser.getCurrentName();
                    // This advance is required before each branch below. For scalar fields it
                    // places the parser on the value itself, which is why
                    // channelCellSeparatorBackgroundColor reads getValueAsString directly.
                    parser.nextToken();
                    if ("progIndicatorBackgroundGradient".equals(fieldName)) {
                        parseBackgroundColor(parser, parser.getParsingContext().getParent(), settings.progressIndicatorGradient,
                                                 null);
                    } else if ("gridCellBackgroundGradient".equals(fieldName)) {
                        parseBackgroundColor(parser, parser.getParsingContext().getParent(), settings.gridCellGradient, null);
                    } else if ("gridCellCurrentBackgroundGradient".equals(fieldName)) {
                        parseBackgroundColor(parser, parser.getParsingContext().getParent(), settings.gridCellCurrentGradient,
                                                 null);
                    } else if ("gridCellCurrentUnSubscribeBackgroundGradient".equals(fieldName)) {
                        parseBackgroundColor(parser, parser.getParsingContext().getParent(),
                                                 settings.gridCellCurrentUnsubscribeGradient, null);
                    } else if ("channelCellBackgroundGradient".equals(fieldName)) {
                        parseBackgroundColor(parser, parser.getParsingContext().getParent(), settings.channelCellGradient, null);
                    } else if ("gridCellTitleColors".equals(fieldName)) {
                        parseColorScheme(parser, parser.getParsingContext().getParent(),
                                            settings.gridCellTitleColors, null, null);

                    } else if ("gridCellIconColors".equals(fieldName)) {
                        parseColorScheme(parser, parser.getParsingContext().getParent(), settings.gridCellIconColors, null, null);
                    } else if ("channelCellNumberColors".equals(fieldName)) {
                        parseColorScheme(parser, parser.getParsingContext().getParent(), settings.channelCellNumberColors,
                                            null, null);
                    } else if ("channelCellIconColors".equals(fieldName)) {
                        parseColorScheme(parser, parser.getParsingContext().getParent(), settings.channelCellIconColors, null,
                                            null);
                    } else if ("guideSpinnerButtonTextColors".equals(fieldName)) {
                        parseColorScheme(parser, parser.getParsingContext().getParent(), settings.guideSpinnerButtonTextColors,
                                            null,
                                            null);
                    } else if ("guideDaysCount".equals(fieldName)) {
                        parseGuideGridDaysCount(parser, parser.getParsingContext().getParent(), settings);
                    } else if ("guideTimeSlotBackgroundGradient".equals(fieldName)) {
                        parseBackgroundColor(parser, parser.getParsingContext().getParent(), settings.guideTimeSlotGradient, null);
                    } else if ("timeHeaderTextColors".equals(fieldName)) {
                        parseColorScheme(parser, parser.getParsingContext().getParent(), settings.timeHeaderTextColors, null,
                                            null);
                    } else if ("backgroundGradient".equals(fieldName)) {
                        parseBackgroundColor(parser, parser.getParsingContext().getParent(), settings.backgroundGradient, null);
                    } else if ("gridCellSeparatorColors".equals(fieldName)) {
                        // The parser already sits on this object's START_OBJECT, so the next token
                        // is its first field. Only unfocusColor is honoured, and only when it
                        // comes first. Any remaining fields are then read by the outer loop, which
                        // ignores them because their parent context differs.
                        JsonToken valueToken = parser.nextToken();
                        String valueName = parser.getCurrentName();
                        if (valueToken == JsonToken.FIELD_NAME && valueName.equals("unfocusColor")) {
                            // Color.parseColor throws IllegalArgumentException on an unrecognized
                            // colour string, and this is not caught here, so a bad value aborts
                            // the parse.
                            settings.gridCellSeparatorColor = Color.parseColor(parser.nextTextValue());
                        }
                    } else if ("channelStripShadowGradient".equals(fieldName)) {
                        parseBackgroundColor(parser, parser.getParsingContext().getParent(),
                                                 settings.channelStripShadowGradient, null);
                    } else if ("channelCellSeparatorBackgroundColor".equals(fieldName)) {
                        settings.channelCellSeparatorColor = Color.parseColor(parser.getValueAsString());
                    }

                }
            }
        } while (true);
    }

    /**
     * Fills a button style from the given object. scheme and background may be null, and the
     * matching fields are then read past without being applied. cornerRadius is scaled through
     * ClientUiCommon and defaults to 2 before scaling when it is not an integer.
     */
    private void parseButtonStyle(JsonParser parser, JsonStreamContext context, ColorScheme scheme,
                                  BackgroundColor background, UiConfigModel.ScreenSettings settings) throws IOException {
        String fieldName;
        do {
            JsonToken token = parser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            } else if (token == JsonToken.END_OBJECT && parser.getParsingContext().equals(context)) {
                return;
            } else if (parser.getParsingContext().getParent().equals(context) && token == JsonToken.FIELD_NAME) {
                fieldName = parser.getCurrentName();
                if ("unfocusColor".equals(fieldName)) {
                    if (scheme != null) {
                        scheme.setUnfocusColor(parseColorValue(parser.nextTextValue()));
                    }
                } else if ("focusColor".equals(fieldName)) {
                    if (scheme != null) {
                        scheme.setFocusColor(parseColorValue(parser.nextTextValue()));
                    }
                } else if ("pressColor".equals(fieldName)) {
                    if (scheme != null) {
                        scheme.setPressColor(parseColorValue(parser.nextTextValue()));
                    }
                } else if ("background".equals(fieldName)) {
                    // Steps onto the background value even when background is null, so the parser
                    // stays aligned with the object's structure.
                    parser.nextToken();
                    if (background != null) {
                        parseBackgroundColor(parser, parser.getParsingContext().getParent(), background, null);
                    }
                } else if ("cornerRadius".equals(parser.getCurrentName())) {
                    settings.cornerRadius = ClientUiCommon.scaleIntDimension(parser.nextIntValue(2));
                }
            }
        } while (true);
    }

    /**
     * Maps an action key to an ActionType. Several keys can share one type; for example
     * BOOK_RECORDING and RECORD both give RECORD_EVENT. Unknown or null keys are logged and return
     * null.
     */
    private ScreenStateStore.ActionType parseAction(String action) {
        if ("PLAY".equals(action)) {
            return ScreenStateStore.ActionType.PLAY;
        } else if ("RESTART".equals(action)) {
            return ScreenStateStore.ActionType.RESTART;
        } else if ("RESUME".equals(action)) {
            return ScreenStateStore.ActionType.RESUME;
        } else if ("PLAY_TRAILER".equals(action)) {
            return ScreenStateStore.ActionType.TRAILER;
        } else if ("RESTART_LIVE".equals(action)) {
            return ScreenStateStore.ActionType.LIVE_RESTART;
        } else if ("BACK_TO_LIVE".equals(action)) {
            return ScreenStateStore.ActionType.LIVE_RESTART_RETURN_TO_LIVE;
        } else if ("WATCH".equals(action)) {
            return ScreenStateStore.ActionType.WATCH;
        } else if ("UNLOCK".equals(action)) {
            return ScreenStateStore.ActionType.UNLOCK;
        } else if ("RENT".equals(action)) {
            return ScreenStateStore.ActionType.RENT;
        } else if ("BOOK_RECORDING".equals(action)) {
            return ScreenStateStore.ActionType.RECORD_EVENT;
        } else if ("CANCEL_BOOKING".equals(action)) {
            return ScreenStateStore.ActionType.CANCEL_BOOKING;
        } else if ("DELETE_RECORDING".equals(action)) {
            return ScreenStateStore.ActionType.DELETE_RECORDING;
        } else if ("MANAGE_RECORDING".equals(action)) {
            return ScreenStateStore.ActionType.MANAGE_RECORDING;
        } else if ("RECORD".equals(action)) {
            return ScreenStateStore.ActionType.RECORD_EVENT;
        } else if ("RECORD_THIS_EPISODE".equals(action)) {
            return ScreenStateStore.ActionType.RECORD_EPISODE;
        } else if ("RECORD_SEASON".equals(action)) {
            return ScreenStateStore.ActionType.RECORD_SEASON;
        } else if ("RECORD_SERIES".equals(action)) {
            return ScreenStateStore.ActionType.RECORD_ALL_EPISODES;
        } else if ("CANCEL_EPISODE".equals(action)) {
            return ScreenStateStore.ActionType.CANCEL_EPISODE;
        } else if ("CANCEL_SEASON".equals(action)) {
            return ScreenStateStore.ActionType.CANCEL_SEASON;
        } else if ("DELETE_EPISODE".equals(action)) {
            return ScreenStateStore.ActionType.DELETE_EPISODE;
        } else if ("STOP_RECORDING".equals(action)) {
            return ScreenStateStore.ActionType.STOP_RECORDING;
        } else {
            Logger.warningMessage("ClientUiConfigurationParser", "Unrecognized action: " + action);
            return null;
        }
    }
}
