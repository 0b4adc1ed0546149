package app.ui.config.parser;

import android.graphics.Color;
import android.text.TextUtils;
import com.cisco.veop.client.ClientUiCommon.ContentType;
import com.cisco.veop.client.ClientUiCommon.Direction;
import com.cisco.veop.client.ClientUiCommon.Orientation;
import com.cisco.veop.client.screens.ScreenBase;
import com.cisco.veop.client.screens.ScreenContent;
import com.cisco.veop.client.screens.ScreenContent.ScreenType;
import com.cisco.veop.client.screens.SettingsContentView.SettingsSection;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_ui.ui_configuration.BaseUiConfigParser;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels.ConfigurationItem;
import com.cisco.veop.sf_ui.ui_configuration.SwimlaneLayout;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.List;

public class ClientUiConfigurationParser extends BaseUiConfigParser {

    /**
     * Reads the forward and reverse guide day counts. Fields are only matched one level below
     * parent, so same-named keys inside nested objects are ignored. Missing or non-integer values
     * are stored as 0.
     */
    private void parseGuideGridDaysCount(JsonParser jsonParser, JsonStreamContext parent, UiConfigModel.ScreenSettings itemPosition) throws IOException {
        String fieldName;

        while (true) {
            JsonToken token = jsonParser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jsonParser.getCurrentLocation());

            } else if (token == JsonToken.END_OBJECT && jsonParser.getParsingContext().equals(parent)) {
                // return when reaching the END_OBJECT of this object
                return;

            } else if (jsonParser.getParsingContext().getParent().equals(parent) && token == JsonToken.FIELD_NAME) {
                fieldName = jsonParser.getCurrentName();

                if ("guideForwardGridDaysCount".equals(fieldName)) {
                    itemPosition.guideForwardDays = jsonParser.nextIntValue(0);
                    continue;
                }

                if ("guideReverseGridDaysCount".equals(fieldName)) {
                    itemPosition.guideReverseDays = jsonParser.nextIntValue(0);
                    continue;
                }
            }
        }
    }

    /**
     * Maps a television lane type name to a screen type. Matching is exact and case-sensitive, and
     * unknown names give null after a warning.
     */
    private ScreenType parseTelevisionContentType(String type) {
        ScreenType contentType;

        if ("PROMOTION".equals(type)) {
            contentType = ScreenType.TV_FEATURED;

        } else if ("FOR_YOU".equals(type)) {
            contentType = ScreenType.TV_FOR_YOU;

        } else if ("FAVORITE_CHANNELS".equals(type)) {
            contentType = ScreenType.FAVORITE_CHANNELS;

        } else if ("ON_AIR".equals(type)) {
            // "CHANNELS_FOR_GENRE" maps to this same screen type.
            contentType = ScreenType.TV_CHANNELS;

        } else if ("VOD_EDITOR".equals(type)) {
            contentType = ScreenType.TV_VOD_EDITOR;

        } else if ("VOD_FOR_YOU".equals(type)) {
            contentType = ScreenType.TV_STORE_FOR_YOU;

        } else if ("ON_AIR_BY_EVENT".equals(type)) {
            contentType = ScreenType.TV_ON_AIR;

        } else if ("RECENTLY_VIEWED_CHANNELS".equals(type)) {
            contentType = ScreenType.RECENTLY_VIEWED_CHANNELS;

        } else if ("WATCHLIST".equals(type)) {
            contentType = ScreenType.WATCHLIST;

        } else if ("RENTALS".equals(type)) {
            contentType = ScreenType.LIBRARY_RENTALS;

        } else if ("RECENTLY_VIEWED".equals(type)) {
            contentType = ScreenType.RECENTLY_VIEWED;

        } else if ("SL_AGG_RECOMMENDATION_PREFERENCE".equals(type)) {
            contentType = ScreenType.RECOMMENDATION_PREFERENCE;

        } else if ("SL_AGG_RECOMMENDATION_TOPLIST".equals(type)) {
            contentType = ScreenType.RECOMMENDATION_TOPLIST;

        } else if ("SL_AGG_RECOMMENDATION_GROUPINGS_BECAUSE_YOU_WATCHED_GENRE".equals(type)) {
            contentType = ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED;

        } else if ("SL_AGG_RECOMMENDATION_GROUPINGS_BECAUSE_YOU_WATCHED_CONTENT".equals(type)) {
            contentType = ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED_CONTENT;
        } else if ("RECORDINGS".equals(type)) {
            contentType = ScreenType.LIBRARY_RECORDINGS;
        } else if ("CHANNELS_FOR_GENRE".equals(type)) {
            contentType = ScreenType.TV_CHANNELS;
        } else if ("MYDOWNLOADS".equals(type)) {
            contentType = ScreenType.LIBRARY_MY_DOWNLOADS;
        } else {
            contentType = null;
            Logger.warningMessage("ClientUiConfigurationParser", "Unrecognized television content type: " + type);
        }

        return contentType;
    }

    /**
     * Reads colour fields into itemPosition. Fields that are not listed leave their current value
     * untouched.
     */
    private void parseColorScheme(JsonParser jsonParser, JsonStreamContext parent, UiConfigModel.ScreenSettings itemPosition) throws IOException {
        String fieldName;

        while (true) {
            JsonToken token = jsonParser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jsonParser.getCurrentLocation());

            } else if (token == JsonToken.END_OBJECT && jsonParser.getParsingContext().equals(parent)) {
                // return when reaching the END_OBJECT of this object
                return;

            } else if (jsonParser.getParsingContext().getParent().equals(parent) && token == JsonToken.FIELD_NAME) {
                fieldName = jsonParser.getCurrentName();

                if ("foregroundColor".equals(fieldName)) {
                    itemPosition.foregroundColor = parseColor(jsonParser.nextTextValue());
                    continue;
                }

                if ("backgroundColor".equals(fieldName)) {
                    itemPosition.backgroundColor = parseColor(jsonParser.nextTextValue());
                    continue;
                }

                if ("titleForegroundColor".equals(fieldName)) {
                    itemPosition.titleForegroundColor = parseColor(jsonParser.nextTextValue());
                    continue;
                }

                if ("selectedForegroundColor".equals(fieldName)) {
                    itemPosition.selectedForegroundColor = parseColor(jsonParser.nextTextValue());
                    continue;
                }

                if ("separatorColor".equals(fieldName)) {
                    itemPosition.separatorColor = parseColor(jsonParser.nextTextValue());
                    continue;
                }

                if ("checkmarkColor".equals(fieldName)) {
                    itemPosition.checkmarkColor = parseColor(jsonParser.nextTextValue());
                }
            }
        }
    }

    /**
     * Unknown or null values fall back to CUSTOM_SECTION without a warning, unlike the other
     * mappers, which return null.
     */
    private NavigationBar.CrumbtrailSection parseSectionType(String value) {
        NavigationBar.CrumbtrailSection type;

        if ("TELEVISION".equals(value)) {
            type = NavigationBar.CrumbtrailSection.TV;

        } else if ("LIBRARY".equals(value)) {
            type = NavigationBar.CrumbtrailSection.LIBRARY;

        } else if ("STORE".equals(value)) {
            type = NavigationBar.CrumbtrailSection.STORE;

        } else if ("GUIDE".equals(value)) {
            type = NavigationBar.CrumbtrailSection.GUIDE;

        } else if ("SETTINGS".equals(value)) {
            type = NavigationBar.CrumbtrailSection.SETTINGS;

        } else {
            type = NavigationBar.CrumbtrailSection.CUSTOM_SECTION;
        }

        return type;
    }

    /**
     * Reads a title style object. Bad "titleColor" strings make Color.parseColor throw
     * IllegalArgumentException, which is not caught here and so ends the whole parse.
     */
    private void parseTitleStyle(JsonParser jsonParser, JsonStreamContext parent, UiConfigModel.ScreenSettings itemPosition, SwimlaneLayout swimlanePosition) throws IOException {
        String fieldName;

        while (true) {
            JsonToken token = jsonParser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jsonParser.getCurrentLocation());

            } else if (token == JsonToken.END_OBJECT && jsonParser.getParsingContext().equals(parent)) {
                // return when reaching the END_OBJECT of this object
                return;

            } else if (jsonParser.getParsingContext().getParent().equals(parent) && token == JsonToken.FIELD_NAME) {
                fieldName = jsonParser.getCurrentName();

                if ("titleColor".equals(fieldName)) {
                    itemPosition.titleColor = Color.parseColor(jsonParser.nextTextValue());
                    continue;
                }

                if ("indicatorColors".equals(fieldName)) {
                    // Step onto the START_OBJECT so that its context's parent is the context of
                    // the "indicatorColors" field. When swimlanePosition is null the nested tokens
                    // are still consumed by this loop, and ignored because their context is deeper
                    // than parent.
                    jsonParser.nextToken();
                    if (swimlanePosition != null) {
                        parseIndicatorColors(jsonParser, jsonParser.getParsingContext().getParent(), swimlanePosition);
                    }
                }
            }
        }
    }

    /**
     * Only the "audioSubtitles" field is read; its nested object is handed to the colour scheme
     * reader with the field's own context as the end marker.
     */
    private void parseAudioSubtitles(JsonParser jsonParser, JsonStreamContext parent, UiConfigModel.ScreenSettings itemPosition) throws IOException {
        String fieldName;

        while (true) {
            JsonToken token = jsonParser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jsonParser.getCurrentLocation());

            } else if (token == JsonToken.END_OBJECT && jsonParser.getParsingContext().equals(parent)) {
                // return when reaching the END_OBJECT of this object
                return;

            } else if (jsonParser.getParsingContext().getParent().equals(parent) && token == JsonToken.FIELD_NAME) {
                fieldName = jsonParser.getCurrentName();

                if ("audioSubtitles".equals(fieldName)) {
                    jsonParser.nextToken();
                    parseColorScheme(jsonParser, jsonParser.getParsingContext().getParent(), itemPosition);
                }
            }
        }
    }

    private SettingsSection parseSettingsMenuType(String value) {
        SettingsSection section;

        if ("PREFERENCES".equals(value)) {
            section = SettingsSection.PREFERENCES;

        } else if ("DEVICE_MANAGEMENT".equals(value)) {
            section = SettingsSection.DEVICE_MANAGEMENT;

        } else if ("MY_DEVICES".equals(value)) {
            section = SettingsSection.MY_DEVICES;

        } else if ("MY_ACCOUNT".equals(value)) {
            section = SettingsSection.MY_ACCOUNT;

        } else if ("DATA_PRIVACY".equals(value)) {
            section = SettingsSection.DATA_PRIVACY;

        } else if ("INFORMATION".equals(value)) {
            section = SettingsSection.INFORMATION;

        } else if ("TERMS_AND_CONDITIONS".equals(value)) {
            section = SettingsSection.TERMS_AND_CONDITIONS;

        } else if ("HELP".equals(value) || "HELP_NET".equals(value) || "FAQ".equals(value)) {
            section = SettingsSection.HELP;

        } else if ("CONTACT".equals(value)) {
            section = SettingsSection.CONTACT;

        } else if ("LOGOUT".equals(value)) {
            // The config name "LOGOUT" maps to the SIGNOUT section.
            section = SettingsSection.SIGNOUT;

        } else if ("UI_LANGUAGE".equals(value)) {
            section = SettingsSection.UI_LANGUAGE;

        } else {
            section = null;
            Logger.warningMessage("ClientUiConfigurationParser", "Unrecognized settings menu type: " + value);
        }

        return section;
    }

    /**
     * Reads an array of lane flag strings. Matching ignores case, and unknown entries are skipped.
     * Flags are only ever set to true, never cleared. Returns at once when the current token is
     * not START_ARRAY.
     */
    private void parseLaneFlags(JsonParser parser, ConfigurationItem itemPosition) throws IOException {
        UiConfigModel.ScreenSettings settings = (UiConfigModel.ScreenSettings) itemPosition;

        if (parser.getCurrentToken() != JsonToken.START_ARRAY) {
            return;
        }

        while (true) {
            JsonToken token = parser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }

            if (token == JsonToken.END_ARRAY) {
                return;
            }

            if (token == JsonToken.VALUE_STRING) {
                String flag = parser.getText();

                if ("swimlane".equalsIgnoreCase(flag)) {
                    settings.swimlaneEnabled = true;

                } else if ("QUICK_AM".equalsIgnoreCase(flag)) {
                    settings.quickAmEnabled = true;
                }
            }
        }
    }

    /**
     * The ratio must match the exact string, so "16:9 " or "2.80:1" is unrecognised and gives
     * null.
     */
    private Orientation parseUiContentRatio(String value) {
        Orientation orientation;

        if ("2:3".equals(value)) {
            orientation = Orientation.ORIENTATION_PORTRAIT;

        } else if ("16:9".equals(value)) {
            orientation = Orientation.ORIENTATION_LANDSCAPE;

        } else if ("2.8:1".equals(value)) {
            orientation = Orientation.ORIENTATION_CLASSIFICATION;

        } else {
            orientation = null;
            Logger.warningMessage("ClientUiConfigurationParser", "Unrecognized ui content ratio type: " + value);
        }

        return orientation;
    }

    /**
     * Fills one option from a swimlane object. "id" sets the event type, and a CATCHUP type also
     * sets the catchup flag. "filter" and "imageMap" are only read when their value is an object;
     * other shapes are stepped over.
     */
    private void parseSwimlane(JsonParser jsonParser, JsonStreamContext parent, ScreenBase.ScreenOption option) throws IOException {
        JsonToken token;

        while (true) {
            token = jsonParser.nextToken();

            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jsonParser.getCurrentLocation());
            }

            if (token == JsonToken.END_OBJECT && jsonParser.getParsingContext().equals(parent)) {
                // return from function when at END_OBJECT of this object
                return;
            }

            final ScreenContent.ContentParams.LaneStyle contentKind = ScreenContent.ContentParams.LaneStyle.SWIMLANE;

            if (token == JsonToken.FIELD_NAME) {
                jsonParser.getCurrentName();

                if ("id".equals(jsonParser.getCurrentName())) {
                    // set type of content
                    if (jsonParser.nextToken() == JsonToken.VALUE_STRING && !TextUtils.isEmpty(jsonParser.getText())) {
                        ScreenBase.EventType eventType = com.cisco.veop.client.ClientUiCommon.parseEventsType(jsonParser.getText());
                        // The assignment stores the parsed type even when it is not CATCHUP. It
                        // also stores null when parseEventsType gives none, which later keeps the
                        // option out of the list.
                        if((option.type = eventType) == ScreenBase.EventType.CATCHUP) {
                            option.catchup = true;
                        }
                    }
                } else if ("filter".equals(jsonParser.getCurrentName())) {
                    // set filter for lane
                    if (jsonParser.nextToken() == JsonToken.START_OBJECT) {
                        parseSwimlaneOptions(jsonParser, jsonParser.getParsingContext().getParent(), option);
                    }

                } else if ("imageMap".equals(jsonParser.getCurrentName())) {
                    // set image map
                    if (jsonParser.nextToken() == JsonToken.START_OBJECT) {
                        readWeekdayImages(jsonParser, jsonParser.getParsingContext().getParent(), option);
                    }
                }
            }
        }
    }

    /**
     * Every string in the array is assigned the poster style. Non-string entries are skipped, and
     * a non-array value leaves settings unchanged.
     */
    private void parsePosterImageTypes(JsonParser jsonParser, ConfigurationItem itemPosition) throws IOException {
        UiConfigModel.ScreenSettings settings = (UiConfigModel.ScreenSettings) itemPosition;

        if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
            return;
        }

        final String style = com.cisco.veop.client.ClientUiCommon.PosterStyle.poster.name();

        String position;

        while (true) {
            JsonToken token = jsonParser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jsonParser.getCurrentLocation());
            }

            if (token == JsonToken.END_ARRAY) {
                return;
            }

            if (token == JsonToken.VALUE_STRING) {
                position = jsonParser.getText();
                assignSectionTitle(position, style, settings);
            }
        }
    }

    /**
     * Content-level names ("vodContent") and category names ("vod") map to different types; an
     * unknown value gives null.
     */
    private ContentType parseUiContentType(String value) {
        ContentType type;

        if ("vodContent".equals(value)) {
            type = ContentType.VOD_CONTENT;

        } else if ("vodShopContent".equals(value)) {
            type = ContentType.SHOP_CONTENT;

        } else if ("tvContent".equals(value)) {
            type = ContentType.TV_CONTENT;

        } else if ("dvrContent".equals(value)) {
            type = ContentType.DVR_CONTENT;

        } else if ("vod".equals(value)) {
            type = ContentType.VOD_CATEGORY;

        } else if ("shop".equals(value)) {
            type = ContentType.SHOP_CATEGORY;

        } else {
            type = null;
            Logger.warningMessage("ClientUiConfigurationParser", "Unrecognized ui content type: " + value);
        }

        return type;
    }

    /**
     * Collects one ScreenOption per object in the swimlane array. An option whose "id" did not
     * yield an event type is dropped, so the list can be shorter than the array.
     */
    private void parseSwimlanes(JsonParser jsonParser, JsonStreamContext parent, List<ScreenBase.ScreenOption> options) throws IOException {
        JsonToken token;

        while (true) {
            token = jsonParser.nextToken();

            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jsonParser.getCurrentLocation());
            }

            // At END_ARRAY the parsing context is already back at the array's container. Two
            // getParent() steps are therefore compared against parent, so only the closing bracket
            // of this array ends the loop.
            if (token == JsonToken.END_ARRAY && jsonParser.getParsingContext().getParent().getParent().equals(parent)) {
                return;
            }

            if (token == JsonToken.START_OBJECT) {
                ScreenBase.ScreenOption option = new ScreenBase.ScreenOption();
                parseSwimlane(jsonParser, jsonParser.getParsingContext().getParent(), option);
                if(option.getType() != null) {
                    options.add(option);
                }
            }
        }
    }

    /**
     * Only the lower-case names are accepted; anything else gives null and a warning.
     */
    private Direction parseZappingDirection(String value) {
        Direction direction;

        if ("natural".equals(value)) {
            direction = Direction.NATURAL;

        } else if ("reversed".equals(value)) {
            direction = Direction.REVERSED;

        } else {
            direction = null;
            Logger.warningMessage("ClientUiConfigurationParser", "Unrecognized ui zapping Direction: " + value);
        }

        return direction;
    }

    /**
     * Same as parsePosterImageTypes but with the regular style. When both lists name a position,
     * the list read later decides.
     */
    private void parseRegularImageTypes(JsonParser jsonParser, ConfigurationItem itemPosition) throws IOException {
        UiConfigModel.ScreenSettings settings = (UiConfigModel.ScreenSettings) itemPosition;

        if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
            return;
        }

        final String style = com.cisco.veop.client.ClientUiCommon.PosterStyle.regular.name();

        String position;

        while (true) {
            JsonToken token = jsonParser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jsonParser.getCurrentLocation());
            }

            if (token == JsonToken.END_ARRAY) {
                return;
            }

            if (token == JsonToken.VALUE_STRING) {
                position = jsonParser.getText();
                assignSectionTitle(position, style, settings);
            }
        }
    }

    /**
     * Reads an array of button state objects into the primary and secondary state lists. Reading
     * stops at the first element that is not an object, including the closing END_ARRAY. An empty
     * array reads nothing.
     */
    private void parseSubsections(JsonParser jsonParser, JsonStreamContext parent, UiConfigModel.ScreenSettings itemPosition) throws IOException {
        if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
            JsonToken token = jsonParser.nextToken();

            while (token == JsonToken.START_OBJECT && token != JsonToken.END_ARRAY) {
                parseButtonStates(jsonParser, jsonParser.getParsingContext().getParent(), itemPosition.primaryButtonStates, itemPosition.secondaryButtonStates);
                token = jsonParser.nextToken();
            }
        }
    }

    /**
     * Reads the search bar object. Unlike the sibling readers, this returns on any END_OBJECT
     * without checking the context, so the first nested object that closes also ends this method.
     */
    private void parseSearchBar(JsonParser jsonParser, JsonStreamContext parent, ConfigurationItem itemPosition) throws IOException {
        UiConfigModel.ScreenSettings settings = (UiConfigModel.ScreenSettings) itemPosition;

        String fieldName;
        while (true) {
            JsonToken token = jsonParser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jsonParser.getCurrentLocation());
            } else if (token == JsonToken.END_OBJECT) {
                // return when reaching the END_OBJECT of this object
                return;
            } else if (token == JsonToken.FIELD_NAME) {
                fieldName = jsonParser.getCurrentName();

                if ("searchFieldHeight".equals(fieldName)) {
                    // Each size value is read by stepping a fixed number of tokens. On a tablet
                    // one step is taken before nextIntValue; otherwise two are taken. This means
                    // each device type reads a different token position. nextIntValue yields 0
                    // when the token it lands on is not an integer.
                    jsonParser.nextToken();
                    if(com.cisco.veop.client.ClientUiCommon.isTablet()) {
                        settings.searchFieldHeight = jsonParser.nextIntValue(0);
                    }
                    else {
                        jsonParser.nextToken();
                        settings.searchFieldHeight = jsonParser.nextIntValue(0);
                    }
                } else if ("cornerRadius".equals(fieldName)) {
                    // Same token stepping as "searchFieldHeight". The value is scaled to pixels
                    // after it is read, so a missing or non-integer value still becomes
                    // scaleToPixels(0).
                    jsonParser.nextToken();
                    if(com.cisco.veop.client.ClientUiCommon.isTablet()) {
                        settings.cornerRadius = com.cisco.veop.client.ClientUiCommon.scaleToPixels(jsonParser.nextIntValue(0));
                    }
                    else {
                        jsonParser.nextToken();
                        settings.cornerRadius = com.cisco.veop.client.ClientUiCommon.scaleToPixels(jsonParser.nextIntValue(0));
                    }
                } else if ("searchFieldTrailingSpace".equals(fieldName)) {

                } else if ("searchBorderWidth".equals(fieldName)) {

                } else if ("searchBar".equals(fieldName)) {
                    // parent is passed unchanged, not the nested context, so the colour reader
                    // checks for the end against this search bar's parent.
                    parseSearchBarColors(jsonParser, parent, itemPosition);
                }
            }
        }

    }
}
