package app.ui.config.parser;

import android.text.TextUtils;

import app.ui.config.parser.ClientUiConfigurationProperties.ScreenSettings;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.screens.ScreenBase.ScreenOption;
import com.cisco.veop.client.screens.SettingsContentView.DeviceInfoItem;
import com.cisco.veop.client.screens.SettingsContentView.SettingValue;
import com.cisco.veop.client.screens.SettingsContentView.SettingsSection;
import com.cisco.veop.client.screens.SettingsContentView.SettingsState;
import com.cisco.veop.sf_ui.ui_configuration.BackgroundColor;
import com.cisco.veop.sf_ui.ui_configuration.BaseUiConfigParser;
import com.cisco.veop.sf_ui.ui_configuration.ColorScheme;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels.ConfigurationItem;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationTypes.ContentType;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Jackson streaming parser for the client UI configuration; each method consumes tokens from the
 * shared parser and stops at the end of the structure it was given, so the caller resumes on the
 * token after it.
 */
public class ClientUiConfigurationParser extends BaseUiConfigParser
{
    private static final String  LOG_TAG                   = "ClientUiConfigurationParser";
    /**
     * Keys are matched exactly and case-sensitively; "download" maps to ContentType.DNLD rather
     * than a same-named constant.
     */
    private HashMap<String, ContentType> contentTypesByKey = new HashMap<String, ContentType>()
                                                           {
                                                               {
                                                                   put("vod", ContentType.VOD);
                                                                   put("ltv", ContentType.LTV);
                                                                   put("cdvr", ContentType.CDVR);
                                                                   put("tstv", ContentType.TSTV);
                                                                   put("download", ContentType.DNLD);
                                                               }
                                                           };

    /**
     * Runs until the END_OBJECT whose context equals ctx, so ctx must be the context of the logos
     * object itself. Only field names directly inside that object are acted on; nested fields are
     * skipped. A logo key whose value is not an array is passed over without reading it.
     */
    private void parseLogos(JsonParser parser, ConfigurationItem result, JsonStreamContext ctx) throws IOException
    {
        ScreenSettings screenSettings = (ScreenSettings) result;
        while(true)
        {
            JsonToken token = parser.nextToken();
            // A null token means the input ended before the closing brace, so truncated JSON fails
            // here instead of looping forever.
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            if(token == JsonToken.END_OBJECT && parser.getParsingContext().equals(ctx))
                break;

            // Comparing the parent context with ctx keeps field names from nested objects, such as
            // those inside a logo array entry, from being mistaken for top-level keys.
            if(parser.getParsingContext().getParent().equals(ctx) && token == JsonToken.FIELD_NAME)
            {
                String fieldName = parser.getCurrentName();
                if("invertedLogo".equals(fieldName))
                {
                    if(parser.nextToken() == JsonToken.START_ARRAY)
                    {
                        parseInvertedImageTypes(parser, result);
                    }
                }
                else if("regularLogo".equals(fieldName))
                {
                    if(parser.nextToken() == JsonToken.START_ARRAY)
                    {
                        parseRegularImageTypes(parser, result);
                    }
                }
                else if("posterLogo".equals(fieldName))
                {
                    if(parser.nextToken() == JsonToken.START_ARRAY)
                    {
                        parsePosterImageTypes(parser, result);
                    }
                }
            }
        } 
    }

    /**
     * Reads one object and returns null when it holds neither "url" nor "external", so callers can
     * skip storing an empty entry. It stops at the first END_OBJECT of any depth, so the object
     * must not contain nested objects. Field names match case-insensitively.
     */
    private SettingValue parseUrlSource(JsonParser parser) throws IOException
    {
        SettingValue settingValue = null;
        while(true)
        {
            JsonToken token = parser.nextToken();
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            if(token == JsonToken.END_OBJECT)
                break;

            if(token == JsonToken.FIELD_NAME)
            {
                String fieldName = parser.getCurrentName();

                if("url".equalsIgnoreCase(fieldName))
                {
                    if(settingValue == null)
                        settingValue = new SettingValue();
                    parser.nextToken();
                    // A JSON null value gives a null url, which is stored as is.
                    String url = parser.getValueAsString();

                    // local file urls are redirected into the app's assets
                    if(!TextUtils.isEmpty(url) && (url.length() > 6) && url.substring(0, 7).equals("file://") && (url.indexOf("android_asset") == -1))
                    {
                        StringBuffer sb = new StringBuffer(url);
                        sb.insert(7, "/android_asset/");
                        url = sb.toString();
                    }
                    settingValue.setHeaderText(url);
                }
                else if("external".equalsIgnoreCase(fieldName))
                {
                    if(settingValue == null)
                        settingValue = new SettingValue();
                    parser.nextToken();
                    settingValue.setEnabled(parser.getBooleanValue());
                }
            }
        }
        return settingValue;
    }

