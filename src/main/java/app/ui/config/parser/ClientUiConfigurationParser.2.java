package app.ui.config.parser;

import android.graphics.Color;
import android.text.TextUtils;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.ClientConstants;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.ClientUiCommon.AspectRatio;
import com.cisco.veop.client.screens.ContentSections.ClassificationFilterDescriptor;
import com.cisco.veop.client.screens.ContentSections.ContentParams;
import com.cisco.veop.client.screens.ContentSections.ContentParams.ClickAction;
import com.cisco.veop.client.screens.ContentSections.ContentParams.LayoutType;
import com.cisco.veop.client.screens.ContentSections.ContentParams.ShapeType;
import com.cisco.veop.client.screens.ContentSections.GenreFilterDescriptor;
import com.cisco.veop.client.screens.ContentSections.ScreenType;
import com.cisco.veop.client.screens.ScreenBase;
import com.cisco.veop.client.screens.SettingsContentView.SettingOption;
import com.cisco.veop.client.screens.SettingsContentView.SettingsState;
import com.cisco.veop.client.widgets.NavigationBar.ContentMenuItem;
import com.cisco.veop.client.widgets.NavigationBar.CustomMenuItem;
import com.cisco.veop.client.widgets.NavigationBar.PageItem;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_ui.ui_configuration.BaseUiConfigParser;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.client.ui.config.parser.UiConfigModels.ScreenSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Decodes the UI configuration JSON into the classes used by the running client.
 */

public class ClientUiConfigurationParser extends BaseUiConfigParser {

    private class ClassificationWrapper {
        public String classification;
        public boolean expand;

        public ClassificationWrapper() {
            this.classification = "";
            this.expand = false;
        }
    }

    /**
     * Appends each recognised setting name from a string array to state.items in input order; the
     * parser must be positioned inside the array.
     */
    private void readSettings(JsonParser p, SettingsState state) throws IOException {
        JsonToken t;
        String label;

        // Reads until the END_ARRAY that closes the settings list; non-string entries are skipped
        // without descending, so a nested array's END_ARRAY would end the loop early.
        while (true) {
            t = p.nextToken();
            if (t == null || t == JsonToken.NOT_AVAILABLE) {
                // End of input before the closing bracket means the document is truncated, so
                // parsing stops with an error instead of looping forever.
                throw new JsonParseException("bad JSON", p.getCurrentLocation());
            }
            if (t == JsonToken.END_ARRAY) {
                break;
            }
            if (t != JsonToken.VALUE_STRING) {
                continue;
            }

            label = p.getText();
            // The second read returns the same text as the first; both leave label as the current
            // string token.
            label = p.getText();
            String label1 = label;
            // An empty label is left as is and matches no case, so it is skipped; matching is
            // case-insensitive for non-empty labels.
            if(!TextUtils.isEmpty(label1)) {
               label1 = label1.toUpperCase();
            }
            // Unknown labels fall through the switch and are ignored, and a repeated label adds
            // the same option again.
            switch ( label1) {
                case "AUDIO_LANGUAGE":
                    state.items.add( SettingOption.AUDIO_LANGUAGE);
                    break;
                case "SUBTITLE_LANGUAGE":
                    state.items.add( SettingOption.SUBTITLE_LANGUAGE);
                    break;
                case "PARENTAL_CONTROL":
                    state.items.add( SettingOption.PARENTAL_CONTROL);
                    break;
                case "ADULT_FILTER":
                    state.items.add( SettingOption.ADULT_FILTER);
                    break;
                case "PIN_MANAGEMENT":
                    state.items.add( SettingOption.PIN_MANAGEMENT);
                    break;
                case "RECOMMENDATIONS":
                    state.items.add( SettingOption.RECOMMENDATIONS);
                    break;
                case "UI_LANGUAGE":
                    state.items.add( SettingOption.UI_LANGUAGE);
                    break;
                // The JSON name differs from the enum name here, so this mapping cannot be
                // replaced by SettingOption.valueOf.
                case "VIDEO_PLAYBACK_QUALITY":
                    state.items.add( SettingOption.PLAYBACK_QUALITY);
                    break;
                case "SUBSCRIPTIONS":
                    state.items.add( SettingOption.SUBSCRIPTIONS);
                    break;
                case "MANAGE_SUBSCRIPTIONS":
                    state.items.add( SettingOption.MANAGE_SUBSCRIPTIONS);
                    break;
                case "REDEEM_VOUCHER":
                    state.items.add( SettingOption.REDEEM_VOUCHER);
                    break;
                case "PURCHASE_HISTORY":
                    state.items.add( SettingOption.PURCHASE_HISTORY);
                    break;
                case "CARDS":
                    state.items.add( SettingOption.CARDS);
                    break;
                case "MY_PROFILE":
                    state.items.add( SettingOption.MY_PROFILE);
                    break;
                case "AUX_HOUSEHOLD":
                    state.items.add( SettingOption.AUX_HOUSEHOLD);
                    break;
                case "DISK_SPACE":
                    // The configuration can list DISK_SPACE, but the app-wide flag still wins and
                    // drops it.
                    if(!AppConfig.disableDiskSpaceSetting) {
                        state.items.add( SettingOption.DISK_SPACE);
                    }
                    break;
                case "DOWNLOAD_WIFI":
                    state.items.add( SettingOption.DOWNLOAD_OVER_WIFI);
                    break;
                case "DOWNLOAD_QUALITY":
                    state.items.add( SettingOption.DOWNLOAD_QUALITY);
                    break;
                case "DEVICE_ID":
                    state.items.add( SettingOption.DEVICE_ID);
                    break;
                case "HOUSEHOLD_ID":
                    state.items.add( SettingOption.HOUSEHOLD_ID);
                    break;
                case "ACCOUNT_ID":
                    state.items.add( SettingOption.ACCOUNT_ID);
                    break;
                case "CLEAR_RECENTLY_WATCHED":
                    state.items.add( SettingOption.CLEAR_RECENTLY_WATCHED);
                    break;
                case "APPLICATION_VERSION":
                    state.items.add( SettingOption.APPLICATION_VERSION);
                    break;
            }
        }


    }

