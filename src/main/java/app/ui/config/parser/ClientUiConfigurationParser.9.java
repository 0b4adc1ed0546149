package app.ui.config.parser;

import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.screens.SettingsContentView;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_ui.ui_configuration.BaseUiConfigParser;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;
import com.cisco.veop.sf_ui.ui_configuration.DeviceEntry;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// Turns a client UI configuration document into its screen settings and hub item models.
public class ClientUiConfigurationParser extends BaseUiConfigParser {
   
    /**
     * Reads an array of device objects into window.devices. If the current token is not
     * START_ARRAY, nothing is read and the parser is left where it was.
     */
    private void parseDeviceList(JsonParser parser, UiConfigModel.ScreenSettings window, JsonStreamContext analyticsName) throws IOException {
        DeviceEntry device = new DeviceEntry();
        // The caller must already have moved onto the array's opening token. This loop only reads
        // forward from there.
        if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
            while (true) {
                JsonToken token = parser.nextToken();
                // A null token means the input ended inside the array. NOT_AVAILABLE means a
                // non-blocking parser has no more data yet. Both are treated as malformed input,
                // not as an empty list.
                if (token == null || token == JsonToken.NOT_AVAILABLE) {
                    throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                } else if (token == JsonToken.END_ARRAY) {
                    break;
                }

                // A device is stored only when its closing brace is seen. For example,
                // [{"deviceModel":"x"},{}] stores two entries, the second with both fields unset.
                if (token == JsonToken.END_OBJECT) {
                    // end of a device object - store it, then start a new one
                    window.devices.add(device);
                    // A fresh entry is needed here because the stored object is held by reference.
                    // Reusing it would let the next device overwrite the one already added.
                    device = new DeviceEntry();
                }

                // Only these two keys are read. Any other field in a device object is skipped over
                // by the loop.
                if (token == JsonToken.FIELD_NAME) {
                    String name = parser.getCurrentName();
                    if ("deviceManufacturer".equals(name)) {
                        device.manufacturer = parser.nextTextValue();
                    } else if ("deviceModel".equals(name)) {
                        device.model = parser.nextTextValue();
                    }
                }
            }
        }
    }

    /**
     * Reads a seriesFilter array, starting just after its START_ARRAY. It stops at the END_ARRAY
     * whose context, two levels up, is p_log. The caller passes p_log as three levels above the
     * field's context.
     */
    private void parseSeriesFilter(JsonParser analyticsName, JsonStreamContext p_log, HubItem body) throws IOException {
        JsonToken token;

        while (true) {
            token = analyticsName.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", analyticsName.getCurrentLocation());
            } else if (token == JsonToken.END_ARRAY && analyticsName.getParsingContext().getParent().getParent().equals(p_log)) {
                // consumes the END_ARRAY
                break;
            }

            // keeps the text of the last token read
            String tempFilterText = analyticsName.getText();
            // This is overwritten on every token, so only the last value before the closing
            // bracket is kept. For example, ["a","b"] leaves seriesFilter as "b".
            body.seriesFilter = tempFilterText;
        }
    }
    
    /**
     * Fills a hub item from its object's fields until the END_OBJECT whose own context is p_log.
     * Closing braces of nested objects do not end the loop.
     */
    private void parseHubItemFields(JsonParser analyticsName, JsonStreamContext p_log, HubItem body) throws IOException {

        while (true) {
            JsonToken token = analyticsName.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", analyticsName.getCurrentLocation());
            } else if (token == JsonToken.END_OBJECT
                    && analyticsName.getParsingContext().equals(p_log)) {
                // consumes the END_OBJECT
                break;
            }
            
            // if there is a field name, we need to handle specific fields
            if (token == JsonToken.FIELD_NAME) {
                // For each key the value token is read first, and it is stored only if its type
                // matches. A value of another type is passed over and the field keeps its previous
                // value.
                if ("duration".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_NUMBER_INT) {
                        body.duration = analyticsName.getIntValue();
                    }
                } else if ("genreId".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.genreId = analyticsName.getValueAsString();
                    }
                } else if ("catchupOnly".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    // Only a literal true is stored, so a false in the document leaves catchupOnly
                    // at whatever it held before. The same holds for isPersonal, isAdult and
                    // isErotic.
                    if (token == JsonToken.VALUE_TRUE) {
                        body.catchupOnly = analyticsName.getValueAsBoolean();
                    }
                } else if ("source".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.source = analyticsName.getValueAsString();
                    }
                } else if ("limit".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_NUMBER_INT) {
                        body.limit = analyticsName.getIntValue();
                    }
                } else if ("historyCount".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if(token == JsonToken.VALUE_NUMBER_INT){
                        body.historyCount = analyticsName.getIntValue();
                    }
                } else if ("isPersonal".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_TRUE) {
                        body.personal = analyticsName.getValueAsBoolean();
                    }
                } else if ("isAdult".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_TRUE) {
                        body.adult = analyticsName.getValueAsBoolean();
                    }
                } else if ("isErotic".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_TRUE) {
                        body.erotic = analyticsName.getValueAsBoolean();
                    }
                } else if ("recommendationGenre".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.recommendationGenre = analyticsName.getValueAsString();
                    }
                } else if ("recommendationSubGenre".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.recommendationSubGenre = analyticsName.getValueAsString();
                    }
                } else if ("topLevelFilterTag".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.topLevelFilterTag = analyticsName.getValueAsString();
                    }
                } else if ("recommendationLimit".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_NUMBER_INT) {
                        body.recommendationLimit = analyticsName.getIntValue();
                    }
                } else if ("recommendationSource".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.recommendationSource = analyticsName.getValueAsString();
                    }
                } else if ("radioFilter".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.radioFilter = analyticsName.getValueAsString();
                    }
                } else if ("seeAllCount".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if(token == JsonToken.VALUE_NUMBER_INT){
                        body.seeAllCount = analyticsName.getValueAsInt();
                    }
                } else if ("recordingState".equals(analyticsName.getCurrentName())) {
                    // The three array-valued keys below step onto the START_ARRAY and hand off the
                    // context three levels above it. Each sub-parser measures its end against that
                    // context.
                    analyticsName.nextToken();
                    parseRecordingStates(analyticsName, analyticsName.getParsingContext().getParent().getParent().getParent(), body);
                } else if ("recordingContentState".equals(analyticsName.getCurrentName())) {
                    analyticsName.nextToken();
                    parseRecordingContentStates(analyticsName, analyticsName.getParsingContext().getParent().getParent().getParent(), body);
                } else if ("seriesFilter".equals(analyticsName.getCurrentName())) {
                    analyticsName.nextToken();
                    parseSeriesFilter(analyticsName, analyticsName.getParsingContext().getParent().getParent().getParent(), body);
                }else if ("offset".equals(analyticsName.getCurrentName())) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.VALUE_NUMBER_INT) {
                        body.offset = analyticsName.getValueAsInt();
                    }
                }else if ("sort".equals(analyticsName.getCurrentName())) {
                    // The value text is passed to parseSortType whatever its token type.
                    analyticsName.nextToken();
                    body.sort = ClientDictionary.parseSortType(analyticsName.getValueAsString());
                }


            }
        }

    }

    /**
     * Reads an array of settings objects into settingsItems. It stops at the END_ARRAY two context
     * levels below p_log.
     */
    private void parseSettingsList(JsonParser analyticsName, JsonStreamContext p_log, List<SettingsContentView.SettingsState> settingsItems, UiConfigModel.ScreenSettings window) throws IOException {
        JsonToken token;

        while (true) {
            token = analyticsName.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", analyticsName.getCurrentLocation());
            } else if (token == JsonToken.END_ARRAY && analyticsName.getParsingContext().getParent().getParent().equals(p_log)) {
                // consumes the END_ARRAY
                if (settingsItems != null && settingsItems.size() > 0) {
                    // This flag is only ever raised here, never cleared. A later empty list does
                    // not undo a non-empty one parsed earlier.
                    hasSettingsItems = true;
                }
                break;
            }

            if (token == JsonToken.START_OBJECT) {
                // Each element object is handed to parseSettingsItem with its parent context, so
                // the item parser knows which closing brace is its own.
                parseSettingsItem(analyticsName, analyticsName.getParsingContext().getParent(), settingsItems, window);
            }

        }
    }

    /**
     * Profile sections are read with the same field handling as state sections.
     */
    @Override
    protected void parseProfileConfiguration(JsonParser analyticsName, JsonStreamContext p_log, ConfigurationModels.ConfigurationItem body, String platformType) throws IOException {

        parseStateFields(analyticsName, p_log, body, platformType);
    }

    /**
     * Reads a title value, given as an object. The first field name decides the form: a dictionary
     * id, or a set of localized strings. Any other start token is ignored.
     */
    protected void parseTitleDictionary(JsonParser analyticsName, HubItem body) throws IOException {

        // dissect the dictionary entry
        JsonToken startToken = analyticsName.getCurrentToken();
        JsonToken token;
        if (startToken == JsonToken.START_OBJECT) {
            analyticsName.nextToken();
            String analyticsName2 = analyticsName.getCurrentName();
            // The key is matched case-insensitively, so "dictionaryId" and "DICTIONARYID" both
            // match.
            if (analyticsName2.toUpperCase().equals("DICTIONARYID")) {
                analyticsName.nextToken();
                body.dictionaryId = analyticsName.getText();
                // After the id's value, one more token is consumed. This assumes the id is the
                // object's only field.
                analyticsName.nextToken(); // consume the END_OBJECT token

            } else if(analyticsName2.toUpperCase().equals("LOC_STRINGS")) {
                // <LOC_STRINGS>
                if (startToken == JsonToken.START_OBJECT) {
                    // This replaces any earlier list, so titles from a previous LOC_STRINGS entry
                    // are dropped.
                    body.localizedTitles = new ArrayList<NavigationBar.LocalizedString>();
                    NavigationBar.LocalizedString nextOne;
                    while (true) {
                        token = analyticsName.nextToken();

                        if (token == null || token == JsonToken.NOT_AVAILABLE) {
                            throw new JsonParseException("bad JSON", analyticsName.getCurrentLocation());

                        } else if (token == JsonToken.END_ARRAY) {
                            // One extra token is read past the END_ARRAY before leaving.
                            analyticsName.nextToken();
                            break;
                        }
                        // Every field name inside becomes one key/value pair, in document order.
                        // For example, {"en":"Home","fr":"Accueil"} gives two entries.
                        if (token == JsonToken.FIELD_NAME) {
                            nextOne = new NavigationBar.LocalizedString();
                            String key = analyticsName.getText();
                            String value;
                            nextOne.key = key;
                            value = analyticsName.nextTextValue();
                            nextOne.value = value;
                            body.localizedTitles.add(nextOne);
                        }

                    }
                }

            }

        }
    }

    /**
     * Configuration items are delegated whole to the client-specific item parser.
     */
    @Override
    protected void parseConfigurationItem(JsonParser analyticsName, JsonStreamContext p_log, ConfigurationModels.ConfigurationItem body) throws IOException {

        parseClientConfigurationItem(analyticsName, p_log, body);
    }


    /**
     * Reads text-case settings up to the END_OBJECT whose context is p_log.
     */
    protected void parseTextCases(JsonParser analyticsName, JsonStreamContext p_log, UiConfigModel.ScreenSettings window) throws IOException {
        while (true) {
            JsonToken token = analyticsName.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", analyticsName.getCurrentLocation());
            } else if (token == JsonToken.END_OBJECT
                    && analyticsName.getParsingContext().equals(p_log)) {
                // consunes the END_OBJECT
                break;
            }

            // Only fields that are direct children of the section are matched. Keys with the same
            // names inside nested objects are ignored.
            if (analyticsName.getParsingContext().getParent().equals(p_log) && token == JsonToken.FIELD_NAME) {
                String analyticsName2 = analyticsName.getCurrentName();
                if ("defaultCase".equals(analyticsName2)) {
                    window.defaultCase.set(toTextCase(analyticsName.nextTextValue()));
                } else if ("mainMenuCase".equals(analyticsName2)) {
                    window.mainMenuCase.set(toTextCase(analyticsName.nextTextValue()));
                } else if ("backLabelCase".equals(analyticsName2)) {
                    window.backLabelCase.set(toTextCase(analyticsName.nextTextValue()));
                } else if ("popupTitleCase".equals(analyticsName2)) {
                    window.popupTitleCase.set(toTextCase(analyticsName.nextTextValue()));
                } else if ("popupMsgCase".equals(analyticsName2)) {
                    window.popupMsgCase.set(toTextCase(analyticsName.nextTextValue()));
                } else if ("eventTitleCase".equals(analyticsName2)) {
                    window.eventTitleCase.set(toTextCase(analyticsName.nextTextValue()));
                } else if ("editorialInfoCase".equals(analyticsName2)) {
                    window.editorialInfoCase.set(toTextCase(analyticsName.nextTextValue()));
                } else if ("buttonCase".equals(analyticsName2)) {
                    window.buttonCase.set(toTextCase(analyticsName.nextTextValue()));
                } else if ("swimlaneTitleCase".equals(analyticsName2)) {
                    window.swimlaneTitleCase.set(toTextCase(analyticsName.nextTextValue()));
                } else if ("actionButtonTitleCase".equals(analyticsName2)) {
                    window.actionButtonTitleCase.set(toTextCase(analyticsName.nextTextValue()));
                } else if ("statusBarTitleCase".equals(analyticsName2)) {
                    window.statusBarTitleCase.set(toTextCase(analyticsName.nextTextValue()));
                }

            }
        }

    }

    /**
     * Parses one screen-settings object up to its own END_OBJECT. Each recognised key is
     * dispatched to a section parser, with the key's parent context as that parser's end marker.
     */
    protected void parseScreenConfig(JsonParser analyticsName, JsonStreamContext p_log, ConfigurationModels.ConfigurationItem body, String platformType) throws IOException {

        UiConfigModel.ScreenSettings bodyScreen = (UiConfigModel.ScreenSettings)body;
        List<SettingsContentView.SettingsState> settingsItems;
        // The platform type is compared with the enum constant's string form. KIDS and GUEST get
        // their own settings lists, and every other value, including an unknown one, uses the
        // default list.
        if (platformType.equals(String.valueOf(ClientUiCommon.ProfileType.KIDS))) {
            settingsItems = bodyScreen.kidsSettingsItems;
        } else if (platformType.equals(String.valueOf(ClientUiCommon.ProfileType.GUEST))) {
            settingsItems = bodyScreen.guestSettingsItems;
        } else {
            settingsItems = bodyScreen.defaultSettingsItems;
        }

        while (true) {
            JsonToken token = analyticsName.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", analyticsName.getCurrentLocation());
            } else if (token == JsonToken.END_OBJECT
                    && analyticsName.getParsingContext().equals(p_log)) {
                // consunes the END_OBJECT
                body.parsed = true;
                // parsed is set on every exit of this method, including the nested calls made for
                // "global" and "hamburgerMenu".
                break;
            }

            // Field names inside nested objects are never matched here, because each nested
            // section is consumed by its own parser before this loop sees it again.
            if (analyticsName.getParsingContext().getParent().equals(p_log) && token == JsonToken.FIELD_NAME) {


                String analyticsName2 = analyticsName.getCurrentName();
                // expect that it will be unordered

                if ("global".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    // "global" is parsed recursively into the same settings object, so its values
                    // merge with, and can be overwritten by, keys that come later.
                    parseScreenConfig(analyticsName, analyticsName.getParsingContext().getParent(), body, platformType);
                } else if ("onFrame".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseFrame(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.frameTextStyle, bodyScreen.frameTextColors, bodyScreen.frameBackground, bodyScreen.frameLayout, bodyScreen.frameImage, bodyScreen.frameBorder, bodyScreen);
                } else if ("onDropDown".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseStyle(analyticsName, analyticsName.getParsingContext().getParent(), body);
                } else if ("onStatusBar".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseAppearance(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.statusBarTextStyle, null, bodyScreen.statusBarBackground);
                } else if ("onZapList".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseLayout(analyticsName, analyticsName.getParsingContext().getParent(), body);
                } else if ("heroBanner".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseTitleStyle(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen, bodyScreen.heroBanner);

                } else if ("showHeroBannerIndicator".equals(analyticsName2)) {
                    // The value is read directly from the token after the field name, with no
                    // separate advance.
                    bodyScreen.showHeroBannerIndicator = analyticsName.nextBooleanValue();
                } else if ("onBottomBar".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseAppearance(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.bottomBarTextStyle, null, bodyScreen.bottomBarBackground);
                } else if ("onTopBarMenu".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseAppearance(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.topBarMenuTextStyle, null, bodyScreen.topBarMenuBackground);
                } else if ("onPopup".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseButtonStyle(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.popupStyle, bodyScreen.popupColors, bodyScreen);
                } else if ("eventTime".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseTextAppearance(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.eventTimeStyle, bodyScreen.textColors, null, bodyScreen.textLayout, body, null,bodyScreen.textBackground);
                } else if ("showLiveNow".equals(analyticsName2)) {
                    // No token is consumed before this call, so the parser still stands on the
                    // field name when parseLiveNowFlag starts. The same applies to
                    // hamburgerHighlighter and hamburgerDividerOffset.
                    parseLiveNowFlag(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("onVideo".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseTextAppearance(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.videoStyle, bodyScreen.textColors, null, bodyScreen.textLayout, body, null,bodyScreen.textBackground);
                } else if ("logo".equals(analyticsName2)) {
                    // next token should be the start_object

                    token = analyticsName.nextToken();
                    // The image is parsed only when the value is an object. Any other value is
                    // left for the main loop to pass over.
                    if (token == JsonToken.START_OBJECT) {
                        parseImage(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.logo);

                    }

                } else if ("onSearch".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseSearchSection(analyticsName, analyticsName.getParsingContext().getParent(), body);

                } else if ("logoend".equals(analyticsName2)) {
                    // next token should be the start_object

                    token = analyticsName.nextToken();
                    if (token == JsonToken.START_OBJECT) {
                        parseImage(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.logoEnd);

                    }
                } else if ("statusbarPosition".equals(analyticsName2)) {
                    // next should be the start_object
                    token = analyticsName.nextToken();
                    if (token == JsonToken.START_OBJECT) {
                        parseStartEndHeight(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);

                    }
                } else if ("onStatusBarFoucsBackground".equals(analyticsName2)) {

                    // next should be the start_object
                    token = analyticsName.nextToken();
                    if (token == JsonToken.START_OBJECT) {
                        parseBackground(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);

                    }


                } else if ("font_config".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseFonts(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("progressBarMargins".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseInsets(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("menuConfiguration".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    // The settings list chosen from the platform type is passed in, so menu items
                    // land in the list for this profile.
                    parseMenuItems(analyticsName, analyticsName.getParsingContext().getParent(), body, settingsItems);
                } else if ("popupMenu".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parsePopupMenu(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.popupMenu);
                } else if ("navigationLine".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseTextStyle(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("buttonIcon".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseBorderAndColors(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("defaultPoster".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseAppearance(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.defaultPosterTextStyle, null, bodyScreen.defaultPosterBackground);
                } else if ("textCase".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseTextCases(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("actionItemsConfiguration".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    readInfoLayer(analyticsName, analyticsName.getParsingContext().getParent(), body);
                } else if ("content".equals(analyticsName2)) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.START_ARRAY) {
                        // Content is read only when given as an array.
                        readObjectArray(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                    }

                } else if ("gestures".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseZappingDirection(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.gestures);
                }
                // This second chain is separate from the one above, but no key appears in both
                // chains, so at most one branch runs per field.
                if ("hamburgerMenu".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    // The hamburger menu section is parsed with this same method, writing into the
                    // same settings object.
                    parseScreenConfig(analyticsName, analyticsName.getParsingContext().getParent(), body, platformType);
                } else if ("hamburgerBG".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseAppearance(analyticsName, analyticsName.getParsingContext().getParent(), null, null, bodyScreen.hamburgerBackground);
                } else if ("onHamburgerLogo".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseImage(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.hamburgerLogo);
                } else if ("onHamburgerLogoBG".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseAppearance(analyticsName, analyticsName.getParsingContext().getParent(), null, null, bodyScreen.hamburgerLogoBackground);
                } else if ("onHamburgerSettingsHeaderBG".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseAppearance(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.hamburgerSettingsHeaderTextStyle, null, bodyScreen.hamburgerSettingsHeaderBackground);
                } else if ("onHamburgerItem".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseAppearance(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.hamburgerItemTextStyle, null, bodyScreen.hamburgerItemBackground);
                } else if ("onHamburgerSelectedItem".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseAppearance(analyticsName, analyticsName.getParsingContext().getParent(), null, null, bodyScreen.hamburgerSelectedItemBackground);
                } else if ("onHamburgerSelectedItemStrip".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseAppearance(analyticsName, analyticsName.getParsingContext().getParent(), null, null, bodyScreen.hamburgerSelectedItemStripBackground);
                } else if ("swimlanes".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseSwimlaneStyle(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("channelPageConfig".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseDayWindow(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("guideConfiguration".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseThemeColors(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("hamburgerHighlighter".equals(analyticsName2)) {
                    parseBooleanFlag(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("hamburgerDividerOffset".equals(analyticsName2)) {
                    parseNumericOption(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if (analyticsName2.equals("divider")) {
                    String color = analyticsName.nextTextValue();
                    // The divider value must be a string. parseColor receives whatever
                    // nextTextValue returns.
                    bodyScreen.dividerColor = parseColor(color);
                } else if (analyticsName2.equals("settings")) {
                    analyticsName.nextToken();
                    readMenuRoot(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("actionMenuButtons".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseActionButtonStyle(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("actionButtons".equals(analyticsName2)) {
                    // we should have the subsections array
                    token = analyticsName.nextToken();
                    if (token == JsonToken.START_ARRAY) {
                        // Subsections are read only when the value is an array.
                        parseSubsections(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                    }

                } else if ("onActionMenu".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseReadMoreStyle(analyticsName, analyticsName.getParsingContext().getParent(), body);

                } else if ("menu".equals(analyticsName2)) {
                    analyticsName.nextToken();

                    // All four menu levels are cleared before parsing, so a repeated "menu" key
                    // does not keep entries from an earlier one. Only the primary menu is passed
                    // on; the others are filled, if at all, through bodyScreen.
                    bodyScreen.primaryMenu.reset();
                    bodyScreen.secondaryMenu.reset();
                    bodyScreen.tertiaryMenu.reset();
                    bodyScreen.quaternaryMenu.reset();

                    parseMenu(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen.primaryMenu, bodyScreen);

                } else if ("onChannelPage".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseChannelPage(analyticsName, analyticsName.getParsingContext().getParent(), body);

                } else if ("inbox".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseInbox(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("actionMenu".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parseActionMenu(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);
                } else if ("player".equals(analyticsName2)) {
                    analyticsName.nextToken();
                    parsePlayer(analyticsName, analyticsName.getParsingContext().getParent(), bodyScreen);

                } else if ("channelLogo".equals(analyticsName2)) {
                    token = analyticsName.nextToken();
                    if (token == JsonToken.START_OBJECT) {
                        // This call takes its arguments in a different order from the others, with
                        // the context last.
                        parseLogos(analyticsName, body, analyticsName.getParsingContext().getParent());
                    }
                }

            }
        }
    }

}