    /**
     * Always replaces result.strings with a new list, so a value that is not an array leaves an
     * empty list rather than the old one. Non-string elements are ignored; the parser must already
     * be on START_ARRAY.
     */
    private void parseStringList(JsonParser parser, HubItem result) throws IOException
    {
        JsonToken token = parser.getCurrentToken();
        result.strings = new ArrayList<String>();
        if(token == JsonToken.START_ARRAY)
        {
            while(true)
            {
                token = parser.nextToken();
                if(token == null || token == JsonToken.NOT_AVAILABLE)
                    throw new JsonParseException("bad JSON", parser.getCurrentLocation());

                if(token == JsonToken.END_ARRAY)
                    break;

                if(token == JsonToken.VALUE_STRING)
                    result.strings.add(parser.getText());
            }
        }
    }
    
    /**
     * Expects the parser to be on START_ARRAY. Each recognised name only sets its flag to true;
     * nothing clears a flag, and unknown names are ignored without error.
     */
    private void parseSwimlaneTypes(JsonParser parser, ConfigurationItem result) throws IOException
    {
        ScreenSettings screenSettings = (ScreenSettings) result;
        JsonToken token = parser.getCurrentToken();
        
        if(token == JsonToken.START_ARRAY)
        {
            while(true)
            {
                token = parser.nextToken();
                if(token == null || token == JsonToken.NOT_AVAILABLE)
                    throw new JsonParseException("bad JSON", parser.getCurrentLocation());

                if(token == JsonToken.END_ARRAY)
                    break;

                if(token == JsonToken.VALUE_STRING)
                {
                    String type = parser.getText();
                    if("swimlane".equalsIgnoreCase(type))
                        screenSettings.hasSwimlane = true;
                    else if("ChannelPage".equalsIgnoreCase(type))
                        screenSettings.hasChannelPage = true;
                    else if("QUICK_AM".equalsIgnoreCase(type))
                        screenSettings.hasQuickAm = true;                    
                }
            }
        }
    }