    /**
     * Reads the horizontal and vertical margins from the object whose context is d; only direct
     * fields of that object are read, deeper ones are skipped.
     */
    private void readMargins(JsonParser p, JsonStreamContext d, ScreenSettings screenSettings) throws IOException {
        JsonToken t;

        while (true) {
            t = p.nextToken();
            if (t == null || t == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", p.getCurrentLocation());
            }
            // Both the token and the context must match, so an END_OBJECT of a nested object does
            // not end the loop.
            if (t == JsonToken.END_OBJECT && p.getParsingContext().equals(d)) {
                break;
            }

            if (p.getParsingContext().getParent().equals(d) && t == JsonToken.FIELD_NAME) {
                 switch (p.getCurrentName()) {
                    case "horizontal":
                         // A missing or non-integer value falls back to the grid default rather
                         // than leaving the previous margin.
                         screenSettings.horizontalMargin = p.nextIntValue(ClientConstants.GridSizes.defaultHorizontalMargin());
                        break;
                    case "vertical":
                         // This is the last case, so the missing break does not cause
                         // fall-through.
                         screenSettings.verticalMargin = p.nextIntValue(ClientConstants.GridSizes.defaultVerticalMargin());
                }
            }
        }
    }

    /**
     * Builds a map from java.util.Calendar day numbers to background images from an object keyed
     * by weekday names in any letter case.
     */
    private void readWeekdayImages(JsonParser p, JsonStreamContext d, ScreenBase.BackgroundSettings backgroundSettings) throws IOException {
        JsonToken t;

        // The map is replaced on every call, so only the last weekdayImages object in the input
        // survives.
        backgroundSettings.weekdayImages = new HashMap<>();
        while (true) {
            t = p.nextToken();
            if (t == null || t == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", p.getCurrentLocation());
            }
            if (t == JsonToken.END_OBJECT && p.getParsingContext().equals(d)) {
                break;
            }

            if (t == JsonToken.FIELD_NAME) {
                // day numbers follow java.util.Calendar (Sunday = 1)
                int day = 5;
                switch (p.getCurrentName().toUpperCase()) {
                    case "MONDAY":
                        day = 2;
                        break;
                    case "THURSDAY":
                        break;
                    case "SUNDAY":
                        day = 1;
                        break;
                    case "SATURDAY":
                        day = 7;
                        break;
                    case "TUESDAY":
                        day = 3;
                        break;
                    case "WEDNESDAY":
                        day = 4;
                        break;
                    case "FRIDAY":
                        day = 6;
                        break;
                    default:
                        day = -1;
                        break;
                }
                if (day != -1) {
                    // Advances to the value of the day field; a non-string value yields a null or
                    // string-converted url from getValueAsString.
                    p.nextToken();
                    DmImage image = new DmImage();
                    image.url = p.getValueAsString();
                    // local files are looked up in the app's assets
                    if (!TextUtils.isEmpty(image.url) && image.url.length() > 6
                            && image.url.substring(0, 7).equals("file://") && image.url.indexOf("android_asset") == -1) {
                        image.url = new StringBuffer(image.url).insert(7, "/android_asset/").toString();
                    }
                    // The url is only null-checked above inside the asset test, so a null url from
                    // a non-string value throws here.
                    if (image.url.endsWith(".png")) {
                        image.mimeType = "image.png";
                    } else if (image.url.endsWith(".jpg")) {
                        image.mimeType = "image.jpg";
                    } else if (image.url.endsWith(".jpeg")) {
                        image.mimeType = "image.jpeg";
                    }
                    // A repeated day name replaces the earlier image for that day.
                    backgroundSettings.weekdayImages.put(day, image);
                }
            }
        }
    }