    /**
     * Handles a link section in two shapes: "url"/"external" given directly in the section, or
     * named entries each holding a url object. Direct values are stored under
     * ClientUiCommon.DEFAULT_LINK_KEY, named entries under their own field name. A later entry
     * with the same key replaces the earlier one.
     */
    private void parseLinkSection(JsonParser parser, SettingsState settingsState) throws IOException
    {
        SettingValue settingValue;
        while(true)
        {
            JsonToken token = parser.nextToken();
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            if(token == JsonToken.END_OBJECT)
                break;
            
            if(token == JsonToken.FIELD_NAME)
            {
                String fieldName = parser.getCurrentName();
                if("url".equalsIgnoreCase(fieldName) || "external".equalsIgnoreCase(fieldName))
                {
                    // A new value is created for each direct field, so a repeated "url" or
                    // "external" replaces the whole default entry.
                    settingValue = new SettingValue();
                    parser.nextToken();
                    if("url".equalsIgnoreCase(fieldName))
                    {
                        String url = parser.getValueAsString();
                        if(!TextUtils.isEmpty(url) && (url.length() > 6) && url.substring(0, 7).equals("file://") && (url.indexOf("android_asset") == -1))
                        {
                            StringBuffer sb = new StringBuffer(url);
                            sb.insert(7, "/android_asset/");
                            url = sb.toString();
                        }
                        settingValue.setHeaderText(url);
                        // Assumes "external" directly follows "url". If any other field follows,
                        // its value token is consumed and ignored, so that field is lost.
                        parser.nextToken();
                        fieldName = parser.getCurrentName();
                        parser.nextToken();
                        if("external".equalsIgnoreCase(fieldName))
                        {
                            settingValue.setEnabled(parser.getBooleanValue());
                        }
                    }
                    else if("external".equalsIgnoreCase(fieldName))
                    {
                        settingValue.setEnabled(parser.getBooleanValue());
                        // Mirror case: "url" is only picked up if it directly follows "external".
                        // If another field follows, the parser is left on that field name, so the
                        // next loop pass reads its value token.
                        parser.nextToken();
                        fieldName = parser.getCurrentName();
                        if("url".equalsIgnoreCase(fieldName))
                        {
                            parser.nextToken();
                            String url = parser.getValueAsString();
                            if(!TextUtils.isEmpty(url) && (url.length() > 6) && url.substring(0, 7).equals("file://") && (url.indexOf("android_asset") == -1))
                            {
                                StringBuffer sb = new StringBuffer(url);
                                sb.insert(7, "/android_asset/");
                                url = sb.toString();
                            }
                            settingValue.setHeaderText(url);
                        }
                    }
                    // a link given directly in the section is stored under the common default key
                    fieldName = ClientUiCommon.DEFAULT_LINK_KEY;
                    if(settingValue != null)
                    {
                        if(settingsState.childSettings == null)
                            settingsState.childSettings = new HashMap<String, SettingValue>();

                        settingsState.childSettings.put(fieldName, settingValue);
                    }
                }
                else
                {
                    // Any other field is taken as a named link whose value must be an object
                    // readable by parseUrlSource; the loop in that method consumes the object's
                    // closing brace.
                    settingValue = parseUrlSource(parser);
                    if(settingValue != null)
                    {
                        if(settingsState.childSettings == null)
                            settingsState.childSettings = new HashMap<String, SettingValue>();

                        settingsState.childSettings.put(fieldName, settingValue);
                    }
                }
            }
        }
    }

    /**
     * The caller must pass the context of the options object, because the loop ends at the
     * END_OBJECT whose context equals ctx. Counts that are not integers are skipped and the
     * earlier value in result is kept.
     */
    private void parseSwimlaneOptions(JsonParser parser, JsonStreamContext ctx, ScreenOption result) throws IOException
    {
        while(true)
        {
            JsonToken token = parser.nextToken();
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            if(token == JsonToken.END_OBJECT && parser.getParsingContext().equals(ctx))
                break;

            if(token == JsonToken.FIELD_NAME)
            {
                String fieldName = parser.getCurrentName();
                if("collapse".equals(fieldName))
                {
                    parser.nextToken();
                    // Accepts booleans and anything Jackson can coerce; other values give false.
                    result.collapsed = parser.getValueAsBoolean();
                }
                else if("seeAllCount".equals(fieldName))
                {
                    if(parser.nextToken() == JsonToken.VALUE_NUMBER_INT)
                    {
                        result.seeAllCount = parser.getValueAsInt();
                    }
                }
                else if("noOfDays".equals(fieldName))
                {
                    if(parser.nextToken() == JsonToken.VALUE_NUMBER_INT)
                    {
                        result.noOfDays = parser.getValueAsInt();
                    }
                }
            }
        }
    }

    /**
     * Clears results first, so sections present in the output always come from this object only,
     * in document order. Unknown section names are skipped only at their field name; their value
     * tokens are still read by this loop.
     */
    private void parseSettingsSections(JsonParser parser, JsonStreamContext ctx, List<SettingsState> results, ScreenSettings screenSettings) throws IOException
    {
        results.clear();
        while(true)
        {
            JsonToken token = parser.nextToken();
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            if(token == JsonToken.END_OBJECT && parser.getParsingContext().equals(ctx))
                break;

            if(token == JsonToken.FIELD_NAME)
            {
                boolean parseItems = true;
                SettingsState settingsState = null;
                switch(parser.getCurrentName())
                {
                case "UI_LANGUAGE":
                    settingsState = new SettingsState(SettingsSection.UI_LANGUAGE);
                    break;
                case "PREFERENCES":
                    settingsState = new SettingsState(SettingsSection.PREFERENCES);
                    break;
                case "INFORMATION":
                    settingsState = new SettingsState(SettingsSection.INFORMATION);
                    break;

                // HELP and FAQ both map to the HELP section, so a config with both adds two HELP
                // entries.
                case "HELP":
                case "FAQ":
                    settingsState = new SettingsState(SettingsSection.HELP);
                    // Link sections are parsed immediately and must not go through
                    // parseSettingOptions, which would read past their closing brace.
                    parseItems = false;
                    parseLinkSection(parser, settingsState);
                    break;
                case "TERMS_AND_CONDITIONS":
                    settingsState = new SettingsState(SettingsSection.TERMS_AND_CONDITIONS);
                    parseItems = false;
                    parseLinkSection(parser, settingsState);
                    break;
                case "CONTACT":
                    settingsState = new SettingsState(SettingsSection.CONTACT);
                    break;
                case "LOGOUT":
                    settingsState = new SettingsState(SettingsSection.SIGNOUT);
                    break;
                case "DATA_PRIVACY":
                    settingsState = new SettingsState(SettingsSection.DATA_PRIVACY);
                    break;
                case "MY_ACCOUNT":
                    settingsState = new SettingsState(SettingsSection.MY_ACCOUNT);
                    break;
                case "MY_DEVICES":
                    settingsState = new SettingsState(SettingsSection.MY_DEVICES);
                    break;
                case "DEVICE_MANAGEMENT":
                    settingsState = new SettingsState(SettingsSection.DEVICE_MANAGEMENT);
                    break;
                default:
                    break;
                }
                if(settingsState != null)
                {
                    // The section is added before its items are parsed, so it stays in results
                    // even if item parsing later throws.
                    results.add(settingsState);
                    if(parseItems)
                        parseSettingOptions(parser, settingsState, screenSettings);
                }
            }
        }
    }

    /**
     * Only direct fields of the style object are read. maxItemsPerSwimlane is static, so the last
     * parsed screen sets it for every ScreenSettings. nextIntValue(0) gives 0 when the value is
     * not an integer.
     */
    private void parseSwimlaneStyle(JsonParser parser, JsonStreamContext ctx, ScreenSettings screenSettings) throws IOException
    {
        while(true)
        {
            JsonToken token = parser.nextToken();

            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            if(token == JsonToken.END_OBJECT && parser.getParsingContext().equals(ctx))
                break;

            if(parser.getParsingContext().getParent().equals(ctx))
            {
                if(token == JsonToken.FIELD_NAME)
                {
                    String fieldName = parser.getCurrentName();
                    if("maxNoOFItemsPerSwimlane".equals(fieldName))
                    {
                        ScreenSettings.maxItemsPerSwimlane = parser.nextIntValue(0);
                    }
                    else if("channelPageSwimlaneMaxItems".equals(fieldName))
                    {
                        screenSettings.channelPageMaxItems = parser.nextIntValue(0);
                    }
                    else if("backgroundColor".equals(fieldName))
                    {
                        // The focused colour is copied from the normal colour, so both states draw
                        // the same.
                        screenSettings.backgroundColor.setColor(parseColor(parser.nextTextValue()));
                        BackgroundColor backgroundColor = screenSettings.backgroundColor;
                        backgroundColor.setFocusedColor(backgroundColor.getColor());
                    }
                    else if("subtitlesTextColor".equals(fieldName))
                    {
                        screenSettings.subtitlesColor.setColor(parseColor(parser.nextTextValue()));
                        ColorScheme subtitlesColor = screenSettings.subtitlesColor;
                        subtitlesColor.setFocusedColor(subtitlesColor.getColor());
                    }
                    else if("titleColor".equals(fieldName))
                    {
                        screenSettings.titleColor = parseColor(parser.nextTextValue());
                    }
                    else if("seeAllTitlecolor".equals(fieldName))
                    {
                        screenSettings.seeAllTitleColor = parseColor(parser.nextTextValue());
                    }
                    else if("channelPosterBackgroundColor".equals(fieldName))
                    {
                        screenSettings.channelPosterBackgroundColor = parseColor(parser.nextTextValue());
                    }
                    else if("metadata".equals(fieldName))
                    {
                        parser.nextToken();
                        // After nextToken the parser sits inside the nested object, so the parent
                        // of that context is the one the helper receives.
                        readLayout(parser, parser.getParsingContext().getParent(), screenSettings);
                    }
                    else if("poster".equals(fieldName))
                    {
                        parser.nextToken();
                        readCornerRadius(parser, parser.getParsingContext().getParent(), screenSettings);
                    }
                    else if("itemSpacing".equals(fieldName))
                    {
                        parser.nextToken();
                        readMargins(parser, parser.getParsingContext().getParent(), screenSettings);
                    }
                    else if("fullContentItemSpacing".equals(fieldName))
                    {
                        parser.nextToken();
                        parseItemSize(parser, parser.getParsingContext().getParent(), screenSettings);
                    }
                    else if("cornerRadius".equals(fieldName))
                    {
                        // The radius is scaled before use; parseRoundingCorners then reads only
                        // the field directly after it.
                        int radius = ClientUiCommon.scaleIntDimension(parser.nextIntValue(0));
                        parseRoundingCorners(parser, parser.getParsingContext(), screenSettings, radius, screenSettings.roundingCorners);
                    }
                    else if("onClickAnimation".equals(fieldName))
                    {
                        parseRippleEffect(parser, parser.getParsingContext(), screenSettings);
                    }
                }
            }
        }
    }