    /**
     * Fills curDescriptor from the fields of a section object with context d; unknown fields are
     * skipped token by token, and unrecognised string values leave the current descriptor value in
     * place.
     */
    private void readSection(JsonParser p, JsonStreamContext d, PageItem curMenuItem, MenuItemDescriptor curDescriptor) throws IOException {
        JsonToken t;

        while (true) {
            t = p.nextToken();
            if (t == null || t == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", p.getCurrentLocation());
            }
            if (t == JsonToken.END_OBJECT && p.getParsingContext().equals(d)) {
                break;
            }

            if (t == JsonToken.FIELD_NAME) {
                if ("displayType".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_STRING ) {
                        if("swimlane".equals(p.getValueAsString())) {
                            curDescriptor.layoutType = LayoutType.SWIMLANE;
                        } else if("heroBanner".equals(p.getValueAsString())) {
                            curDescriptor.layoutType = LayoutType.HERO_BANNER;
                        } else if("swimlane_taglist".equals(p.getValueAsString())) {
                            curDescriptor.layoutType = LayoutType.SWIMLANE_TAGLIST;
                        } else if("swimlane_vertical".equals(p.getValueAsString())) {
                            curDescriptor.layoutType = LayoutType.SWIMLANE_VERTICAL;
                        }
                    }
                } else if ("displayShape".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_STRING && "circular".equals(p.getValueAsString())) {
                        curDescriptor.shapeType = ShapeType.CIRCULAR;
                    }
                } else if ("resolution".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_STRING) {
                        if("16:9".equals(p.getValueAsString())) {
                            curDescriptor.resolution = AspectRatio.RESOLUTION_16_9.name();
                        } else if("2:3".equals(p.getValueAsString())) {
                            curDescriptor.resolution = AspectRatio.RESOLUTION_2_3.name();
                        }

                    }
                } else if ("isSortOptionHidden".equals(p.getCurrentName())) {
                    // Only a true value is stored, so false in the input never clears an earlier
                    // true.
                    p.nextToken();
                    if(p.getValueAsBoolean()) {
                        curDescriptor.sortOptionHidden = p.getValueAsBoolean();
                    }
                } else if ("showProgressBar".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_TRUE) {
                        curDescriptor.showProgressBar = p.getValueAsBoolean();
                    }
                } else if ("onClick".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_STRING) {
                        if("play".equals(p.getValueAsString())) {
                            curDescriptor.clickAction = ClickAction.PLAY;
                        } else {
                            curDescriptor.clickAction = ClickAction.DEFAULT;
                        }
                    }
                } else if ("playButtonVisibility".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_STRING) {
                        if("visible".equals(p.getValueAsString())) {
                            curDescriptor.playButtonVisibility = ClientUiCommon.Visibility.VISIBLE.name();
                        } else if("invisible".equals(p.getValueAsString())) {
                            curDescriptor.playButtonVisibility = ClientUiCommon.Visibility.INVISIBLE.name();
                        } else {
                            curDescriptor.playButtonVisibility = ClientUiCommon.Visibility.DEFAULT.name();
                        }
                    }
                } else if ("contents".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.START_ARRAY) {
                        // Passing the parent context makes readContents stop at the END_ARRAY of
                        // this contents array.
                        readContents(p, p.getParsingContext().getParent(), curDescriptor);
                    }
                } else if ("collapsable".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_STRING) {
                       // Only a string value such as "true" is accepted here; a JSON boolean token
                       // is ignored.
                       curDescriptor.setCollapsable(p.getValueAsBoolean());
                    }
                } else if ("id".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_STRING && !TextUtils.isEmpty(p.getText())) {
                        curDescriptor.id = p.getText();
                    }
                } else if ("source".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_STRING && !TextUtils.isEmpty(p.getText())) {
                        curDescriptor.source = p.getValueAsString();
                    }
                } else if ("filter".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.START_OBJECT) {
                        parseContentFilter(p, p.getParsingContext().getParent(), curDescriptor);
                    }
                } else if ("title".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.START_OBJECT) {
                        parseDictionary(p, curDescriptor);
                    }
                } else if ("iconPriority".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.START_ARRAY) {
                        addStringList(p, curDescriptor);
                    }
                } else if ("blurBackground".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_TRUE) {
                        curDescriptor.blurBackground = true;
                    }
                } else if ("blurEffectType".equals(p.getCurrentName())) {
                    // nextTextValue returns null for a non-string value, which would throw here.
                    if (p.nextTextValue().equals("none")) {
                        curDescriptor.blurEffectEnabled = false;
                    }
                } else if ("hideGenreText".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_TRUE) {
                        curDescriptor.hideGenreText = true;
                    }
                }
            }
        }
    }

    /**
     * Read the given array as a sequence of content screen items.
     */
    private void readItems(JsonParser p, JsonStreamContext d, ContentMenuItem menusection, List<ContentParams> classificationList) throws IOException {
        JsonToken t;

        if (menusection == null) {
            return;
        }

        // The list is cleared first, so it ends up holding only the items of this array.
        classificationList.clear();

        while (true) {
            t = p.nextToken();
            if (t == null || t == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", p.getCurrentLocation());
            }
            if (t == JsonToken.END_ARRAY && p.getParsingContext().equals(d)) {
                break;
            }

            // Direct array elements are plain strings; elements one level deeper are single-key
            // objects handled below.
            if (p.getParsingContext().getParent().equals(d)) {
                // this is a simple string enumerated value
                if (t == JsonToken.VALUE_STRING) {
                    ScreenType contentFilter = parseSectionContentFilter(menusection.section, p.getText());
                    // A custom filter takes its classification from the menu item, not from the
                    // string itself.
                    if (contentFilter == ScreenType.CUSTOM_CONTENT_FILTER && menusection instanceof CustomMenuItem) {
                        CustomMenuItem customItem = (CustomMenuItem) menusection;
                        ClassificationFilterDescriptor filter = new ClassificationFilterDescriptor(customItem.classification);
                        classificationList.add(filter);
                    } else if (contentFilter != null) {
                        classificationList.add(new ContentParams(contentFilter));
                    }
                }
            } else if (p.getParsingContext().getParent().getParent().equals(d) && t == JsonToken.START_OBJECT && p.nextToken() == JsonToken.FIELD_NAME) {
                String key = p.getCurrentName();
                if ("CLASSIFICATION".equals(key)) {
                    if (p.nextToken() == JsonToken.VALUE_STRING) {
                        classificationList.add(new ClassificationFilterDescriptor(p.getText()));
                    }
                } else if ("RECENTLY_VIEWED".equals(key)) {
                    if (p.nextToken() == JsonToken.START_OBJECT && p.nextToken() == JsonToken.FIELD_NAME && "topLevelGenre".equals(p.getCurrentName())) {
                        if (p.nextToken() == JsonToken.VALUE_STRING) {
                            ScreenType contentType = parseSectionContentFilter(menusection.section, key);
                            // A genre filter is added only when the section really maps
                            // RECENTLY_VIEWED to that screen type.
                            if (contentType == ScreenType.RECENTLY_VIEWED) {
                                classificationList.add(new GenreFilterDescriptor(p.getText()));
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Reads a contents array; classification and expand from all objects collect into one wrapper,
     * added once after the array ends so that later values override earlier ones.
     */
    private void readContents(JsonParser p, JsonStreamContext d, MenuItemDescriptor menuItemDescriptor) throws IOException {
        JsonToken t;
        ClassificationWrapper classificationWrapper = null;

        while (true) {
            t = p.nextToken();
            if (t == null || t == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", p.getCurrentLocation());
            }
            if (t == JsonToken.END_ARRAY && p.getParsingContext().equals(d)) {
                break;
            }

            // Only the first field of each object is read; further fields in the same object are
            // passed over.
            if (t == JsonToken.START_OBJECT && p.nextToken() == JsonToken.FIELD_NAME) {
                String label = p.getCurrentName();
                if ("classification".equals(label)) {
                    if (p.nextToken() == JsonToken.VALUE_STRING) {
                        if (classificationWrapper == null) {
                            classificationWrapper = new ClassificationWrapper();
                        }
                        classificationWrapper.classification = p.getValueAsString();
                    }
                } else if (p.getCurrentName().toUpperCase().equals("EXPAND")) {
                    // The wrapper is created even when expand is false, so an expand key alone
                    // still adds an empty classification entry.
                    if (classificationWrapper == null) {
                        classificationWrapper = new ClassificationWrapper();
                    }
                    if (p.nextToken() == JsonToken.VALUE_TRUE) {
                        classificationWrapper.expand = p.getValueAsBoolean();
                    }
                } else if ("predefinedItems".equals(label)) {
                    if (p.nextToken() == JsonToken.START_ARRAY) {
                        parseClassificationList(p, p.getParsingContext().getParent(), menuItemDescriptor);
                    }
                }
            }
        }

        // Nothing is added when no classification or expand key appeared.
        if (classificationWrapper != null) {
            // put the classification now if it exists
            menuItemDescriptor.children.add(classificationWrapper);
        }
    }

    /**
     * Reads numberOfLines, the android block and backgroundColor from the object with context d.
     */
    private void readItemStyle(JsonParser p, JsonStreamContext d, ScreenSettings screenSettings) throws IOException {
        JsonToken t;

        while (true) {
            t = p.nextToken();
            if (t == null || t == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", p.getCurrentLocation());
            }
            if (t == JsonToken.END_OBJECT && p.getParsingContext().equals(d)) {
                break;
            }

            if (p.getParsingContext().getParent().equals(d) && t == JsonToken.FIELD_NAME) {
                switch (p.getCurrentName()) {
                    case "numberOfLines":
                        screenSettings.numberOfLines = p.nextIntValue(ClientConstants.GridSizes.defaultNumberOfLines());
                        break;
                    case "android":
                        // Moves onto the android object's start so its context becomes the child
                        // of the current one, which readAndroidSettings uses as its end marker.
                        p.nextToken();
                        readAndroidSettings(p, p.getParsingContext().getParent(), screenSettings);
                        break;
                    case "backgroundColor": {
                        String color = p.nextTextValue();
                        Logger.debugMessage("pyn", "remote background color:" + color);
                        // Color.parseColor throws on a null or unrecognised color string, which
                        // aborts the whole parse.
                        screenSettings.backgroundColor = Color.parseColor(color);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reads only the cornerRadius field; a non-integer value falls back to the grid default.
     */
    private void readCornerRadius(JsonParser p, JsonStreamContext d, ScreenSettings screenSettings) throws IOException {
        JsonToken t;

        while (true) {
            t = p.nextToken();
            if (t == null || t == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", p.getCurrentLocation());
            }
            if (t == JsonToken.END_OBJECT && p.getParsingContext().equals(d)) {
                break;
            }

            if (p.getParsingContext().getParent().equals(d) && t == JsonToken.FIELD_NAME) {
                switch (p.getCurrentName()) {
                case "cornerRadius":
                    screenSettings.cornerRadius = p.nextIntValue(ClientConstants.GridSizes.defaultCornerRadius());
                    break;
                }
            }
        }
    }

    /**
     * Read an array of objects into the type image map of the supplied settings.
     */
    private void readObjectArray(JsonParser p, JsonStreamContext d, ScreenSettings screenSettings) throws IOException {
        JsonToken t = p.getCurrentToken();
        if (t != JsonToken.START_ARRAY) {
            return;
        }

        while(JsonToken.START_OBJECT == (t = p.nextToken())) {
            parseTypeImageMap(p, p.getParsingContext().getParent(), screenSettings.typeImageMap);
        }
    }

}