    /**
     * Both day counts are read with nextIntValue(0), so a value that is not an integer sets 0
     * rather than keeping the old setting.
     */
    private void parseDayWindow(JsonParser parser, JsonStreamContext ctx, ScreenSettings screenSettings) throws IOException
    {
        while(true)
        {
            JsonToken token = parser.nextToken();

            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            if(token == JsonToken.END_OBJECT && parser.getParsingContext().equals(ctx))
                break;

            if(parser.getParsingContext().getParent().equals(ctx))
            {
                if(token == JsonToken.FIELD_NAME)
                {
                    String fieldName = parser.getCurrentName();
                    if("catchupDays".equals(fieldName))
                    {
                        screenSettings.catchupDays = parser.nextIntValue(0);
                    }
                    else if("futureDays".equals(fieldName))
                    {
                        screenSettings.futureDays = parser.nextIntValue(0);
                    }
                }
            }
        }
    }

    /**
     * Ends at the first END_OBJECT, so each helper must fully consume any nested object it opens.
     * DISK_SPACE is appended after every items list that is read, so it always comes last.
     */
    private void parseSettingOptions(JsonParser parser, SettingsState settingsState, ScreenSettings screenSettings) throws IOException
    {
        while(true)
        {
            JsonToken token = parser.nextToken();
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            if(token == JsonToken.END_OBJECT)
                break;

            if(token == JsonToken.FIELD_NAME)
            {
                String fieldName = parser.getCurrentName();
                if("items".equalsIgnoreCase(fieldName))
                {
                    readSettingItems(parser, settingsState);

                    if(AppConfig.SHOW_DISK_SPACE)
                        settingsState.items.add(DeviceInfoItem.DISK_SPACE);
                }
                else if("downloadQualityOptions".equalsIgnoreCase(fieldName))
                {
                    parseDownloadOptions2(parser, screenSettings);
                }
                else if("downloadOverNetworkOptions".equalsIgnoreCase(fieldName))
                {
                    parseDefaultOptions(parser, screenSettings);
                }
                else if("playBackQualityOptions".equalsIgnoreCase(fieldName))
                {
                    parsePlayBackOptions2(parser, screenSettings);
                }
                else if("android".equalsIgnoreCase(fieldName))
                {
                    // Only an "items" field that is the first field of the "android" object is
                    // read; any other first field stops this branch. The rest of that object is
                    // then walked by this loop, whose END_OBJECT check can end the section early.
                    if(parser.nextToken() == JsonToken.START_OBJECT)
                    {
                        if(parser.nextToken() == JsonToken.FIELD_NAME)
                        {
                            if("items".equalsIgnoreCase(parser.getCurrentName()))
                            {
                                readSettingItems(parser, settingsState);

                                if(AppConfig.SHOW_DISK_SPACE)
                                    settingsState.items.add(DeviceInfoItem.DISK_SPACE);
                            }
                        }
                    }
                }
                else if("external".equalsIgnoreCase(fieldName))
                {
                    // Only true is applied; false leaves the section's current enabled state.
                    if(parser.nextToken() == JsonToken.VALUE_TRUE)
                    {
                        settingsState.setEnabled(parser.getBooleanValue());
                    }
                }
            }
        }
    }

    /**
     * Array positions are 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; unknown names
     * are ignored. The same radius goes to every named corner, and corners not named keep their
     * values.
     */
    private void parseRoundingCorners(JsonParser parser, JsonStreamContext ctx, ScreenSettings screenSettings, int radius, int[] roundingCornerArray) throws IOException
    {
        // only the single field following the radius value is examined
        JsonToken token = parser.nextToken();
        if(token == null || token == JsonToken.NOT_AVAILABLE)
            throw new JsonParseException("bad JSON", parser.getCurrentLocation());

        if((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && parser.getParsingContext().equals(ctx))
            return;

        if(token == JsonToken.FIELD_NAME)
        {
            String fieldName = parser.getCurrentName();
            if("roundingCorners".equals(fieldName))
            {
                while(true)
                {
                    token = parser.nextToken();
                    if(token == null || token == JsonToken.NOT_AVAILABLE)
                        throw new JsonParseException("bad JSON", parser.getCurrentLocation());

                    // The array ends when its context equals ctx, so ctx must be the context of
                    // the roundingCorners array itself.
                    if(token == JsonToken.END_ARRAY && parser.getParsingContext().equals(ctx))
                        break;

                    if(token == JsonToken.VALUE_STRING)
                    {
                        String cornerKey = parser.getText();
                        switch(cornerKey)
                        {
                        case "TopRight":
                            roundingCornerArray[1] = radius;
                            break;
                        case "AllCorners":
                            roundingCornerArray[0] = radius;
                            roundingCornerArray[1] = radius;
                            roundingCornerArray[2] = radius;
                            roundingCornerArray[3] = radius;
                            break;
                        case "BottomLeft":
                            roundingCornerArray[3] = radius;
                            break;
                        case "TopLeft":
                            roundingCornerArray[0] = radius;
                            break;
                        case "BottomRight":
                            roundingCornerArray[2] = radius;
                            break;
                        default:
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only direct fields of the flags object are read. Boolean getters need a boolean token.
     */
    private void parseSwimlaneFlags(JsonParser parser, JsonStreamContext ctx, ConfigurationItem result) throws IOException
    {
        ScreenSettings screenSettings = (ScreenSettings) result;
        while(true)
        {
            JsonToken token = parser.nextToken();

            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());

            if(token == JsonToken.END_OBJECT && parser.getParsingContext().equals(ctx))
                break;

            if(parser.getParsingContext().getParent().equals(ctx))
            {
                if(token == JsonToken.FIELD_NAME)
                {
                    String fieldName = parser.getCurrentName();
                    if("swimlaneLogo".equals(fieldName))
                    {
                        parser.nextToken();
                        screenSettings.swimlaneLogo = parser.getBooleanValue();
                    }
                    else if("showChannelNameOnStatusBar".equals(fieldName))
                    {
                        parser.nextToken();
                        screenSettings.showChannelNameOnStatusBar = parser.getBooleanValue();
                    }
                    else if("showChannelLogoOnFullContent".equals(fieldName))
                    {
                        parser.nextToken();
                        screenSettings.showChannelLogoOnFullContent = parser.getBooleanValue();
                    }
                    else if("showChannelPosterBackground".equals(fieldName))
                    {
                        // nextTextValue still advances onto the value token, so getBooleanValue
                        // reads the flag as for the other fields.
                        parser.nextTextValue();
                        screenSettings.showChannelPosterBackground = parser.getBooleanValue();
                    }
                }
            }
        }
    }
}
