package app.ui.config.parser;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import sdk.core.api.data.store.query.StoreQuery;
import app.json.decode.registry.NullImageParser;
import app.listeners.AppContext;
import app.ui.config.parser.UiConfigModel.ScreenSettings;
import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.ClientConstants;
import com.cisco.veop.client.ClientContentTypes;
import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.ClientUiCommon.AspectRatio;
import com.cisco.veop.client.ClientUiCommon.Direction;
import com.cisco.veop.client.ClientUiCommon.Orientation;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.analytics.tracking.AnalyticsFields;
import com.cisco.veop.client.model.SwimlaneDataModel;
import com.cisco.veop.client.screens.ContentModel;
import com.cisco.veop.client.screens.ContentSections.ClassificationFilterDescriptor;
import com.cisco.veop.client.screens.ContentSections.ContentParams.ClickAction;
import com.cisco.veop.client.screens.ContentSections.ContentParams.LayoutType;
import com.cisco.veop.client.screens.ContentSections.ContentParams;
import com.cisco.veop.client.screens.ContentSections.GenreFilterDescriptor;
import com.cisco.veop.client.screens.ContentSections.ContentParams.ShapeType;
import com.cisco.veop.client.screens.ContentScreen.ScreenType;
import com.cisco.veop.client.screens.ScreenBase.ScreenOption;
import com.cisco.veop.client.screens.ScreenBase;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.client.screens.SettingsContentView.DeviceInfoItem;
import com.cisco.veop.client.screens.SettingsContentView.SettingOption;
import com.cisco.veop.client.screens.SettingsContentView.SettingValue;
import com.cisco.veop.client.screens.SettingsContentView.SettingsSection;
import com.cisco.veop.client.screens.SettingsContentView.SettingsState;
import com.cisco.veop.client.screens.SettingsContentView;
import com.cisco.veop.client.widgets.NavigationBar.ContentMenuItem;
import com.cisco.veop.client.widgets.NavigationBar.CrumbtrailSection;
import com.cisco.veop.client.widgets.NavigationBar.CrumbtrailText;
import com.cisco.veop.client.widgets.NavigationBar.CustomMenuItem;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.dm.DmPlayBackQuality;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.cisco.veop.sf_sdk.dm.DmStoreClassificationList;
import com.cisco.veop.sf_sdk.dm.root_detect.ExcludedModel;
import com.cisco.veop.sf_sdk.dm.root_detect.Malwares;
import com.cisco.veop.sf_sdk.dm.root_detect.VersionRange;
import com.cisco.veop.sf_sdk.utils.LocaleManager;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_ui.ui_configuration.AspectConfig;
import com.cisco.veop.sf_ui.ui_configuration.BackgroundColor;
import com.cisco.veop.sf_ui.ui_configuration.BackgroundImage;
import com.cisco.veop.sf_ui.ui_configuration.BaseUiConfigParser;
import com.cisco.veop.sf_ui.ui_configuration.BoxStyle;
import com.cisco.veop.sf_ui.ui_configuration.ButtonState;
import com.cisco.veop.sf_ui.ui_configuration.ColorScheme;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels.ConfigurationItem;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationTypes.ContentType;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationTypes;
import com.cisco.veop.sf_ui.ui_configuration.ContentKind;
import com.cisco.veop.sf_ui.ui_configuration.DefaultOption;
import com.cisco.veop.sf_ui.ui_configuration.DeviceEntry;
import com.cisco.veop.sf_ui.ui_configuration.DeviceGroup;
import com.cisco.veop.sf_ui.ui_configuration.ShapeStyle;
import com.cisco.veop.sf_ui.ui_configuration.SwimlaneLayout;
import com.cisco.veop.sf_ui.ui_configuration.TextStyle;
import com.cisco.veop.sf_ui.ui_configuration.ThemeConfig.ThemeEntry;
import com.cisco.veop.sf_ui.ui_configuration.ThemeConfig;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;
import com.mobily.tv.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.fasterxml.jackson.core.JsonToken.*;

/**
 * Jackson streaming parser for the client UI configuration; each method consumes tokens from the
 * shared parser and stops at the end of the structure it was given, so the caller resumes on the
 * token after it.
 * <p>Client portion of the UI configuration JSON parser: it customizes the base parser by
 * overriding some of its methods, and turns a client UI configuration document into its screen
 * settings and hub item models. It reads sections, swimlanes, colour pairs, version flags and text
 * casing; screen settings, theme colours, device restrictions and the mappings from configuration
 * keys to content types and actions; menu, search, button, theme, gradient and classification
 * settings; header, tab bar, hub link, settings, list and swimlane sections; style items, fonts,
 * string lists, text blocks, zapping directions and playback options; screen states, icons,
 * colours and sizes.</p>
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
                        parseStringList(parser, result);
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
                        screenSettings.swimlaneBackground.setColor(parseColor(parser.nextTextValue()));
                        BackgroundColor backgroundColor = screenSettings.swimlaneBackground;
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
                        readItemStyle(parser, parser.getParsingContext().getParent(), screenSettings);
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
                    readSettings(parser, settingsState);

                    if(AppConfig.SHOW_DISK_SPACE)
                        settingsState.items.add(DeviceInfoItem.DISK_SPACE);
                }
                else if("downloadQualityOptions".equalsIgnoreCase(fieldName))
                {
                    parseDownloadOptions(parser, screenSettings);
                }
                else if("downloadOverNetworkOptions".equalsIgnoreCase(fieldName))
                {
                    parseDefaultOptions(parser, screenSettings);
                }
                else if("playBackQualityOptions".equalsIgnoreCase(fieldName))
                {
                    parsePlayBackOptions(parser, screenSettings);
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
                                readSettings(parser, settingsState);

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
    private void readSection(JsonParser p, JsonStreamContext d, ContentMenuItem curMenuItem, HubItem curDescriptor) throws IOException {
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
                            curDescriptor.layout = LayoutType.SWIMLANE;
                        } else if("heroBanner".equals(p.getValueAsString())) {
                            curDescriptor.layout = LayoutType.HERO_BANNER;
                        } else if("swimlane_taglist".equals(p.getValueAsString())) {
                            curDescriptor.layout = LayoutType.SWIMLANE_TAGLIST;
                        } else if("swimlane_vertical".equals(p.getValueAsString())) {
                            curDescriptor.layout = LayoutType.SWIMLANE_VERTICAL;
                        }
                    }
                } else if ("displayShape".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_STRING && "circular".equals(p.getValueAsString())) {
                        curDescriptor.shape = ShapeType.CIRCULAR;
                    }
                } else if ("resolution".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_STRING) {
                        if("16:9".equals(p.getValueAsString())) {
                            curDescriptor.classification = AspectRatio.RESOLUTION_16_9.name();
                        } else if("2:3".equals(p.getValueAsString())) {
                            curDescriptor.classification = AspectRatio.RESOLUTION_2_3.name();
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
                            curDescriptor.defaultKey = ClientUiCommon.Visibility.VISIBLE.name();
                        } else if("invisible".equals(p.getValueAsString())) {
                            curDescriptor.defaultKey = ClientUiCommon.Visibility.INVISIBLE.name();
                        } else {
                            curDescriptor.defaultKey = ClientUiCommon.Visibility.DEFAULT.name();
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
                        curDescriptor.description = p.getText();
                    }
                } else if ("source".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.VALUE_STRING && !TextUtils.isEmpty(p.getText())) {
                        curDescriptor.source = p.getValueAsString();
                    }
                } else if ("filter".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.START_OBJECT) {
                        parseHubItemFields(p, p.getParsingContext().getParent(), curDescriptor);
                    }
                } else if ("title".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.START_OBJECT) {
                        parseTitleDictionary(p, curDescriptor);
                    }
                } else if ("iconPriority".equals(p.getCurrentName())) {
                    if (p.nextToken() == JsonToken.START_ARRAY) {
                        parseStringList(p, curDescriptor);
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
    private void readItems(JsonParser p, JsonStreamContext d, CrumbtrailText menusection, List<ContentParams> classificationList) throws IOException {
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
    private void readContents(JsonParser p, JsonStreamContext d, HubItem menuItemDescriptor) throws IOException {
        JsonToken t;
        ContentGroup classificationWrapper = null;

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
                            classificationWrapper = new ContentGroup();
                        }
                        classificationWrapper.classification = p.getValueAsString();
                    }
                } else if (p.getCurrentName().toUpperCase().equals("EXPAND")) {
                    // The wrapper is created even when expand is false, so an expand key alone
                    // still adds an empty classification entry.
                    if (classificationWrapper == null) {
                        classificationWrapper = new ContentGroup();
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
                        readAndroidSection(p, screenSettings, p.getParsingContext().getParent());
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

    /**
     * Holds one child entry of a section; only the first child of a section is turned into a
     * filter descriptor.
     */
    private class ContentGroup {
        public String classification = "";
        public boolean expand = false;

        public ContentGroup() {}
    }

    /**
     * Reads one swimlane array and appends one ContentParams per usable section object to
     * contentDescriptions. Sections that yield no descriptor are dropped without error. A null or
     * NOT_AVAILABLE token is treated as truncated input and throws.
     */
    private void parseSwimlanes(JsonParser parser, JsonStreamContext parentContext, NavigationBar.ContentMenuItem menuItemSelected, List<ContentParams> contentDescriptions, boolean isContentDescriptionSingle ) throws IOException {
        // walk the array, handling each object as one swimlane section
        while (true) {
            JsonToken token = parser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            // The array ends only when its context's grandparent is the given context. Arrays
            // nested inside a section close at a deeper level and do not stop the loop.
            if (token == JsonToken.END_ARRAY && parser.getParsingContext().getParent().getParent().equals(parentContext)) {
                return;
            }
            // Scalars and other tokens between section objects are skipped. Only objects start a
            // section.
            if (token != JsonToken.START_OBJECT) {
                continue;
            }

            // create structure to keep all description data
            HubItem is = new HubItem();
            // load swimlane parameters

            readSection(parser, parser.getParsingContext().getParent(), menuItemSelected, is);

            // now we have all banner section parameters

            if (isContentDescriptionSingle) {
                // The section must still be read so the parser moves past it, even though nothing
                // is kept.
                continue; // the section is only consumed, no description is built
            }

            // Stays null when the section has no description, no children and no recognised store
            // classification. Such a section is skipped below.
            ContentParams contentDescription = null;

            // single data identifier

            if (!TextUtils.isEmpty(is.description)) {
                // Any exception from the filter lookup just leaves this section without a
                // descriptor. It does not abort the swimlane array.
                try {
                    ScreenType mapping = parseHubContentFilter(menuItemSelected, is.description);
                    if ( mapping != null)
                        contentDescription = new ContentParams(mapping);
                }catch (Exception exc){
                    // an unknown filter leaves the section out
                }
            }
            else {
                // parse "children" array
                if (is.children != null && is.children.size() > 0) {
                    // only use 1st one, grab the classification and expand if in the list.
                    ContentGroup cg = is.children.get(0);
                    // The enabled flag comes from the section itself, not from the child entry.
                    contentDescription = new ClassificationFilterDescriptor(cg.classification, cg.expand, is.getEnabled());
                }
                // parse used storeClassification to decide whether it is "My Apps" or "My Genres" and change the title
                else if (is.storeClassification != null && is.storeClassification.items.size() > 0) {
                    // NB: any further items are ignored - only the first item is checked.
                    if (is.storeClassification.items.get(0).uiDisplayType.equalsIgnoreCase("APPS")) {
                        // apps
                        contentDescription = new ClassificationFilterDescriptor(ClientDictionary.getString(R.string.DIC_SWIMLANE_APPS));
                    } else if (is.storeClassification.items.get(0).uiDisplayType.equalsIgnoreCase("GENRE")) {
                        // genre
                        contentDescription = new ClassificationFilterDescriptor(ClientDictionary.getString(R.string.DIC_SWIMLANE_MY_GENRE));
                    }

                }
            }
            // A section is added only if one of the branches above produced a descriptor.
            if (contentDescription == null)
                continue;

            // Missing layout and shape fall back to SWIMLANE and RECTANGLE, so later code never
            // sees null for these two.
            contentDescription.setLayoutType((is.layout != null ? is.layout : ContentParams.LayoutType.SWIMLANE));
            contentDescription.setShape(is.shape != null ? is.shape : ContentParams.ShapeType.RECTANGLE);
            contentDescription.resolution = is.classification;
            contentDescription.primaryText = is.primaryText;
            contentDescription.secondaryText = is.secondaryText;
            contentDescription.titleKey = is.title;
            contentDescription.localizedStrings = is.localizedStrings;
            contentDescription.selectable = is.selectable;
            contentDescription.setStyle(is.style);
            contentDescription.defaultKey = is.defaultKey;
            contentDescription.expanded = is.expanded;
            contentDescription.strings = is.strings;

            contentDescription.storeClassification = is.storeClassification;
            contentDescription.priority = is.priority;
            contentDescription.label = is.label;
            contentDescription.subLabel = is.subLabel;
            contentDescription.iconName = is.iconName;
            contentDescription.imageUrl = is.imageUrl;
            contentDescription.sortOrder = is.sortOrder;
            contentDescription.detail = is.detail;
            contentDescription.pinned = is.pinned;
            contentDescription.focusable = is.focusable;

            contentDescription.description = is.description;
            contentDescription.route = is.route;

            contentDescription.animated = is.animated;
            contentDescription.count = is.count;
            // -1 means no limit was configured, so the global default is used. Any other value,
            // including 0, is taken as given.
            contentDescription.limit = is.limit == -1 ? ScreenSettings.defaultItemLimit : is.limit;

            contentDescription.prefix = is.prefix;
            contentDescription.suffix = is.suffix;
            contentDescription.emptyText = is.emptyText;
            contentDescription.columns = is.columns;
            contentDescription.highlighted = is.highlighted;
            contentDescription.hidden = is.hidden;
            contentDescription.visible = is.visible;
            contentDescription.locked = is.locked;
            // the filter fields the section's request sends
            contentDescription.genre = is.genreId;
            contentDescription.isPersonal = is.personal;
            contentDescription.isAdult = is.adult;
            contentDescription.isErotic = is.erotic;
            contentDescription.recommendationGenre = is.recommendationGenre;
            contentDescription.recommendationSubGenre = is.recommendationSubGenre;
            contentDescription.topLevelFilterTag = is.topLevelFilterTag;
            contentDescription.recommendationLimit = is.recommendationLimit;

            contentDescriptions.add(contentDescription);
        }
    }

    /**
     * Collects one type/preferredImage pair from the current object. The pair is stored only if
     * both fields parsed to non-null values. A later pair for the same type overwrites an earlier
     * one.
     */
    private void parseTypeImageMap(JsonParser parser, JsonStreamContext parent,
            Map<ClientUiCommon.ContentType, ClientUiCommon.Orientation> map) throws IOException {
        ClientUiCommon.ContentType type = null;
        ClientUiCommon.Orientation aspect = null;
        while (true) {
            JsonToken jt = parser.nextToken();
            if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            if (jt == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) {
                if (type != null && aspect != null) {
                    map.put(type, aspect);
                }
                return;
            }
            // Only fields directly inside this object count. Fields of nested objects have a
            // different parent context.
            if (parser.getParsingContext().getParent().equals(parent) && jt == JsonToken.FIELD_NAME) {
                String name = parser.getCurrentName();
                if ("type".equals(name)) {
                    type = parseUiContentType(parser.nextTextValue());
                } else if ("preferredImage".equals(name)) {
                    aspect = parseUiContentRatio(parser.nextTextValue());
                }
            }
        }
    }

    /**
     * Walks the top-level sections object. Each field name selects channel page, search, hub
     * settings or a navigation menu key, and the matching part of the configuration is filled.
     */
    private void parseSections(JsonParser parser, JsonStreamContext parentContext, ScreenSettings configuration,
            List<NavigationBar.CrumbtrailText> contentMenuItems, Map<NavigationBar.ContentMenuItem, List<ContentParams>> contentDescriptions, List<SettingsContentView.SettingsState> settingsStateList)
            throws IOException {

        Map<ScreenBase.ScreenType, List<ScreenBase.ScreenOption>> ucItems = configuration.channelPageItems;

        while (true) {
            JsonToken jt = parser.nextToken();
            if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            if (jt == JsonToken.END_OBJECT && parser.getParsingContext().equals(parentContext)) {
                return;
            }

            // read content for section identified by name

            List<ContentParams> contentParamsList = new ArrayList<ContentParams>();

            if (jt == JsonToken.FIELD_NAME) {
                String sectionName = parser.getCurrentName();

                // channel page
                if (sectionName.toUpperCase().contains("CHANNELPAGE")) {

                    // A fresh list per channel page section, so each page type owns its own option
                    // list.
                    List<ScreenBase.ScreenOption> so = new ArrayList<ScreenBase.ScreenOption>();

                    ScreenBase.ScreenType channelPageType = ClientUiCommon.parseChannelPageType(sectionName);
                    // The old entry is removed before parsing. A channel page section without an
                    // "items" array therefore leaves no entry for that page type.
                    ucItems.remove(channelPageType);

                    if (parser.nextToken() == JsonToken.START_OBJECT) {
                        while( true ){
                            jt = parser.nextToken();
                            if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
                                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                            }
                            // The section ends when its own object closes, that is, the object
                            // whose parent is the sections context.
                            if (jt == JsonToken.END_OBJECT && parser.getParsingContext().getParent().equals(parentContext)) {
                                break;
                            }
                            if (jt == JsonToken.FIELD_NAME && "items".equals(parser.getCurrentName())) {
                                if (parser.nextToken() == JsonToken.START_ARRAY) {
                                    // The context passed three levels up lets the item parser find
                                    // where this array ends.
                                    parseSwimlanes(parser,parser.getParsingContext().getParent().getParent().getParent(), so);
                                    ucItems.put(channelPageType, so);
                                }
                            }
                        }
                    }
                }
                else  if ("onSearch".equalsIgnoreCase(sectionName)) {// search screen
                    if (parser.nextToken() == JsonToken.START_OBJECT) {
                        while( true ){

                            jt = parser.nextToken();
                            if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
                                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                            }

                            if (jt == JsonToken.END_OBJECT && parser.getParsingContext().getParent().equals(parentContext)) {
                                break;
                            }

                            if (jt == JsonToken.FIELD_NAME) {
                                if ("items".equals(parser.getCurrentName())) {
                                    if (parser.nextToken() == JsonToken.START_ARRAY) {
                                        // Search items are replaced, not merged, each time an
                                        // "items" array is present.
                                        configuration.searchItems.clear();
                                        readItemList(parser, parser.getParsingContext().getParent().getParent().getParent(),configuration.searchItems);
                                    }
                                }
                                else{
                                    // any other field holds a swimlane array stored under its field name
                                    if (parser.nextToken() == JsonToken.START_ARRAY) {
                                        List<SwimlaneDataModel> items = new ArrayList<>();
                                        readSwimlaneList(parser, parser.getParsingContext().getParent().getParent().getParent(),items);
                                        // Each extra search field becomes a swimlane list keyed by
                                        // its field name. A repeated field name replaces the
                                        // earlier list.
                                        configuration.searchQueryItems.put(parser.getCurrentName().toString(),items);
                                    }

                                }
                            }
                        }
                    }
                }
                else  if ("hubSettings".equalsIgnoreCase(sectionName)) {// hub settings screen
                    if (parser.nextToken() == JsonToken.START_OBJECT) {
                        while( true ){
                            jt = parser.nextToken();
                            if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
                                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                            }
                            if (jt == JsonToken.END_OBJECT && parser.getParsingContext().getParent().equals(parentContext)) {
                                break;
                            }

                            if (jt == JsonToken.FIELD_NAME && "items".equals(parser.getCurrentName())) {
                                if (parser.nextToken() == JsonToken.START_ARRAY) {
                                    // Settings entries are appended to settingsStateList and may
                                    // also update the configuration.
                                    parseSettingsList(parser, parser.getParsingContext().getParent().getParent().getParent(), settingsStateList, configuration);
                                }
                            }
                        }
                    }
                }
                else {
                    // Any other section name is looked up among the navigation menu items by id.
                    NavigationBar.ContentMenuItem currentMenuItem = null;

                    for (NavigationBar.CrumbtrailText item : contentMenuItems) {
                        if (item instanceof NavigationBar.ContentMenuItem) {
                            currentMenuItem = (NavigationBar.ContentMenuItem) item;
                            if( currentMenuItem.id.equals(sectionName))
                                break;
                        }
                        // Reset after each non-matching element, so the value stays non-null only
                        // when a key matched and the loop broke.
                        currentMenuItem = null;
                    }

                    if (parser.nextToken() == JsonToken.START_OBJECT) {
                        while( true ){

                            jt = parser.nextToken();
                            if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
                                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                            }

                            if (jt == JsonToken.END_OBJECT && parser.getParsingContext().getParent().equals(parentContext)) {
                                break;
                            }

                            if (jt == JsonToken.FIELD_NAME && "items".equals(parser.getCurrentName())) {
                                if (parser.nextToken() == JsonToken.START_ARRAY) {
                                    // process menu item
                                    if (currentMenuItem != null) {
                                        // A menu item with single content reads its sections only
                                        // to advance the parser. No descriptor list is stored for
                                        // it.
                                        boolean isContentDescriptionSingle = false;
                                        if (currentMenuItem.singleContent != null) {
                                            isContentDescriptionSingle = true;
                                        }

                                        parseSwimlanes(parser, parser.getParsingContext().getParent().getParent().getParent(), currentMenuItem, contentParamsList, isContentDescriptionSingle);
                                        // Stores the list even when it is empty, replacing any
                                        // list already held for this menu item.
                                        if (!isContentDescriptionSingle)
                                            contentDescriptions.put(currentMenuItem, contentParamsList);
                                    }

                                }
                            }
                        }
                    }

                }
            }
        }
    }
    /**
     * Reads the "unfocus" and "focus" objects into the unfocused and focused foreground colours.
     */
    private void parseFocusColors(JsonParser parser, JsonStreamContext parent, ConfigurationModels.ConfigurationItem item)
            throws IOException {
        ScreenSettings configuration = (ScreenSettings) item;
        // Items are "unfocus" and "focus"
        while (true) {
            JsonToken jt = parser.nextToken();
            if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            if (jt == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) {
                return;
            }
            if (parser.getParsingContext().getParent().equals(parent) && jt == JsonToken.FIELD_NAME) {
                String name = parser.getCurrentName();
                if ("unfocus".equals(name) && parser.nextToken() == JsonToken.START_OBJECT) {
                    // only the first field is read; it is expected to be "foregroundColor"
                    parser.nextToken(); // first "foregroundColor"
                    name = parser.getCurrentName();
                    if ("foregroundColor".equals(name))
                        configuration.unfocusForegroundColor = parseColor(parser.nextTextValue());
                }
                // After the unfocus branch, name holds the inner field name, so this check cannot
                // match in the same pass.
                if ("focus".equals(name) && parser.nextToken() == JsonToken.START_OBJECT) {
                    parser.nextToken(); // first "foregroundColor"
                    String key = parser.getCurrentName();
                    if ("foregroundColor".equals(key))
                        configuration.focusForegroundColor = parseColor(parser.nextTextValue());
                }
            }
        }
    }

    /**
     * Sets foreground and background colours from direct fields of this object. Absent fields
     * leave the current values untouched.
     */
    private void parseColorPair(JsonParser parser, JsonStreamContext parent, ConfigurationModels.ConfigurationItem item)
            throws IOException {
        ScreenSettings configuration = (ScreenSettings) item;
        while (true) {
            JsonToken jt = parser.nextToken();
            if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            if (jt == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) {
                return;
            }
            if (parser.getParsingContext().getParent().equals(parent) && jt == JsonToken.FIELD_NAME) {
                String name = parser.getCurrentName();
                if ("foregroundColor".equals(name))
                    configuration.foregroundColor = parseColor(parser.nextTextValue());
                if ("backgroundColor".equals(name))
                    configuration.backgroundColor = parseColor(parser.nextTextValue());
            }
        }
    }

    /**
     * Stops at the first END_OBJECT of any depth. The parent context is not consulted.
     */
    private void parseAppVersionFlags(JsonParser parser, ScreenSettings cfg, JsonStreamContext parent)
            throws IOException {

        while (true) {
            JsonToken jt = parser.nextToken();
            if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            if (jt == JsonToken.END_OBJECT)
                break;

            if (jt == JsonToken.FIELD_NAME) {
                String fieldName = parser.getCurrentName();
                if ("minAppVersion".equals(fieldName)) {
                    String stringValue = parser.nextTextValue();
                    try {
                        // A missing or non-numeric value leaves minAppVersion at its previous
                        // value. The exception is only logged.
                        cfg.minAppVersion = Integer.parseInt(stringValue);
                    } catch (Exception exc) {
                        Logger.ignoreException(exc);
                    }
                } else if ("enableDAI".equals(fieldName)) {
                    // nextBooleanValue gives null for a non-boolean token.
                    cfg.enableDai = parser.nextBooleanValue();
                }
            }
        }
    }

    /**
     * Fills one min/max pair and attaches it to excludedModel. Parse errors are logged and
     * swallowed, so a partly read range may remain attached.
     */
    private void parseVersionRange(JsonParser parser, JsonStreamContext context, ExcludedModel excludedModel){
        VersionRange versionRange = new VersionRange();
        try {
            while (true){
                JsonToken jt = parser.nextToken();
                if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
                    throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                }
                if (jt == JsonToken.END_OBJECT) {
                    break;
                }

                if (jt == JsonToken.FIELD_NAME){
                    if ("min".equals(parser.getCurrentName())){
                        parser.nextToken();
                        versionRange.setMin(parser.getValueAsString());
                    }
                    else if ("max".equals(parser.getCurrentName())){
                        parser.nextToken();
                        versionRange.setMax(parser.getValueAsString());
                    }
                }

                // The same VersionRange instance is set after every token. The model therefore
                // always refers to the latest state, even if parsing stops early.
                excludedModel.setVersionRange(versionRange);

            }
        }catch (IOException ex){
            Logger.ignoreException(ex);
        }
    }

    /**
     * Builds a lookup from display name to id, both lowercased, so lookups ignore case. The map is
     * cleared first, so it holds only this object's entries.
     */
    private void parseNameMap(JsonParser parser, ScreenSettings cfg, JsonStreamContext parent) throws IOException {

        cfg.nameMap.clear();
        while (true) {
            JsonToken jt = parser.nextToken();
            if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            if (jt == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) {
                return;
            }
            if (parser.getParsingContext().getParent().equals(parent) && jt == JsonToken.FIELD_NAME) {
                String id = parser.getCurrentName();
                String name = parser.nextTextValue();
                // The JSON value becomes the key and the field name becomes the value. A duplicate
                // name keeps the last id seen.
                cfg.nameMap.put(name.toLowerCase(), id.toLowerCase());
            }
        }
    }

    /**
     * Expects the parser to already sit on START_ARRAY. Otherwise nothing is consumed. Non-string
     * elements are skipped.
     */
    private void parseStringList(JsonParser parser, ConfigurationModels.ConfigurationItem item)
            throws IOException {
        ScreenSettings cfg = (ScreenSettings) item;
        JsonToken jt = parser.getCurrentToken();

        // every title listed here gets the inverted style
        String invertedStyle = ClientUiCommon.PosterStyle.inverted.name();

        if (jt == JsonToken.START_ARRAY) {

            while (true) {

                jt = parser.nextToken();
                if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
                    throw new JsonParseException("bad JSON", parser.getCurrentLocation());
                }
                if (jt == JsonToken.END_ARRAY) {
                    return;
                }

                // enumerate the array strings and assign title tags

                if (jt == JsonToken.VALUE_STRING) {
                    String key = parser.getText();
                    assignSectionTitle(key, invertedStyle, cfg);
                }
            }
        }

    }

    /**
     * Parses one field of the layout object and then recurses for the next one. Recursion ends at
     * the closing brace or at an unrecognised field name. Depth grows by one per known field.
     */
    private void parseLayout(JsonParser parser, JsonStreamContext parent,
                ConfigurationModels.ConfigurationItem configurationItem)
                        throws IOException {
        ScreenSettings cfg = (ScreenSettings) configurationItem;
        JsonToken jt = parser.nextToken();
        if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
            throw new JsonParseException("bad JSON", parser.getCurrentLocation());
        }
        if (jt == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) {
            return;
        }
        // each known component is parsed, then the next field is handled by a recursive call
        if (parser.getParsingContext().getParent().equals(parent) && jt == JsonToken.FIELD_NAME) {
            String name = parser.getCurrentName();
            if ("container".equals(name)) {
                parser.nextToken();
                // The component parser receives the object context, which it uses to find the
                // object's end.
                parseGenericComponent(parser, parser.getParsingContext().getParent(), null, null, cfg.container);
                parseLayout(parser, parser.getParsingContext().getParent(), cfg);
            } else if ("logo".equals(name)) {
                parser.nextToken();
                parseGenericComponent(parser, parser.getParsingContext().getParent(), null, null, cfg.logo);
                parseLayout(parser, parser.getParsingContext().getParent(), cfg);
            } else if ("itemExpanded".equals(name)) {
                parser.nextToken();
                parseGenericComponent(parser, parser.getParsingContext().getParent(), null, null, cfg.itemExpanded);
                parseLayout(parser, parser.getParsingContext().getParent(), cfg);
            } else if ("itemCollapsed".equals(name)) {
                parser.nextToken();
                parseGenericComponent(parser, parser.getParsingContext().getParent(), null, null, cfg.itemCollapsed);
                parseLayout(parser, parser.getParsingContext().getParent(), cfg);
            } else if ("zapListProgressBar".equals(name)) {
                parser.nextToken();
                parseProgressBar(parser, parser.getParsingContext().getParent(), cfg.zapListProgressBar);
                parseLayout(parser, parser.getParsingContext().getParent(), cfg);
            } else if ("headerview".equals(name)) {
                parser.nextToken();
                // "headerview" colours are written to the configuration item itself rather than to
                // a sub-component.
                parseColors(parser, parser.getParsingContext().getParent(), configurationItem);
                parseLayout(parser, parser.getParsingContext().getParent(), cfg);
            }
        }
    }
    /**
     * Looks for the field named key and copies its string entries into the shared
     * ClientUiCommon.languageCodeNames. Other fields' objects are skipped.
     */
    private void parseStringMap(JsonParser parser, JsonStreamContext parent, String key)
            throws IOException {

        while (true) {

            JsonToken jt = parser.nextToken();
            if (jt == null || jt == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            }
            if (jt == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) {
                return;
            }
            while ( jt == JsonToken.FIELD_NAME ){

                if ( jt == JsonToken.END_OBJECT) {
                    break;
                }

                if (key.equals(parser.currentName())) {
                    jt = parser.nextToken();
                    if (jt == JsonToken.START_OBJECT) {
                        jt = parser.nextToken();
                        // The shared map is cleared once the key object is found, so an empty
                        // object leaves it empty.
                        ClientUiCommon.languageCodeNames.clear();
                        if (jt == JsonToken.END_OBJECT)
                            break;
                        while (jt == JsonToken.FIELD_NAME && jt != JsonToken.END_OBJECT) {
                            parser.nextToken();
                            String value = parser.getValueAsString();
                            // Entries with an empty value are not stored.
                            if (!value.isEmpty())
                                ClientUiCommon.languageCodeNames.put(parser.getCurrentName(), parser.getValueAsString());
                            jt = parser.nextToken();
                        }
                    }
                }
                else{
                    // skip the other object
                    while( jt != JsonToken.END_OBJECT ){
                        jt = parser.nextToken();
                    }
                    jt = parser.nextToken();
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive. Any other value, including null, throws an IOException
     * that wraps an IllegalArgumentException.
     */
    private AspectConfig.TextCase parseTextCase(String textCase)
            throws IOException {

        if ("uppercase".equals(textCase))
            return AspectConfig.TextCase.UPPERCASE;
        else if ("lowercase".equals(textCase))
            return AspectConfig.TextCase.LOWERCASE;
        else if ("normal".equals(textCase))
            return AspectConfig.TextCase.REGULAR;

        throw new IOException(new IllegalArgumentException("Not a letter case string: " + textCase));
    }

    private void parseChannels(JsonParser jp, ScreenSettings settings, JsonStreamContext saveContext) throws IOException {
		DmChannel currentChannel;
		JsonToken current;
		
		// CHANNELS is static, so each parse replaces the whole channel list held by
		// ScreenSettings, not just the one on settings.
		ScreenSettings.CHANNELS.clear();
		if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
			while(true) {
				current = jp.nextToken();
				
				// Running out of input before the closing token counts as malformed JSON rather
				// than a silent stop.
				if(current == JsonToken.NOT_AVAILABLE || current == null) {
					throw new JsonParseException("bad JSON", jp.getCurrentLocation());
				}
				if(current == JsonToken.END_ARRAY) {
					break;
				}
				if(current == JsonToken.START_OBJECT) {
					currentChannel = new DmChannel();
					
					while(true) {
						current = jp.nextToken();
						
						if(current == JsonToken.NOT_AVAILABLE || current == null) {
							throw new JsonParseException("bad JSON", jp.getCurrentLocation());
						}
						if(current == JsonToken.END_OBJECT) {
							break;
						}
						// Fields other than the two names below are not skipped explicitly; their
						// value tokens are read by this loop and ignored, which only works for
						// scalar values.
						if(current == JsonToken.FIELD_NAME) {
							String fieldname = jp.getCurrentName();
							if("logicalChannelNumber".equals(fieldname)) {
								currentChannel.setId(jp.nextTextValue());
							}
							if("channelName".equals(fieldname)) {
								currentChannel.setName(jp.nextTextValue());
							}
						}
					}
					
					// A channel object is added even when it lacks one or both fields, leaving
					// those values unset.
					ScreenSettings.CHANNELS.add(currentChannel);
				}
			}
		}
    }
    
	private void parseStyle(JsonParser jp,  JsonStreamContext saveContext, ConfigurationItem styleItem) throws IOException {
		final ScreenSettings uiSettings = (ScreenSettings) styleItem;

		while (true) {
			JsonToken current = jp.nextToken();

			if(current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			// Leaves only on the END_OBJECT of the style object itself, not on one closing a
			// nested block.
			if(current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext)) {
				break;
			}

			if(jp.getParsingContext().getParent().equals(saveContext) && current == JsonToken.FIELD_NAME) {
				final String fieldname = jp.getCurrentName();

				if( "unfocus".equals( fieldname )) {
					// The helper is handed the value's parent context so it stops on the
					// END_OBJECT of the value object.
					jp.nextToken(); // to move from the field name onto the value
					parseColorPair( jp, jp.getParsingContext().getParent(), styleItem );
				}
				else if( "focus".equals( fieldname )) {
					jp.nextToken(); // to move from the field name onto the value
					parseColors2(jp, jp.getParsingContext().getParent(), uiSettings);
				}
				else if( "icon".equals( fieldname )) {
					jp.nextToken(); // to move from the field name onto the value
					parseFocusColors( jp, jp.getParsingContext().getParent(), styleItem );
				}

				else if( "borderWidth".equals( fieldname ) ) {
					// A missing or non-integer value yields 0.
					uiSettings.borderWidth = jp.nextIntValue( 0 );
				}
				else if( "borderColor".equals( fieldname ) ) {
					uiSettings.borderColor = parseColor( jp.nextTextValue() );
				}
				else if( "cornerRadius".equals( fieldname ) ) {
					uiSettings.cornerRadius = jp.nextIntValue( 0 );
				}
			}

		}
	}
	
	private void parseFilterMenuItems(JsonParser jp,  JsonStreamContext saveContext, List<CrumbtrailText> hubTopItems,
			Map<CrumbtrailSection, List< ContentParams >> filterMenuMainItems,
			Map<String, List<ContentParams >> filterMenuCustomItems) throws IOException {
		
		filterMenuMainItems.clear();
		filterMenuCustomItems.clear();
		
		while (true) {
			JsonToken current = jp.nextToken();

			if( current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			// Stops only on the END_OBJECT whose context is the one passed in, so nested objects
			// closing inside a value do not end the loop early.
			if( current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext) ) {
				break;
			}

			// Only fields whose parent context is saveContext are direct keys of this object;
			// field names met deeper inside nested values are ignored here.
			if( jp.getParsingContext().getParent().equals( saveContext ) && current == JsonToken.FIELD_NAME) {

				final String fieldname = jp.getCurrentName();
				// The key decides the bucket: custom sections are keyed by their raw name, every
				// other section by its section type.
				final CrumbtrailSection hubTopItemSection = parseSectionType( fieldname );

				// A second occurrence of the same key is rejected by throwing instead of silently
				// replacing the first list.
				if( hubTopItemSection == CrumbtrailSection.CUSTOM_SECTION ) {
					if( filterMenuCustomItems.get( fieldname ) != null ) {
						throw new RuntimeException("ClientUiConfigurationParser hubTopItem " + fieldname + " appears twice under filterMenuItems" );
					}
				}
				else if( filterMenuMainItems.get( hubTopItemSection ) != null ) {
					throw new RuntimeException("ClientUiConfigurationParser hubTopItem " + hubTopItemSection.name() + " appears twice under filterMenuItems" );
				}

				// Any value that is not an array is stepped onto and then left to the loop, which
				// walks through its tokens without acting on them.
				current = jp.nextToken(); 
				if( current == JsonToken.START_ARRAY ) {
					boolean targetHasBeenFound = false;
					CrumbtrailText target = null;
					// A custom section is matched on its menuId and the search stops at the first
					// match; for other sections every item of that section type is checked, so the
					// last match wins.
					outerSearch: for( CrumbtrailText item : hubTopItems ) {
						if( item.section == CrumbtrailSection.CUSTOM_SECTION && item instanceof CustomMenuItem ) {
							if( TextUtils.equals( ( (CustomMenuItem) item).menuId, fieldname ) ) {
								targetHasBeenFound = true;
								target = item;
								break outerSearch;
							}
						}
						else {
							if( item.section == hubTopItemSection ) {
								target = item;
							}
						}
					}

					// A custom key with no matching hub top item drops its whole array, so the
					// loop resumes after the array's closing token.
					if( hubTopItemSection == CrumbtrailSection.CUSTOM_SECTION && !targetHasBeenFound ) {
						Logger.warningMessage("ClientUiConfigurationParser", "Skipping filterMenuItems for unrecognized custom mainItem " + fieldname );
						jp.skipChildren();
					}
					else {
						List< ContentParams > classificationList = new ArrayList<ContentParams>();
						// When no non-custom item of the section was found, target is passed on as
						// null.
						readItems( jp, jp.getParsingContext().getParent(), target, classificationList );

						if( hubTopItemSection == CrumbtrailSection.CUSTOM_SECTION ) {
							filterMenuCustomItems.put( fieldname, classificationList );
						}
						else {
							filterMenuMainItems.put( hubTopItemSection, classificationList );
						}
					}
				}
			}
		}
	}

	private void parseHubTopItem(JsonParser jp,  JsonStreamContext saveContext, List< CrumbtrailText > hubTopItems) throws IOException {
		List< DmImage > icons = new ArrayList<>();
		List< DmImage > activeIcons = new ArrayList<>();
		CrumbtrailText newTopItem = null;
		String menuId = "";
		while (true) {
			JsonToken current = jp.nextToken();

			if( current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			// The item is completed only on the closing brace because its fields can come in any
			// order; icons are attached at that point.
			if( current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext) ) {
				// performs a final check to make sure the same item does not appear twice in the list
				if( hubTopItems.contains( newTopItem )) {
					throw new RuntimeException("ClientUiConfigurationParser hubTopItems contains the same item twice: " + newTopItem.toString() );
				}
				else if( newTopItem != null ) {
					newTopItem.icons.addAll( icons );
					newTopItem.activeIcons.addAll( activeIcons );
					hubTopItems.add( newTopItem );
				}
				break;
			}

			if( jp.getParsingContext().getParent().equals( saveContext ) && current == JsonToken.FIELD_NAME) {

				final String fieldname = jp.getCurrentName();

				// With menuID seen first, a plain CrumbtrailText is created; a later
				// CLASSIFICATION replaces it with a CustomMenuItem.
				if( "menuID".equals( fieldname )) {
					current = jp.nextToken();
					if( current == JsonToken.VALUE_STRING ) {
						String tmp = jp.getText();
						CrumbtrailSection type = parseSectionType( tmp );
						menuId = tmp;
						if( newTopItem == null ) {
							newTopItem = new CrumbtrailText( type );
						}
						else {
							// With CLASSIFICATION seen first, the custom item was built with an
							// empty menuId, so it is filled in here.
							if( newTopItem instanceof CustomMenuItem) {
								( (CustomMenuItem)newTopItem ).menuId = tmp;
								( (CustomMenuItem)newTopItem ).id = tmp;
							}
						}
					}
				}
				else if( "CLASSIFICATION".equals( fieldname )) {
					current = jp.nextToken(); 
					if( current == JsonToken.VALUE_STRING ) {
						String sublabel = jp.getText();
						// menuId is whatever menuID supplied so far, or an empty string if menuID
						// comes later; the branch above fills it in afterwards.
						newTopItem = new CustomMenuItem( sublabel, menuId );
					}
				}
				else if( "icon".equals( fieldname )) {
					jp.nextToken();
					parseImages(jp, icons );
				}
				else if( "activeIcon".equals( fieldname )) {
					jp.nextToken();
					parseImages(jp, activeIcons );
				}
			}
		}
	}

	private void parseAppSettings(JsonParser jp,  ScreenSettings settings, JsonStreamContext saveContext) throws IOException {
		while (true) {
			JsonToken current = jp.nextToken();

			if (current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}

			// Ends on the first END_OBJECT at any depth, so this block is expected to hold only
			// flat fields.
			if (current == JsonToken.END_OBJECT) {
				break;
			}

			if (current == JsonToken.FIELD_NAME) {
				final String fieldname = jp.getCurrentName();

				if ("minAppVersion".equals(fieldname)) {
					// minAppVersion is read as a JSON string holding digits; a non-numeric text
					// throws NumberFormatException.
					settings.minAppVersion = Integer.parseInt(jp.nextTextValue());
				} else if ("enableMediaPlaybackQuality".equals(fieldname)) {
					settings.enableMediaPlaybackQuality = jp.nextBooleanValue();
				} else if ("enablePlayerMediaPlaybackQuality".equals(fieldname)) {
					settings.enablePlayerMediaPlaybackQuality = jp.nextBooleanValue();
				}
			}
		}
	}
	
	/**
	 * Fills hubTopItems from a mixed array: a plain string names a built-in section, an object
	 * describes a menu item in full.
	 */
	private void parseHubTopItems(JsonParser jp,  JsonStreamContext saveContext, List< CrumbtrailText > hubTopItems ) throws IOException {
		// start by clearing out any pre-exising definitions
		hubTopItems.clear();

		while (true) {
			JsonToken current = jp.nextToken();

			if( current == JsonToken.NOT_AVAILABLE || current == null ) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			if(current == JsonToken.END_ARRAY && jp.getParsingContext().equals(saveContext)) {
				break;
			}

			// A depth of one below the array means a direct element, such as "a" in ["a", {...}].
			if(jp.getParsingContext().getParent().equals(saveContext)) {
				if( current == JsonToken.VALUE_STRING ) {
					final CrumbtrailSection type = parseSectionType( jp.getText() );
					// Custom sections need a menuId, which a bare string cannot give, so they are
					// only accepted in object form.
					if( type != CrumbtrailSection.CUSTOM_SECTION ) {
						final CrumbtrailText newItem = new CrumbtrailText( type );
						// performs a final check to make sure the same item does not appear twice in the list
						if( hubTopItems.contains( newItem )) {
							throw new RuntimeException("ClientUiConfigurationParser hubTopItems contains the same item twice: " + newItem.toString() );
						}
						hubTopItems.add( newItem );
					}
					else {
						Logger.warningMessage("ClientUiConfigurationParser", "Unrecognized main menu type: " + jp.getText() ); 
					}
				}
			}
			else if(jp.getParsingContext().getParent().getParent().equals(saveContext) ) {
				if( current == JsonToken.START_OBJECT ) {
					parseHubTopItem(jp, jp.getParsingContext().getParent(), hubTopItems);
				}
			} 
		}	
	}

	private void parseEnforceRootedChecks(JsonParser jp,  JsonStreamContext saveContext, ExcludedModel excludedModel) {
		JsonToken current;

		try {
			current = jp.nextToken();
			List<String> rootedChecks = new ArrayList<String>();
			if( current == JsonToken.NOT_AVAILABLE || current == null ) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}

			// Only the field named enforceRootedChecks is handled; the array is stored only once
			// its END_ARRAY is reached.
			if(jp.getCurrentName().equals("enforceRootedChecks")){
				if(current == JsonToken.START_ARRAY) {
					while( true ) {
						current = jp.nextToken();

						if( current == JsonToken.NOT_AVAILABLE || current == null ) {
							throw new JsonParseException("bad JSON", jp.getCurrentLocation());
						}
						if( current == JsonToken.END_ARRAY ) {
							excludedModel.setEnforceRootedChecks(rootedChecks);
							break;
						}

						if (current == JsonToken.VALUE_STRING){
							rootedChecks.add(jp.getValueAsString());
						}
					}
				}
			}
		} catch (IOException e) {
			Logger.ignoreException(e);
		}
	}

	private void parseMalwares(JsonParser jp,  JsonStreamContext saveContext, ConfigurationItem configurationItem) throws IOException {
		final ScreenSettings settings = (ScreenSettings) configurationItem;
		JsonToken current;
		Malwares malwares = new Malwares();
		try {
			while(true){
				current = jp.nextToken();

				if(current == JsonToken.NOT_AVAILABLE || current == null) {
					throw new JsonParseException("bad JSON", jp.getCurrentLocation());
				}

				// The malware lists are published together only when the whole object has been
				// read.
				if(current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext)) {
					settings.rootDetection.setMalwares(malwares);
					break;
				}

				// Every token in the object is checked for a name, so a key whose value is not an
				// array is stepped over without effect.
				final String fieldname = jp.getCurrentName();

				if(fieldname.equals("files")) {
					current = jp.nextToken();
					List<String> files = new ArrayList<String>();
					if(current == JsonToken.START_ARRAY) {
						while(true){
							current = jp.nextToken();

							if(current == JsonToken.NOT_AVAILABLE || current == null) {
								throw new JsonParseException("bad JSON", jp.getCurrentLocation());
							}
							if(current == JsonToken.END_ARRAY) {
								malwares.setFiles(files);
								break;
							}

							if(current == JsonToken.VALUE_STRING) {
								files.add(jp.getValueAsString());
							}
						}
					}
				}
				else if(fieldname.equals("directories")) {
					current = jp.nextToken();
					List<String> directories = new ArrayList<String>();
					if(current == JsonToken.START_ARRAY) {
						while(true){
							current = jp.nextToken();

							if(current == JsonToken.NOT_AVAILABLE || current == null) {
								throw new JsonParseException("bad JSON", jp.getCurrentLocation());
							}
							if(current == JsonToken.END_ARRAY) {
								malwares.setDirectories(directories);
								break;
							}

							if(current == JsonToken.VALUE_STRING) {
								directories.add(jp.getValueAsString());
							}
						}
					}
				}

				else if(fieldname.equals("applications")) {
					current = jp.nextToken();
					List<String> applications = new ArrayList<String>();
					if(current == JsonToken.START_ARRAY) {
						while(true){
							current = jp.nextToken();

							if(current == JsonToken.NOT_AVAILABLE || current == null) {
								throw new JsonParseException("bad JSON", jp.getCurrentLocation());
							}
							if(current == JsonToken.END_ARRAY) {
								malwares.setApplications(applications);
								break;
							}

							if(current == JsonToken.VALUE_STRING) {
								applications.add(jp.getValueAsString());
							}
						}
					}
				}

				else if(fieldname.equals("commands")) {
					current = jp.nextToken();
					List<String> commands = new ArrayList<String>();
					if(current == JsonToken.START_ARRAY) {
						while(true){
							current = jp.nextToken();

							if(current == JsonToken.NOT_AVAILABLE || current == null) {
								throw new JsonParseException("bad JSON", jp.getCurrentLocation());
							}
							if(current == JsonToken.END_ARRAY) {
								malwares.setCommands(commands);
								break;
							}

							if(current == JsonToken.VALUE_STRING) {
								commands.add(jp.getValueAsString());
							}
						}
					}
				}
				else if(fieldname.equals("filepaths")) {
					current = jp.nextToken();
					List<String> filepaths = new ArrayList<String>();
					if(current == JsonToken.START_ARRAY) {
						while(true){
							current = jp.nextToken();

							if(current == JsonToken.NOT_AVAILABLE || current == null) {
								throw new JsonParseException("bad JSON", jp.getCurrentLocation());
							}
							if(current == JsonToken.END_ARRAY) {
								malwares.setFilepaths(filepaths);
								break;
							}

							if(current == JsonToken.VALUE_STRING) {
								filepaths.add(jp.getValueAsString());
							}
						}
					}
				}
			}
		} catch (IOException e) {
			Logger.ignoreException(e);
		}
	}
	
	private void parseExcludedModels(JsonParser jp,  JsonStreamContext saveContext, ConfigurationItem configurationItem) throws IOException {
		final ScreenSettings settings = (ScreenSettings) configurationItem;
		JsonToken current;
		List<ExcludedModel> excludedModels = new ArrayList<ExcludedModel>();

		try {
			while (true) {
				current = jp.nextToken();
				if (current == JsonToken.NOT_AVAILABLE || current == null) {
					throw new JsonParseException("bad JSON", jp.getCurrentLocation());
				}
				if (current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext)) {
					break;
				}

				// Each array met in the object is read as a list of excluded models, and all of
				// them collect into one list.
				if (current == JsonToken.START_ARRAY) {
					ExcludedModel excludedModel = null;

					while (true) {
						current = jp.nextToken();
						// A new model is started at each object in the array and added when that
						// object closes.
						if (current == JsonToken.START_OBJECT) {
							excludedModel = new ExcludedModel();
						}
						if (current == JsonToken.NOT_AVAILABLE || current == null) {
							throw new JsonParseException("bad JSON", jp.getCurrentLocation());
						}

						if (current == JsonToken.END_ARRAY) {
							break;	
						}

						if (current == JsonToken.END_OBJECT && excludedModel != null) {
							excludedModels.add(excludedModel);
						}

						if (current == JsonToken.FIELD_NAME) {

							if ("model".equals(jp.getCurrentName())) {
								jp.nextToken();
								excludedModel.setModel(jp.getValueAsString());
							} 
							else if ("version".equals(jp.getCurrentName())) {
								jp.nextToken();
								excludedModel.setVersion(jp.getValueAsString());
							}
							else if ("versionRange".equals(jp.getCurrentName())) {
								parseVersionRange(jp, jp.getParsingContext().getParent(), excludedModel);
							}
							else if ("enforceRootedChecks".equals(jp.getCurrentName())) {
								parseEnforceRootedChecks(jp, jp.getParsingContext().getParent(), excludedModel);
							}
						}
					}
				}
				// The shared list is stored again after every token, so by the end it holds every
				// model read.
				settings.rootDetection.setExcludedModels(excludedModels);
			}
		} catch (IOException e) {
				Logger.ignoreException(e);
			}
	}


	private void parseLayout(JsonParser jp, JsonStreamContext saveContext, BoxStyle styleItem, ScreenSettings settings) throws IOException {
		while (true) {
			JsonToken current = jp.nextToken();

			if(current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			if(current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext)) {
				break;
			}

			if(jp.getParsingContext().getParent().equals(saveContext) && current == JsonToken.FIELD_NAME) {
				final String fieldname = jp.getCurrentName();

				if( "height".equals( fieldname )) {
					styleItem.setHeight( parseDimension( jp ) );
				}
				else if( "width".equals( fieldname ) ) {
					styleItem.setWidth( parseDimension( jp ) );
				}
				else if( "spacing".equals( fieldname ) ) {
					styleItem.setSpacing( parseDimension( jp ) );
				}
				else if( "margin".equals( fieldname ) ) {
					jp.nextToken(); // to move from the field name onto the value
					parseEdges( jp, jp.getParsingContext().getParent(), styleItem.getMargin() );
				}
				else if( "padding".equals( fieldname ) ) {
					jp.nextToken(); // to move from the field name onto the value
					parseEdges( jp, jp.getParsingContext().getParent(), styleItem.getPadding() );
				}
				else if( "background".equals( fieldname )) {
					jp.nextToken(); // to move from the field name onto the value
					parseBackgroundBlock( jp, jp.getParsingContext().getParent(), styleItem );
				}
				else if( "border".equals( fieldname )) {
					jp.nextToken(); // to move from the field name onto the value
					parseBorder( jp, jp.getParsingContext().getParent(), styleItem.getBorder() );
				}
				else if("menuContainer".equals( fieldname ) ) {
					// menuContainer is styled with this same method, so its fields are written
					// into settings.menuContainer rather than styleItem.
					jp.nextToken();
					parseLayout(jp, jp.getParsingContext().getParent(), settings.menuContainer, settings);
				}
				else if("menuitems".equals( fieldname )  ) {
					readBoxStyle( jp, jp.getParsingContext().getParent(), settings, null );
				}
			}
		}
	}
	private void parseColors2( JsonParser jp, JsonStreamContext saveContext, ConfigurationItem configurationItem ) throws IOException {
		final ScreenSettings settings = (ScreenSettings) configurationItem;
		while (true) {
			JsonToken current = jp.nextToken();

			if(current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			if(current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext)) {
				break;
			}

			if(jp.getParsingContext().getParent().equals(saveContext) && current == JsonToken.FIELD_NAME) {
				final String fieldname = jp.getCurrentName();

				// Unknown fields under focus are ignored; only these two colors are read.
				if( "foregroundColor".equals( fieldname )) {
					settings.focusForegroundColor = parseColor( jp.nextTextValue() );
				}

				if( "backgroundColor".equals( fieldname ) ) {
					settings.focusBackgroundColor = parseColor( jp.nextTextValue() );
				}
			}
		}
	}


	private void parseMenuItems( JsonParser jp, JsonStreamContext saveContext, ConfigurationItem configurationItem, List<SettingsContentView.SettingsState> settingsMenuItems ) throws IOException {
		final ScreenSettings settings = (ScreenSettings) configurationItem;
		while (true) {
			JsonToken current = jp.nextToken();

			if( current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			if( current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext) ) {
				break;
			}

			if( jp.getParsingContext().getParent().equals( saveContext ) && current == JsonToken.FIELD_NAME) {

				final String fieldname = jp.getCurrentName();

				if( "hubTopItems".equals( fieldname )) {
					current = jp.nextToken();
					if( current == JsonToken.START_ARRAY ) {
						parseHubTopItems( jp, jp.getParsingContext().getParent(), settings.hubTopItems );
					}
				}
				else if( "filterMenuItems".equals( fieldname )) {
					current = jp.nextToken();
					if( current == JsonToken.START_OBJECT ) {
						parseFilterMenuItems( jp, jp.getParsingContext().getParent(), settings.hubTopItems, settings.filterMenuMainItems, settings.filterMenuCustomItems );
					}
				}
				else if( "settingsMenuItems".equals( fieldname )) {
					// When the settings menu is disabled the array is not entered and the loop
					// walks over its tokens without acting on them.
					if( !settingsMenuDisabled ) {
						current = jp.nextToken();
						if( current == JsonToken.START_ARRAY ) {
							readSettingsItems( jp, jp.getParsingContext().getParent(), settingsMenuItems );
						}
					}
				}
			}
		}
	}


	/**
	 * Only ContentMenuItems with a non-null menuId get an entry, each holding exactly one screen
	 * descriptor; an item already in the map has its entry replaced.
	 */
	private void mapItemContent( List<CrumbtrailText> menuItems, Map<ContentMenuItem, List<ContentParams> > itemContents ) {
		for( CrumbtrailText item : menuItems ) {
			if( item instanceof ContentMenuItem ) {
				// each content item with a menu id gets a single screen descriptor
				ContentMenuItem contentItem = (ContentMenuItem)item;
				if( contentItem.menuId != null ) {
					List<ContentParams> paramList = new ArrayList<ContentParams>();
					ContentParams params = newScreen( contentItem.menuId );
					paramList.add( params );
					itemContents.put( contentItem, paramList );
				}
			}
		}
	}

    /**
     * Builds a screen descriptor for the given id with both boolean flags false and the
     * description set to the empty string, so callers never see a null description.
     */
    private ClassificationFilterDescriptor newScreen(String id) {
        ClassificationFilterDescriptor result =
            new ClassificationFilterDescriptor(id, false, false);
        result.description = "";
        return result;
    }

    /**
     * Reads fields of the object whose context is passed in until that same object's END_OBJECT.
     * Only direct children are matched, because the parent of the current context must equal the
     * passed context. A missing or unparsable minAppVersion sets the setting to 0 rather than
     * failing the whole parse.
     */
    private void parseMinAppVersion(JsonParser parser, JsonStreamContext context, ScreenSettings settings) throws IOException {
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
    private void parseDeviceRestrictions(JsonParser parser, ScreenSettings settins,
                                         JsonStreamContext context) throws IOException {
        JsonToken token;
        String fieldName;

        DeviceGroup deviceGroup = new DeviceGroup();
        // A device entry is only stored when its os_versions array closes. A model with no
        // os_versions is therefore carried into the next entry and its model is overwritten.
        DeviceEntry device = new DeviceEntry();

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
                                            device = new DeviceEntry();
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
    private ScreenType parseCustomContentType(String value) {
        if ("WATCHLIST".equals(value)) {
            return ScreenType.WATCHLIST;
        } else if ("RENTALS".equals(value)) {
            return ScreenType.LIBRARY_RENTALS;
        } else if ("VOD_CLASSIFICATIONS".equals(value)) {
            return ScreenType.CUSTOM_CONTENT_FILTER;
        } else if ("RECENTLY_VIEWED".equals(value)) {
            return ScreenType.RECENTLY_VIEWED;
        } else if ("ON_AIR_BY_EVENT".equals(value)) {
            return ScreenType.TV_ON_AIR;
        } else if ("CHANNELS_FOR_GENRE".equals(value)) {
            return ScreenType.TV_CHANNELS;
        } else if ("SL_AGG_RECOMMENDATION_PREFERENCE".equals(value)) {
            return ScreenType.RECOMMENDATION_PREFERENCE;
        } else if ("SL_AGG_RECOMMENDATION_TOPLIST".equals(value)) {
            return ScreenType.RECOMMENDATION_TOPLIST;
        } else if ("SL_AGG_RECOMMENDATION_GROUPINGS_BECAUSE_YOU_WATCHED_GENRE".equals(value)) {
            return ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED;
        } else if ("SL_AGG_RECOMMENDATION_GROUPINGS_BECAUSE_YOU_WATCHED_CONTENT".equals(value)) {
            return ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED_CONTENT;
        } else if ("SL_AGG_LIBRARY_RECENT_VIEWED".equals(value)) {
            return ScreenType.WATCH_AGAIN;
        } else if ("ON_AIR_BY_EVENT".equals(value)) {
            return ScreenType.TV_ON_AIR;
        } else if ("DIC_RECENT_SEARCH".equalsIgnoreCase(value)) {
            return ScreenType.RECENT_SEARCH;
        } else if ("DIC_TRENDING_SEARCH".equalsIgnoreCase(value)) {
            return ScreenType.TRENDING_SEARCH;
        } else if ("DIC_POPULAR_SEARCH".equalsIgnoreCase(value)) {
            return ScreenType.POPULAR_SEARCH;
        } else if ("DIC_SEARCH_FILTER_TV".equalsIgnoreCase(value)) {
            return ScreenType.TV;
        } else if ("DIC_SEARCH_FILTER_STORE".equalsIgnoreCase(value)) {
            return ScreenType.STORE;
        } else if ("DIC_SEARCH_FILTER_LIBRARY".equalsIgnoreCase(value)) {
            return ScreenType.LIBRARY;
        } else if ("DIC_SEARCH_FILTER_CATCHUP".equalsIgnoreCase(value)) {
            return ScreenType.CATCHUP;
        } else if ("MYDOWNLOADS".equals(value)) {
            return ScreenType.LIBRARY_MY_DOWNLOADS;
        } else if ("VOD_EDITOR".equals(value)) {
            return ScreenType.TV_VOD_EDITOR;
        } else {
            Logger.warningMessage("ClientUiConfigurationParser", "Unrecognized custom content type: " + value);
            return null;
        }
    }

    /**
     * Library-section mapping. The same key can map differently than in the store or custom maps,
     * for example FOR_YOU gives TV_FOR_YOU here. Unknown input is logged and returns null.
     */
    private ScreenType parseLibraryContentType(String value) {
        if ("MOVIES_AND_SHOW".equals(value)) {
            return ScreenType.LIBRARY_MOVIES_AND_SHOWS_RECORDINGS;
        } else if ("NEXT_TO_SEE".equals(value)) {
            return ScreenType.LIBRARY_NEXT_TO_SEE_RECORDINGS;
        } else if ("SERIES_RECORDINGS".equals(value)) {
            return ScreenType.LIBRARY_SERIES_RECORDINGS;
        } else if ("MANAGE_RECORDINGS".equals(value)) {
            return ScreenType.LIBRARY_MANAGE_RECORDINGS;
        } else if ("RECORDINGS".equals(value)) {
            return ScreenType.LIBRARY_RECORDINGS;
        } else if ("BOOKINGS".equals(value)) {
            return ScreenType.LIBRARY_BOOKINGS;
        } else if ("RENTALS".equals(value)) {
            return ScreenType.LIBRARY_RENTALS;
        } else if ("WATCHLIST".equals(value)) {
            return ScreenType.WATCHLIST;
        } else if ("RECENTLY_VIEWED".equals(value)) {
            return ScreenType.RECENTLY_VIEWED;
        } else if ("FAVORITE_CHANNELS".equals(value)) {
            return ScreenType.FAVORITE_CHANNELS;
        } else if ("CHANNELS_FOR_GENRE".equals(value)) {
            return ScreenType.TV_CHANNELS;
        } else if ("MYDOWNLOADS".equals(value)) {
            return ScreenType.LIBRARY_MY_DOWNLOADS;
        } else if ("FOR_YOU".equals(value)) {
            return ScreenType.TV_FOR_YOU;
        } else {
            Logger.warningMessage("ClientUiConfigurationParser", "Unrecognized library content type: " + value);
            return null;
        }
    }

    /**
     * Store-section mapping. Here VOD_CLASSIFICATIONS gives STORE_VOD_CLASSIFICATIONS, where the
     * custom map gives CUSTOM_CONTENT_FILTER. Unknown input returns null.
     */
    private ScreenType parseStoreContentType(String value) {
        if ("WATCHLIST".equals(value)) {
            return ScreenType.WATCHLIST;
        } else if ("FOR_YOU".equals(value)) {
            return ScreenType.STORE_FOR_YOU;
        } else if ("RENTALS".equals(value)) {
            return ScreenType.LIBRARY_RENTALS;
        } else if ("VOD_CLASSIFICATIONS".equals(value)) {
            return ScreenType.STORE_VOD_CLASSIFICATIONS;
        } else if ("RECENTLY_VIEWED".equals(value)) {
            return ScreenType.RECENTLY_VIEWED;
        } else if ("CHANNELS_FOR_GENRE".equals(value)) {
            return ScreenType.TV_CHANNELS;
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
    private ScreenType parseHubContentFilter(NavigationBar.ContentMenuItem menuItem, String filter) {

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
    private ScreenType parseSectionContentFilter(NavigationBar.CrumbtrailSection section,
                                                                    String filter) {
        ScreenType screenType = null;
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
    private void parseItemSize(JsonParser parser, JsonStreamContext context, ScreenSettings settings)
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
    private void parseThemeColors(JsonParser parser, JsonStreamContext context, ScreenSettings settings)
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
                        parseBackgroundColor(parser, parser.getParsingContext().getParent(), settings.guideBackgroundGradient, null);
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
                                  BackgroundColor background, ScreenSettings settings) throws IOException {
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
                        scheme.setUnfocusColor(parseColor(parser.nextTextValue()));
                    }
                } else if ("focusColor".equals(fieldName)) {
                    if (scheme != null) {
                        scheme.setFocusColor(parseColor(parser.nextTextValue()));
                    }
                } else if ("pressColor".equals(fieldName)) {
                    if (scheme != null) {
                        scheme.setPressColor(parseColor(parser.nextTextValue()));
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

    /**
     * Reads the forward and reverse guide day counts. Fields are only matched one level below
     * parent, so same-named keys inside nested objects are ignored. Missing or non-integer values
     * are stored as 0.
     */
    private void parseGuideGridDaysCount(JsonParser jsonParser, JsonStreamContext parent, ScreenSettings itemPosition) throws IOException {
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
    private void parseColorScheme(JsonParser jsonParser, JsonStreamContext parent, ScreenSettings itemPosition) throws IOException {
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
    private void parseTitleStyle(JsonParser jsonParser, JsonStreamContext parent, ScreenSettings itemPosition, SwimlaneLayout swimlanePosition) throws IOException {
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
    private void parseAudioSubtitles(JsonParser jsonParser, JsonStreamContext parent, ScreenSettings itemPosition) throws IOException {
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
        ScreenSettings settings = (ScreenSettings) itemPosition;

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

            final ContentParams.LaneStyle contentKind = ContentParams.LaneStyle.SWIMLANE;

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
        ScreenSettings settings = (ScreenSettings) itemPosition;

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
    private ClientUiCommon.ContentType parseUiContentType(String value) {
        ClientUiCommon.ContentType type;

        if ("vodContent".equals(value)) {
            type = ClientUiCommon.ContentType.VOD_CONTENT;

        } else if ("vodShopContent".equals(value)) {
            type = ClientUiCommon.ContentType.SHOP_CONTENT;

        } else if ("tvContent".equals(value)) {
            type = ClientUiCommon.ContentType.TV_CONTENT;

        } else if ("dvrContent".equals(value)) {
            type = ClientUiCommon.ContentType.DVR_CONTENT;

        } else if ("vod".equals(value)) {
            type = ClientUiCommon.ContentType.VOD_CATEGORY;

        } else if ("shop".equals(value)) {
            type = ClientUiCommon.ContentType.SHOP_CATEGORY;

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
        ScreenSettings settings = (ScreenSettings) itemPosition;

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
    private void parseSubsections(JsonParser jsonParser, JsonStreamContext parent, ScreenSettings itemPosition) throws IOException {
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
        ScreenSettings settings = (ScreenSettings) itemPosition;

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

    private static final String CONFIG_PARSER_TAG = "ClientUiConfigurationParser";


    /**
     * Reads one menu item object. The caller must have just consumed its START_OBJECT, and this
     * method returns after the matching END_OBJECT. Field names are compared with mixed case
     * rules, so check each branch before renaming a key.
     */
    private void parseMenuItem(JsonParser parser, List<NavigationBar.CrumbtrailText> topItems,
                               List<NavigationBar.MenuSection> sectionItems, AppConfig.NavigationLayoutType navigationLayout)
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
                               List<NavigationBar.MenuSection> sectionItems, AppConfig.NavigationLayoutType navigationLayout)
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
            final ScreenSettings configItem) throws IOException {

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
            ScreenSettings configItem) throws IOException {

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
            final ScreenSettings configItem) throws IOException {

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
            ScreenSettings configItem) throws IOException {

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
                    ContentParams.LayoutType swimlaneLayout =
                            swimlaneItem.layout;
                    // When the layout is not set, SWIMLANE is the default. Likewise RECTANGLE is
                    // the default shape.
                    if (swimlaneLayout == null) {
                        swimlaneLayout = ContentParams.LayoutType.SWIMLANE;
                    }

                    swimlanePars.setLayoutType(swimlaneLayout);
                    ContentParams.ShapeType swimlaneShape = swimlaneItem.shape;
                    if (swimlaneShape == null) {
                        swimlaneShape = ContentParams.ShapeType.RECTANGLE;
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
                                    : ScreenSettings.defaultItemLimit;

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
            final ScreenSettings configItem) throws IOException {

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

        // The cast assumes the caller always passes a ScreenSettings. Any other
        // ConfigurationItem fails with ClassCastException.
        final ScreenSettings configItem = (ScreenSettings) configurationItem;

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
            ScreenSettings configItem) throws IOException {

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
                            // affects every ScreenSettings. The instance's menuItemStyle is
                            // reused for it.
                            readMenuItem(parser, parser.getParsingContext().getParent(),
                                    ScreenSettings.languageSelectionItem,
                                    null, configItem.menuItemStyle);
                        }
                    }
                }
            }
        }

        throw new JsonParseException("bad JSON", parser.getCurrentLocation());
    }

    private void readAndroidSection(final JsonParser parser,
                                    final ScreenSettings configItem,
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
                              final ScreenSettings configItem,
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
                    ScreenSettings.hubLinks = analyticsFields;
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

    /**
     * Reads an array of device objects into window.devices. If the current token is not
     * START_ARRAY, nothing is read and the parser is left where it was.
     */
    private void parseDeviceList(JsonParser parser, ScreenSettings window, JsonStreamContext parentContext) throws IOException {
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
     * whose context, two levels up, is parentContext. The caller passes parentContext as three
     * levels above the field's context.
     */
    private void parseSeriesFilter(JsonParser parser, JsonStreamContext parentContext, HubItem body) throws IOException {
        JsonToken token;

        while (true) {
            token = parser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            } else if (token == JsonToken.END_ARRAY && parser.getParsingContext().getParent().getParent().equals(parentContext)) {
                // consumes the END_ARRAY
                break;
            }

            // keeps the text of the last token read
            String tempFilterText = parser.getText();
            // This is overwritten on every token, so only the last value before the closing
            // bracket is kept. For example, ["a","b"] leaves seriesFilter as "b".
            body.seriesFilter = tempFilterText;
        }
    }
    
    /**
     * Fills a hub item from its object's fields until the END_OBJECT whose own context is
     * parentContext. Closing braces of nested objects do not end the loop.
     */
    private void parseHubItemFields(JsonParser parser, JsonStreamContext parentContext, HubItem body) throws IOException {

        while (true) {
            JsonToken token = parser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            } else if (token == JsonToken.END_OBJECT
                    && parser.getParsingContext().equals(parentContext)) {
                // consumes the END_OBJECT
                break;
            }
            
            // if there is a field name, we need to handle specific fields
            if (token == JsonToken.FIELD_NAME) {
                // For each key the value token is read first, and it is stored only if its type
                // matches. A value of another type is passed over and the field keeps its previous
                // value.
                if ("duration".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_NUMBER_INT) {
                        body.duration = parser.getIntValue();
                    }
                } else if ("genreId".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.genreId = parser.getValueAsString();
                    }
                } else if ("catchupOnly".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    // Only a literal true is stored, so a false in the document leaves catchupOnly
                    // at whatever it held before. The same holds for isPersonal, isAdult and
                    // isErotic.
                    if (token == JsonToken.VALUE_TRUE) {
                        body.catchupOnly = parser.getValueAsBoolean();
                    }
                } else if ("source".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.source = parser.getValueAsString();
                    }
                } else if ("limit".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_NUMBER_INT) {
                        body.limit = parser.getIntValue();
                    }
                } else if ("historyCount".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if(token == JsonToken.VALUE_NUMBER_INT){
                        body.historyCount = parser.getIntValue();
                    }
                } else if ("isPersonal".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_TRUE) {
                        body.personal = parser.getValueAsBoolean();
                    }
                } else if ("isAdult".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_TRUE) {
                        body.adult = parser.getValueAsBoolean();
                    }
                } else if ("isErotic".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_TRUE) {
                        body.erotic = parser.getValueAsBoolean();
                    }
                } else if ("recommendationGenre".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.recommendationGenre = parser.getValueAsString();
                    }
                } else if ("recommendationSubGenre".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.recommendationSubGenre = parser.getValueAsString();
                    }
                } else if ("topLevelFilterTag".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.topLevelFilterTag = parser.getValueAsString();
                    }
                } else if ("recommendationLimit".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_NUMBER_INT) {
                        body.recommendationLimit = parser.getIntValue();
                    }
                } else if ("recommendationSource".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.recommendationSource = parser.getValueAsString();
                    }
                } else if ("radioFilter".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_STRING) {
                        body.radioFilter = parser.getValueAsString();
                    }
                } else if ("seeAllCount".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if(token == JsonToken.VALUE_NUMBER_INT){
                        body.count = parser.getValueAsInt();
                    }
                } else if ("recordingState".equals(parser.getCurrentName())) {
                    // The three array-valued keys below step onto the START_ARRAY and hand off the
                    // context three levels above it. Each sub-parser measures its end against that
                    // context.
                    parser.nextToken();
                    readPrefixTokens(parser, parser.getParsingContext().getParent().getParent().getParent(), body);
                } else if ("recordingContentState".equals(parser.getCurrentName())) {
                    parser.nextToken();
                    readSuffixTokens(parser, parser.getParsingContext().getParent().getParent().getParent(), body);
                } else if ("seriesFilter".equals(parser.getCurrentName())) {
                    parser.nextToken();
                    parseSeriesFilter(parser, parser.getParsingContext().getParent().getParent().getParent(), body);
                }else if ("offset".equals(parser.getCurrentName())) {
                    token = parser.nextToken();
                    if (token == JsonToken.VALUE_NUMBER_INT) {
                        body.offset = parser.getValueAsInt();
                    }
                }else if ("sort".equals(parser.getCurrentName())) {
                    // The value text is passed to parseSortType whatever its token type.
                    parser.nextToken();
                    body.detail = ClientDictionary.parseSortType(parser.getValueAsString());
                }


            }
        }

    }

    /**
     * Reads an array of settings objects into settingsItems. It stops at the END_ARRAY two context
     * levels below parentContext.
     */
    private void parseSettingsList(JsonParser parser, JsonStreamContext parentContext, List<SettingsContentView.SettingsState> settingsItems, ScreenSettings window) throws IOException {
        JsonToken token;

        while (true) {
            token = parser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            } else if (token == JsonToken.END_ARRAY && parser.getParsingContext().getParent().getParent().equals(parentContext)) {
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
                parseSettingsSections(parser, parser.getParsingContext().getParent(), settingsItems, window);
            }

        }
    }

    /**
     * Profile sections are read with the same field handling as state sections.
     */
    @Override
    protected void parseProfileConfiguration(JsonParser parser, JsonStreamContext parentContext, ConfigurationModels.ConfigurationItem body, String platformType) throws IOException {

        parseStateFields(parser, parentContext, body, platformType);
    }

    /**
     * Reads a title value, given as an object. The first field name decides the form: a dictionary
     * id, or a set of localized strings. Any other start token is ignored.
     */
    protected void parseTitleDictionary(JsonParser parser, HubItem body) throws IOException {

        // dissect the dictionary entry
        JsonToken startToken = parser.getCurrentToken();
        JsonToken token;
        if (startToken == JsonToken.START_OBJECT) {
            parser.nextToken();
            String fieldName = parser.getCurrentName();
            // The key is matched case-insensitively, so "dictionaryId" and "DICTIONARYID" both
            // match.
            if (fieldName.toUpperCase().equals("DICTIONARYID")) {
                parser.nextToken();
                body.title = parser.getText();
                // After the id's value, one more token is consumed. This assumes the id is the
                // object's only field.
                parser.nextToken(); // consume the END_OBJECT token

            } else if(fieldName.toUpperCase().equals("LOC_STRINGS")) {
                // <LOC_STRINGS>
                if (startToken == JsonToken.START_OBJECT) {
                    // This replaces any earlier list, so titles from a previous LOC_STRINGS entry
                    // are dropped.
                    body.localizedStrings = new ArrayList<NavigationBar.LocalizedString>();
                    NavigationBar.LocalizedString nextOne;
                    while (true) {
                        token = parser.nextToken();

                        if (token == null || token == JsonToken.NOT_AVAILABLE) {
                            throw new JsonParseException("bad JSON", parser.getCurrentLocation());

                        } else if (token == JsonToken.END_ARRAY) {
                            // One extra token is read past the END_ARRAY before leaving.
                            parser.nextToken();
                            break;
                        }
                        // Every field name inside becomes one key/value pair, in document order.
                        // For example, {"en":"Home","fr":"Accueil"} gives two entries.
                        if (token == JsonToken.FIELD_NAME) {
                            nextOne = new NavigationBar.LocalizedString();
                            String key = parser.getText();
                            String value;
                            nextOne.key = key;
                            value = parser.nextTextValue();
                            nextOne.value = value;
                            body.localizedStrings.add(nextOne);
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
    protected void parseConfigurationItem(JsonParser parser, JsonStreamContext parentContext, ConfigurationModels.ConfigurationItem body) throws IOException {

        parseMinAppVersion(parser, parentContext, (ScreenSettings) body);
    }


    /**
     * Reads text-case settings up to the END_OBJECT whose context is parentContext.
     */
    protected void parseTextCases(JsonParser parser, JsonStreamContext parentContext, ScreenSettings window) throws IOException {
        while (true) {
            JsonToken token = parser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            } else if (token == JsonToken.END_OBJECT
                    && parser.getParsingContext().equals(parentContext)) {
                // consunes the END_OBJECT
                break;
            }

            // Only fields that are direct children of the section are matched. Keys with the same
            // names inside nested objects are ignored.
            if (parser.getParsingContext().getParent().equals(parentContext) && token == JsonToken.FIELD_NAME) {
                String fieldName = parser.getCurrentName();
                if ("defaultCase".equals(fieldName)) {
                    window.defaultCase.set(parseTextCase(parser.nextTextValue()));
                } else if ("mainMenuCase".equals(fieldName)) {
                    window.mainMenuCase.set(parseTextCase(parser.nextTextValue()));
                } else if ("backLabelCase".equals(fieldName)) {
                    window.backLabelCase.set(parseTextCase(parser.nextTextValue()));
                } else if ("popupTitleCase".equals(fieldName)) {
                    window.popupTitleCase.set(parseTextCase(parser.nextTextValue()));
                } else if ("popupMsgCase".equals(fieldName)) {
                    window.popupMsgCase.set(parseTextCase(parser.nextTextValue()));
                } else if ("eventTitleCase".equals(fieldName)) {
                    window.eventTitleCase.set(parseTextCase(parser.nextTextValue()));
                } else if ("editorialInfoCase".equals(fieldName)) {
                    window.editorialInfoCase.set(parseTextCase(parser.nextTextValue()));
                } else if ("buttonCase".equals(fieldName)) {
                    window.buttonCase.set(parseTextCase(parser.nextTextValue()));
                } else if ("swimlaneTitleCase".equals(fieldName)) {
                    window.swimlaneTitleCase.set(parseTextCase(parser.nextTextValue()));
                } else if ("actionButtonTitleCase".equals(fieldName)) {
                    window.actionButtonTitleCase.set(parseTextCase(parser.nextTextValue()));
                } else if ("statusBarTitleCase".equals(fieldName)) {
                    window.statusBarTitleCase.set(parseTextCase(parser.nextTextValue()));
                }

            }
        }

    }

    /**
     * Parses one screen-settings object up to its own END_OBJECT. Each recognised key is
     * dispatched to a section parser, with the key's parent context as that parser's end marker.
     */
    protected void parseScreenConfig(JsonParser parser, JsonStreamContext parentContext, ConfigurationModels.ConfigurationItem body, String platformType) throws IOException {

        ScreenSettings bodyScreen = (ScreenSettings)body;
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
            JsonToken token = parser.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", parser.getCurrentLocation());
            } else if (token == JsonToken.END_OBJECT
                    && parser.getParsingContext().equals(parentContext)) {
                // consunes the END_OBJECT
                body.parsed = true;
                // parsed is set on every exit of this method, including the nested calls made for
                // "global" and "hamburgerMenu".
                break;
            }

            // Field names inside nested objects are never matched here, because each nested
            // section is consumed by its own parser before this loop sees it again.
            if (parser.getParsingContext().getParent().equals(parentContext) && token == JsonToken.FIELD_NAME) {


                String fieldName = parser.getCurrentName();
                // expect that it will be unordered

                if ("global".equals(fieldName)) {
                    parser.nextToken();
                    // "global" is parsed recursively into the same settings object, so its values
                    // merge with, and can be overwritten by, keys that come later.
                    parseScreenConfig(parser, parser.getParsingContext().getParent(), body, platformType);
                } else if ("onFrame".equals(fieldName)) {
                    parser.nextToken();
                    parseFrame(parser, parser.getParsingContext().getParent(), bodyScreen.frameTextStyle, bodyScreen.frameTextColors, bodyScreen.frameBackground, bodyScreen.frameLayout, bodyScreen.frameImage, bodyScreen.frameBorder, bodyScreen);
                } else if ("onDropDown".equals(fieldName)) {
                    parser.nextToken();
                    parseStyle(parser, parser.getParsingContext().getParent(), body);
                } else if ("onStatusBar".equals(fieldName)) {
                    parser.nextToken();
                    parseAppearance(parser, parser.getParsingContext().getParent(), bodyScreen.statusBarTextStyle, null, bodyScreen.statusBarBackground);
                } else if ("onZapList".equals(fieldName)) {
                    parser.nextToken();
                    parseLayout(parser, parser.getParsingContext().getParent(), body);
                } else if ("heroBanner".equals(fieldName)) {
                    parser.nextToken();
                    parseTitleStyle(parser, parser.getParsingContext().getParent(), bodyScreen, bodyScreen.heroBanner);

                } else if ("showHeroBannerIndicator".equals(fieldName)) {
                    // The value is read directly from the token after the field name, with no
                    // separate advance.
                    bodyScreen.showHeroBannerIndicator = parser.nextBooleanValue();
                } else if ("onBottomBar".equals(fieldName)) {
                    parser.nextToken();
                    parseAppearance(parser, parser.getParsingContext().getParent(), bodyScreen.bottomBarTextStyle, null, bodyScreen.bottomBarBackground);
                } else if ("onTopBarMenu".equals(fieldName)) {
                    parser.nextToken();
                    parseAppearance(parser, parser.getParsingContext().getParent(), bodyScreen.topBarMenuTextStyle, null, bodyScreen.topBarMenuBackground);
                } else if ("onPopup".equals(fieldName)) {
                    parser.nextToken();
                    parseButtonStyle(parser, parser.getParsingContext().getParent(), bodyScreen.popupStyle, bodyScreen.popupColors, bodyScreen);
                } else if ("eventTime".equals(fieldName)) {
                    parser.nextToken();
                    parseTextAppearance(parser, parser.getParsingContext().getParent(), bodyScreen.eventTimeStyle, bodyScreen.textColors, null, bodyScreen.textLayout, body, null,bodyScreen.textBackground);
                } else if ("showLiveNow".equals(fieldName)) {
                    // No token is consumed before this call, so the parser still stands on the
                    // field name when parseLiveNowFlag starts. The same applies to
                    // hamburgerHighlighter and hamburgerDividerOffset.
                    parseBooleanFlag2(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("onVideo".equals(fieldName)) {
                    parser.nextToken();
                    parseTextAppearance(parser, parser.getParsingContext().getParent(), bodyScreen.videoStyle, bodyScreen.textColors, null, bodyScreen.textLayout, body, null,bodyScreen.textBackground);
                } else if ("logo".equals(fieldName)) {
                    // next token should be the start_object

                    token = parser.nextToken();
                    // The image is parsed only when the value is an object. Any other value is
                    // left for the main loop to pass over.
                    if (token == JsonToken.START_OBJECT) {
                        parseImage(parser, parser.getParsingContext().getParent(), bodyScreen.logo);

                    }

                } else if ("onSearch".equals(fieldName)) {
                    parser.nextToken();
                    parseSearchSection(parser, parser.getParsingContext().getParent(), body);

                } else if ("logoend".equals(fieldName)) {
                    // next token should be the start_object

                    token = parser.nextToken();
                    if (token == JsonToken.START_OBJECT) {
                        parseImage(parser, parser.getParsingContext().getParent(), bodyScreen.logoEnd);

                    }
                } else if ("statusbarPosition".equals(fieldName)) {
                    // next should be the start_object
                    token = parser.nextToken();
                    if (token == JsonToken.START_OBJECT) {
                        parseStartEndHeight(parser, parser.getParsingContext().getParent(), bodyScreen);

                    }
                } else if ("onStatusBarFoucsBackground".equals(fieldName)) {

                    // next should be the start_object
                    token = parser.nextToken();
                    if (token == JsonToken.START_OBJECT) {
                        parseBackground(parser, parser.getParsingContext().getParent(), bodyScreen);

                    }


                } else if ("font_config".equals(fieldName)) {
                    parser.nextToken();
                    parseFonts(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("progressBarMargins".equals(fieldName)) {
                    parser.nextToken();
                    parseInsets(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("menuConfiguration".equals(fieldName)) {
                    parser.nextToken();
                    // The settings list chosen from the platform type is passed in, so menu items
                    // land in the list for this profile.
                    parseMenuItems(parser, parser.getParsingContext().getParent(), body, settingsItems);
                } else if ("popupMenu".equals(fieldName)) {
                    parser.nextToken();
                    parsePopupMenu(parser, parser.getParsingContext().getParent(), bodyScreen.popupMenu);
                } else if ("navigationLine".equals(fieldName)) {
                    parser.nextToken();
                    parseTextStyle(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("buttonIcon".equals(fieldName)) {
                    parser.nextToken();
                    parseBorderAndColors(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("defaultPoster".equals(fieldName)) {
                    parser.nextToken();
                    parseAppearance(parser, parser.getParsingContext().getParent(), bodyScreen.defaultPosterTextStyle, null, bodyScreen.defaultPosterBackground);
                } else if ("textCase".equals(fieldName)) {
                    parser.nextToken();
                    parseTextCases(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("actionItemsConfiguration".equals(fieldName)) {
                    parser.nextToken();
                    readInfoLayer(parser, parser.getParsingContext().getParent(), body);
                } else if ("content".equals(fieldName)) {
                    token = parser.nextToken();
                    if (token == JsonToken.START_ARRAY) {
                        // Content is read only when given as an array.
                        readObjectArray(parser, parser.getParsingContext().getParent(), bodyScreen);
                    }

                } else if ("gestures".equals(fieldName)) {
                    parser.nextToken();
                    parseZappingDirection(parser, parser.getParsingContext().getParent(), bodyScreen.gestures);
                }
                // This second chain is separate from the one above, but no key appears in both
                // chains, so at most one branch runs per field.
                if ("hamburgerMenu".equals(fieldName)) {
                    parser.nextToken();
                    // The hamburger menu section is parsed with this same method, writing into the
                    // same settings object.
                    parseScreenConfig(parser, parser.getParsingContext().getParent(), body, platformType);
                } else if ("hamburgerBG".equals(fieldName)) {
                    parser.nextToken();
                    parseAppearance(parser, parser.getParsingContext().getParent(), null, null, bodyScreen.hamburgerBackground);
                } else if ("onHamburgerLogo".equals(fieldName)) {
                    parser.nextToken();
                    parseImage(parser, parser.getParsingContext().getParent(), bodyScreen.hamburgerLogo);
                } else if ("onHamburgerLogoBG".equals(fieldName)) {
                    parser.nextToken();
                    parseAppearance(parser, parser.getParsingContext().getParent(), null, null, bodyScreen.hamburgerLogoBackground);
                } else if ("onHamburgerSettingsHeaderBG".equals(fieldName)) {
                    parser.nextToken();
                    parseAppearance(parser, parser.getParsingContext().getParent(), bodyScreen.hamburgerSettingsHeaderTextStyle, null, bodyScreen.hamburgerSettingsHeaderBackground);
                } else if ("onHamburgerItem".equals(fieldName)) {
                    parser.nextToken();
                    parseAppearance(parser, parser.getParsingContext().getParent(), bodyScreen.hamburgerItemTextStyle, null, bodyScreen.hamburgerItemBackground);
                } else if ("onHamburgerSelectedItem".equals(fieldName)) {
                    parser.nextToken();
                    parseAppearance(parser, parser.getParsingContext().getParent(), null, null, bodyScreen.hamburgerSelectedItemBackground);
                } else if ("onHamburgerSelectedItemStrip".equals(fieldName)) {
                    parser.nextToken();
                    parseAppearance(parser, parser.getParsingContext().getParent(), null, null, bodyScreen.hamburgerSelectedItemStripBackground);
                } else if ("swimlanes".equals(fieldName)) {
                    parser.nextToken();
                    parseSwimlaneStyle(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("channelPageConfig".equals(fieldName)) {
                    parser.nextToken();
                    parseDayWindow(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("guideConfiguration".equals(fieldName)) {
                    parser.nextToken();
                    parseThemeColors(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("hamburgerHighlighter".equals(fieldName)) {
                    parseBooleanFlag(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("hamburgerDividerOffset".equals(fieldName)) {
                    parseNumericOption(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if (fieldName.equals("divider")) {
                    String color = parser.nextTextValue();
                    // The divider value must be a string. parseColor receives whatever
                    // nextTextValue returns.
                    bodyScreen.dividerColor = parseColor(color);
                } else if (fieldName.equals("settings")) {
                    parser.nextToken();
                    readMenuRoot(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("actionMenuButtons".equals(fieldName)) {
                    parser.nextToken();
                    parseActionButtonStyle(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("actionButtons".equals(fieldName)) {
                    // we should have the subsections array
                    token = parser.nextToken();
                    if (token == JsonToken.START_ARRAY) {
                        // Subsections are read only when the value is an array.
                        parseSubsections(parser, parser.getParsingContext().getParent(), bodyScreen);
                    }

                } else if ("onActionMenu".equals(fieldName)) {
                    parser.nextToken();
                    parseReadMoreStyle(parser, parser.getParsingContext().getParent(), body);

                } else if ("menu".equals(fieldName)) {
                    parser.nextToken();

                    // All four menu levels are cleared before parsing, so a repeated "menu" key
                    // does not keep entries from an earlier one. Only the primary menu is passed
                    // on; the others are filled, if at all, through bodyScreen.
                    bodyScreen.primaryMenu.reset();
                    bodyScreen.secondaryMenu.reset();
                    bodyScreen.tertiaryMenu.reset();
                    bodyScreen.quaternaryMenu.reset();

                    parseMenu(parser, parser.getParsingContext().getParent(), bodyScreen.primaryMenu, bodyScreen);

                } else if ("onChannelPage".equals(fieldName)) {
                    parser.nextToken();
                    parseSwimlaneFlags(parser, parser.getParsingContext().getParent(), body);

                } else if ("inbox".equals(fieldName)) {
                    parser.nextToken();
                    readTabBarStyle(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("actionMenu".equals(fieldName)) {
                    parser.nextToken();
                    parseGradientStyle(parser, parser.getParsingContext().getParent(), bodyScreen);
                } else if ("player".equals(fieldName)) {
                    parser.nextToken();
                    parseAudioSubtitles(parser, parser.getParsingContext().getParent(), bodyScreen);

                } else if ("channelLogo".equals(fieldName)) {
                    token = parser.nextToken();
                    if (token == JsonToken.START_OBJECT) {
                        // This call takes its arguments in a different order from the others, with
                        // the context last.
                        parseLogos(parser, body, parser.getParsingContext().getParent());
                    }
                }

            }
        }
    }

    @Override
    protected void parseGeneralSection(JsonParser p, JsonStreamContext generalContext)
            throws IOException {

        super.parseGeneralSection(p, generalContext);
        JsonToken token = null;
        while(true) {
            token = p.nextToken();
            // A null or NOT_AVAILABLE token means the input ended inside the section, which is
            // reported as a parse error.
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", p.getCurrentLocation());
            // there can be multiple END_OBJECT, loop until the right context has been exited
            if(token == JsonToken.END_OBJECT && p.getParsingContext().equals(generalContext))
                break;

            // The base parser has already consumed its part; this second pass only picks up the
            // parental rating table.
            if(token == JsonToken.FIELD_NAME && "parentalRatingUnicodes".equals(p.getCurrentName()))
                parseStringMap(p, p.getParsingContext());
        }
    }

    protected void parseStringMap(JsonParser p, JsonStreamContext parentalRatingUnicodesContext)
            throws IOException {

        JsonToken token = null;
        while(true) {
            token = p.nextToken();
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", p.getCurrentLocation());

            if(token == JsonToken.END_OBJECT && p.getParsingContext().equals(parentalRatingUnicodesContext))
                break;

            if (token == JsonToken.FIELD_NAME) {
                // Each entry is stored in the shared string table and replaces any existing key
                // with the same name; nextTextValue returns null for non-string values, which
                // throws here.
                ClientDictionary.stringTable.put(p.getCurrentName(), p.nextTextValue().toString());
            }
        }
    }

    public void parseAndroidBlock(JsonParser p, ScreenSettings settings, JsonStreamContext dynamicAdsInsertionContext)
            throws IOException {

        JsonStreamContext context = null;
        JsonToken token = null;
        while(true) {
            token = p.nextToken();
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", p.getCurrentLocation());

            if(token == JsonToken.END_OBJECT && p.getParsingContext().equals(dynamicAdsInsertionContext))
                break;

            context = p.getParsingContext();

            if (token == JsonToken.FIELD_NAME) {
                // Only the "android" child is read; the parent context of the field is passed so
                // the helper can stop at the end of this object.
                if("android".equals(p.getCurrentName()))
                    parseAppVersionFlags(p, settings, context.getParent());
            }
        }
    }

    protected void parseImages(JsonParser p, List<DmImage> images)
            throws IOException {

        // Accepts either one image object or an array of image objects; any other token adds
        // nothing.
        JsonToken token = p.getCurrentToken();
        if(token == JsonToken.START_OBJECT)
            images.add((DmImage) NullImageParser.getInstance().parse(p, p.getParsingContext().getParent()));
        else if(token == JsonToken.START_ARRAY) {
            token = p.nextToken();
            // Array reading stops at the first element that is not an object, so a stray scalar
            // ends the list.
            while(token == JsonToken.START_OBJECT) {
                images.add((DmImage) NullImageParser.getInstance().parse(p, p.getParsingContext().getParent()));
                token = p.nextToken();
            }
        }
    }


    protected List<ContentKind.PlaybackQuality> parseSources(JsonParser p)
            throws IOException {

        List<ContentKind.PlaybackQuality> res = new ArrayList<>();
        // The source value must be an object keyed by quality name; any other value yields an
        // empty list, and the caller then skips the option.
        JsonToken token = p.nextToken();
        if(token != JsonToken.START_OBJECT)
            return res;
        while(true) {
            token = p.nextToken();
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", p.getCurrentLocation());
            // Reaching the closing brace of the sources object ends parsing normally; entries
            // added so far are returned.
            if(token != JsonToken.FIELD_NAME)
                break;
            String quality = p.getCurrentName();
            token = p.nextToken();
            if(token != JsonToken.START_OBJECT)
                break;
            while(true) {
                token = p.nextToken();
                if(token != JsonToken.FIELD_NAME)
                    break;
                String type = p.getCurrentName();
                token = p.nextToken();
                if(token != JsonToken.START_OBJECT)
                    break;
                // This loop runs again only when an object closes with no maxResolution, so it
                // keeps reading later objects until one has a resolution; at most one quality is
                // added per type.
                while(true) {
                    String maxResolution = null;
                    long maxBitrate = 0;
                    float maxFrameRate = 0.0f;
                    // Reads one object's fields; unknown field names are not stepped over, so
                    // their value token ends the inner loop and the outer checks treat it as a
                    // non-END_OBJECT.
                    while(true) {
                        token = p.nextToken();
                        if(token != JsonToken.FIELD_NAME)
                            break;
                        String tmp = p.getCurrentName();
                        if("maxResolution".equals(tmp)) {
                            maxResolution = p.nextTextValue();
                        }
                        else if("maxBitrate".equals(tmp)) {
                            // A missing or non-integer bitrate yields 0, the same as an absent
                            // field.
                            maxBitrate = p.nextLongValue(0);
                        }
                        else if("maxFrameRate".equals(tmp)) {
                            // nextValue is needed because the frame rate may be an int or float
                            // token; getFloatValue turns either into a float, e.g. 25 becomes
                            // 25.0.
                            token = p.nextValue();
                            maxFrameRate = p.getFloatValue();
                        }
                    }
                    // Any token other than END_OBJECT here means the entry object was malformed or
                    // had an unknown field, so reading of this type stops.
                    if(token != JsonToken.END_OBJECT)
                        break;
                    if(maxResolution != null) {
                        res.add(new ContentKind.PlaybackQuality(quality, maxResolution, maxBitrate, maxFrameRate, type));
                        break;
                    }
                }
            }
        }
        return res;
    }

    protected void parseColors(JsonParser p, JsonStreamContext colorsContext, ConfigurationItem item)
            throws IOException {

        // The item must be a ScreenSettings, otherwise the cast throws.
        ScreenSettings settings = (ScreenSettings) item;

        JsonStreamContext context = null;
        JsonToken token = null;
        while(true) {
            token = p.nextToken();
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", p.getCurrentLocation());

            if(token == JsonToken.END_OBJECT && p.getParsingContext().equals(colorsContext))
                break;
            context = p.getParsingContext();

            // only direct children of the colors object
            if(context.getParent().equals(colorsContext)) {
                if(token == JsonToken.FIELD_NAME) {
                    final String tmp = p.getCurrentName();
                    if("background".equals(tmp)) {
                        token = p.nextToken();
                        // Without an existing background the value is stepped onto but not parsed,
                        // so its contents are read and ignored by this loop.
                        if(settings.background != null)
                            parseStyleBlock(p, p.getParsingContext().getParent(), settings.background, null);
                    } else if ("titleColor".equals(tmp)) {
                        String theString  = p.nextTextValue();
                        // titleColor is stored on the class, so it applies to every
                        // ScreenSettings, and the last parsed value wins.
                        ScreenSettings.titleColor = parseColor(theString);
                    }
                }
            }
        }
    }

    protected void parseDownloadOptions(JsonParser p, ScreenSettings settings) throws IOException {
        List<ContentKind> options = new ArrayList<>();
        JsonToken token = null;
        String type = "", desc = "";
        List<ContentKind.PlaybackQuality> sources = null;
        boolean def = false;
        while (true) {
            token = p.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", p.getCurrentLocation());
            // The option array ends at the first END_ARRAY at any depth, so an array value inside
            // an option would end the whole list.
            if (token == JsonToken.END_ARRAY)
                break;
            // type and def reset per option, but desc and sources do not, so an option lacking
            // them inherits the previous option's values.
            if (token == JsonToken.START_OBJECT) {
                type = "";
                def = false;
            }
            if (token == JsonToken.FIELD_NAME) {
                String tmp = p.getCurrentName();
                if (tmp.equals("type"))
                    type = p.nextTextValue();
                else if (tmp.equals("default"))
                    def = p.nextBooleanValue();
                else if (tmp.equals("desc"))
                    desc = p.nextTextValue();
                else if (tmp.equals("source"))
                    sources = parseSources(p);
                else
                    token = p.nextValue();
            }
            // An option with no sources is logged and dropped; one whose ContentKind yields an
            // empty key is dropped as well.
            if (token == JsonToken.END_OBJECT) {
                if (sources == null || sources.isEmpty()) {
                    Logger.warningMessage("ClientUiConfigurationParser", "parseDownloadOptions(): skipping " + type + "becouse sources was empty");
                    continue;
                }
                ContentKind option = new ContentKind(type, desc, sources, def);
                if(!TextUtils.isEmpty(option.getKey()))
                    options.add(option);
                else {
                    Logger.warningMessage("ClientUiConfigurationParser", "parseDownloadOptions(): skipping " + type + "becouse no key found in dictonary");
                }
            }
        }

        // Options are appended to any already present; nothing clears the list before.
        settings.downloadOptions.addAll(options);
    }

    protected void parseStringList(JsonParser p, JsonStreamContext parentContext, ScreenSettings item)
            throws IOException {
        JsonStreamContext context = null;
        JsonToken token = null;
        while (true) {
            token = p.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", p.getCurrentLocation());

            // allow nesting
            if (token == JsonToken.END_ARRAY && p.getParsingContext().equals(parentContext))
                break;

            context = p.getParsingContext();

            // Only strings directly inside the list are kept; strings in nested arrays are
            // skipped, and the list is appended to, not replaced.
            if (context.getParent().equals(parentContext)) {
                if (token == JsonToken.VALUE_STRING) {
                    String item1 = p.getText();
                    item.languageCodes.add(item1);
                }
            }
        }

    }

    protected void parseDeviceRestrictions(JsonParser p, JsonStreamContext parentContext,  ConfigurationItem settings)
            throws IOException {
        // Errors are swallowed here too; the loop ends at the first END_OBJECT of any depth, so a
        // nested object inside the restrictions block ends the scan early.
        try {
            while (true) {
                JsonToken token = p.nextToken();
                if (token == null || token == JsonToken.NOT_AVAILABLE)
                    throw new JsonParseException("bad JSON", p.getCurrentLocation());
                if (token == JsonToken.END_OBJECT)
                    break;
                if (token == JsonToken.FIELD_NAME) {
                    if ("malwares".equals(p.getCurrentName())) {
                        // Moves onto the value's start token so its context is the value's own,
                        // and the parent passed on is the context of the restrictions object.
                        token = p.nextToken();
                        parseMalwares(p, p.getParsingContext().getParent(), settings);
                    } else if ("excludedModels".equals(p.getCurrentName())) {
                        parseExcludedModels(p, p.getParsingContext().getParent(), settings);
                    }
                }
            }
        } catch (IOException e) {
            // ignored
        }
    }


    @Override
    protected void parseRootControl(JsonParser p, JsonStreamContext parentContext, ConfigurationItem item) throws IOException {
        // Any IOException, including the bad-JSON one thrown below, is swallowed, so a malformed
        // block ends this section silently and parsing resumes from wherever the stream stopped.
        try {
            while (true) {
                JsonToken token = p.nextToken();
                if (token == null || token == JsonToken.NOT_AVAILABLE) {
                    throw new JsonParseException("bad JSON", p.getCurrentLocation());
                }
                // The first condition already matches every END_OBJECT, so the loop stops at the
                // first closing brace at any depth, not only at the end of parentContext.
                if(token == JsonToken.END_OBJECT || (token == JsonToken.END_OBJECT && p.getParsingContext().equals(parentContext)))
                    break;

                if(token == JsonToken.FIELD_NAME && "rootControl".equals(p.getCurrentName())) {
                    token = p.nextToken();
                    parseBusinessRules(p, p.getParsingContext().getParent(), item);
                }
            }
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * Reads the default option array into the shared default option of the screen settings.
     */
    protected void parseDefaultOptions(JsonParser p, ScreenSettings settings) throws IOException {
        JsonToken token = null;
        // Starts from the current shared default so a field missing in the JSON keeps its earlier
        // value.
        DefaultOption defaultOption= ScreenSettings.defaultOption;
        String type = defaultOption.getType(), desc = defaultOption.getDescription();
        boolean def = defaultOption.isDefault();
        token = p.nextToken();
        if (token != JsonToken.START_ARRAY)
            return;
        // Only the first element is read as an object; if the array does not start with one,
        // nothing changes.
        token = p.nextToken();
        if (token != JsonToken.START_OBJECT)
            return;
        while (true) {
            token = p.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", p.getCurrentLocation());
            // Stops only on an END_ARRAY, so later array elements are read too and their fields
            // overwrite earlier ones.
            if (token == JsonToken.END_ARRAY)
                break;
            if (token == JsonToken.FIELD_NAME) {
                String tmp = p.getCurrentName();
                if (tmp.equals("type"))
                    type = p.nextTextValue();
                else if (tmp.equals("default")) {
                    // A non-boolean "default" value is ignored and def keeps its previous value.
                    try {
                        def = p.nextBooleanValue();
                    } catch (IOException e) {
                        // ignored
                    }
                } else if (tmp.equals("desc"))
                    desc = p.nextTextValue();
                else {
                    token = p.nextValue();
                }
            }
            // Every END_OBJECT, including nested ones, writes the collected values; empty type or
            // desc never overwrite the shared default.
            if (token == JsonToken.END_OBJECT) {
                if(!TextUtils.isEmpty(type))
                    ScreenSettings.defaultOption.setType(type);
                if(!TextUtils.isEmpty(desc))
                    ScreenSettings.defaultOption.setDescription(desc);
                ScreenSettings.defaultOption.setDefault(def);
            }
        }

    }

    @Override
    protected void parseLanguageMapping(JsonParser p, JsonStreamContext imageContext)
            throws IOException {

        JsonToken token = null;
        while(true) {
            token = p.nextToken();
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", p.getCurrentLocation());

            if(token == JsonToken.END_OBJECT && p.getParsingContext().equals(imageContext))
                break;

            // Only objects that are direct children of imageContext are checked for a
            // UILanguageMapping first field.
            if(p.getParsingContext().getParent().equals(imageContext))
                if (token == JsonToken.START_OBJECT) {
                    token = p.nextToken();
                    if ("UILanguageMapping".equals(p.getCurrentName())) {
                        if (p.nextToken() == JsonToken.START_OBJECT) {
                            token = p.nextToken();

                            // The mapping is cleared before reading, so a UILanguageMapping object
                            // replaces every earlier entry instead of merging; an empty object
                            // leaves the map empty.
                            ClientUiCommon.uiLanguageMapping.clear();
                            // Reads flat name/value pairs until the first token that is not a
                            // field name; entries whose value text is empty are dropped, so a key
                            // can never map to an empty string.
                            while (token == JsonToken.FIELD_NAME && token != JsonToken.END_OBJECT) {
                                p.nextToken();
                                if (!p.getValueAsString().isEmpty()) {
                                    ClientUiCommon.uiLanguageMapping.put(p.getCurrentName(), p.getValueAsString());
                                }
                                token = p.nextToken();
                            }
                        }
                    }
                }
        }
    }

    public void parsePlaybackQualityBlock(JsonParser p, ScreenSettings settings,
                                          JsonStreamContext playbackQualityContext) throws IOException{
        JsonStreamContext context = null;
        JsonToken token = null;
        while(true) {
            token = p.nextToken();
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", p.getCurrentLocation());

            if(token == JsonToken.END_OBJECT && p.getParsingContext().equals(playbackQualityContext))
                break;

            context = p.getParsingContext();

            if (token == JsonToken.FIELD_NAME) {
                if("android".equals(p.getCurrentName()))
                    parseAppSettings(p, settings, context.getParent());
            }
        }
    }


    protected void assignSectionTitle(String sectionTitle, String content, ScreenSettings settings) {
        // Titles not listed leave all section fields unchanged.
        switch (sectionTitle) {
            case "Guide":
                ScreenSettings.guideSection = content;
                break;
            case "Channel_Page":
                ScreenSettings.channelPageSection = content;
                break;
            case "Channel_Swimlane":
                ScreenSettings.channelSwimlaneSection = content;
                break;
            case "Channel_List":
                ScreenSettings.channelListSection = content;
                break;
            case "Player":
                ScreenSettings.playerSection = content;
                break;
            case "Swimlane":
                ScreenSettings.swimlaneSection = content;
                break;
            case "Action_Menu":
                ScreenSettings.actionMenuSection = content;
                break;
        }
    }

    @Override
    protected void parseScreenConfigUnlessLoaded(JsonParser p, JsonStreamContext screenConfigContext,
                                                 ConfigurationItem settings, String sectionTitle)
            throws IOException {

        // Screen config is parsed only if none is loaded yet, so a second config cannot replace
        // the first.
        if(!ClientUiCommon.isConfigLoaded())
            parseScreenConfig(p, screenConfigContext, settings, sectionTitle);
    }

    @Override
    protected void parseSection(JsonParser p, JsonStreamContext sectionContext,
                                ConfigurationItem settings, String sectionTitle)
            throws IOException {

        parseScreenConfig(p, sectionContext, settings, sectionTitle);
    }


    protected void parseSettings(JsonParser p, JsonStreamContext settingsContext, ConfigurationItem item) throws IOException {
        ScreenSettings settings = (ScreenSettings) item;
        JsonStreamContext context = null;
        JsonToken token = null;
        while (true) {
            token = p.nextToken();
            if (token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", p.getCurrentLocation());

            if (token == JsonToken.END_OBJECT && p.getParsingContext().equals(settingsContext))
                break;

            context = p.getParsingContext();

            // parse `settings` data
            if (context.getParent().equals(settingsContext)) {
                if (token == JsonToken.FIELD_NAME) {
                    final String sectionTitle = p.getCurrentName();
                    if ("hideChannelNumber".equals(sectionTitle)) {
                        token = p.nextToken();
                        parseSwimlaneTypes(p, item);
                    } else if ("enableUILanguageBasedConfiguration".equals(sectionTitle)) {
                        settings.enableUiLanguageConfig =  p.nextBooleanValue();
                    } else if ("playbackQuality".equals(sectionTitle)) {
                        // parse "playbackQuality" block
                        if(token == JsonToken.FIELD_NAME) {
                            token = p.nextToken();
                            parsePlaybackQualityBlock(p, settings, p.getParsingContext().getParent());
                        }

                    } else if ("isStoreBrandingEnable".equals(sectionTitle)) {
                        settings.storeBrandingEnabled = p.nextBooleanValue();
                    } else if ("usePosterInChannelsRail".equals(sectionTitle)) {
                        settings.usePosterInChannelsRail = p.nextBooleanValue();
                    } else if ("hideChannelLogo".equals(sectionTitle)) {
                        token = p.nextToken();
                        if (token == JsonToken.START_ARRAY)
                            parseLaneFlags(p, item);
                        // Skips the rest of this pass so the array start token read here is not
                        // looked at again.
                        continue;
                    } else if ("disableDoubleTapToViewFullScreenPlayback".equals(sectionTitle)) {
                        settings.disableDoubleTapFullscreen = p.nextBooleanValue();
                    } else if ("showSeasonEpisodeSeeAll".equals(sectionTitle)) {
                        settings.showSeasonEpisodeSeeAll = p.nextBooleanValue();
                    } else if ("displayChannelNoAndNameInSingleLine".equals(sectionTitle)) {
                        settings.displayChannelNoAndName = p.nextBooleanValue();
                    } else if ("userProfiles".equals(sectionTitle)) {
                        settings.userProfiles = p.nextBooleanValue();
                    } else if ("hideChannelNumberInChannelPage".equals(sectionTitle)) {
                        settings.hideChannelNumberInChannelPage = p.nextBooleanValue();
                    } else if ("hideChannelNumberInActionMenu".equals(sectionTitle)) {
                        settings.hideChannelNumberInActionMenu = p.nextBooleanValue();
                    } else if ("nexplayer_exceptions".equals(sectionTitle)) {
                        if(token == JsonToken.FIELD_NAME) {
                            token = p.nextToken();
                            parseDeviceRestrictions(p, settings, p.getParsingContext().getParent());
                        }
                    } else if ("softwareDrmEnforcedDevices".equals(sectionTitle)) {
                        if(token == JsonToken.FIELD_NAME) {
                            token = p.nextToken();
                            parseDeviceList(p, settings, p.getParsingContext().getParent());
                        }
                    } else if ("kantarChannels".equals(sectionTitle)) {
                        if(token == JsonToken.FIELD_NAME) {
                            token = p.nextToken();
                            parseChannels(p, settings, p.getParsingContext().getParent());
                        }
                    } else if ("searchExperience".equals(sectionTitle)) {
                        // parse "searchExperience" block
                        if(token == JsonToken.FIELD_NAME) {
                            token = p.nextToken();
                            parseVersionPreferences(p, settings, p.getParsingContext().getParent());
                        }
                    } else if ("disableProductShopInShopUI".equals(sectionTitle)) {
                        settings.disableProductShopInShopUI = p.nextBooleanValue();
                    } else if ("disableDMMLogs".equals(sectionTitle)) {
                        settings.disableDmmLogs = p.nextBooleanValue();
                    } else if ("adjustAnalyticsEvents".equals(sectionTitle)) {
                        if(token == JsonToken.FIELD_NAME) {
                            readAndroidSection(p, settings, p.getParsingContext().getParent());
                        }
                    } else if ("deepLinkMenuIdToCatKey".equals(sectionTitle)) {
                        if(token == JsonToken.FIELD_NAME) {
                            token = p.nextToken();
                            parseNameMap(p, settings, p.getParsingContext().getParent());
                        }
                    } else if ("deeplinkLinearPosterResolution".equals(sectionTitle)) {
                        // Only "16:9" and "2:3" set the resolution; any other value keeps the
                        // earlier one.
                        if (p.nextToken() == JsonToken.VALUE_STRING) {
                            if ("16:9".equals(p.getValueAsString())) {
                                ScreenSettings.deeplinkLinearPosterResolution = ClientUiCommon.AspectRatio.RESOLUTION_16_9.name();
                            } else if ("2:3".equals(p.getValueAsString())) {
                            ScreenSettings.deeplinkLinearPosterResolution = ClientUiCommon.AspectRatio.RESOLUTION_2_3.name();
                        }
                        }
                    }else if("deeplinkVODPosterResolution".equals(sectionTitle)) {
                        if (p.nextToken() == JsonToken.VALUE_STRING) {
                            if ("16:9".equals(p.getValueAsString())) {
                                ScreenSettings.deeplinkVodPosterResolution = ClientUiCommon.AspectRatio.RESOLUTION_16_9.name();
                            } else if ("2:3".equals(p.getValueAsString())) {
                                ScreenSettings.deeplinkVodPosterResolution = ClientUiCommon.AspectRatio.RESOLUTION_2_3.name();
                                }
                            }
                        }else if ("dynamicAdsInsertion".equals(sectionTitle)) {
                        if(token == JsonToken.FIELD_NAME) {
                            // parse "dynamicAdsInsertion" block
                            token = p.nextToken();
                            parseAndroidBlock(p, settings, p.getParsingContext().getParent());
                        }
                    }
                }
            }
        }
    }

    protected void parseBackgroundBlock(JsonParser p, JsonStreamContext backgroundContext, BoxStyle background)
            throws IOException {

        JsonStreamContext context = null;
        JsonToken token = null;
        while(true) {
            token = p.nextToken();
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", p.getCurrentLocation());

            // allow nesting
            if(token == JsonToken.END_OBJECT && p.getParsingContext().equals(backgroundContext))
                break;

            context = p.getParsingContext();

            // parse "background" data
            if(context.getParent().equals(backgroundContext)) {
                if(token == JsonToken.FIELD_NAME) {
                    final String tmp = p.getCurrentName();
                    if("color".equals(tmp)) {
                        // Steps onto the value so getValueAsString reads the color text rather
                        // than the field name.
                        token = p.nextToken();
                        background.setColor(parseColor(p.getValueAsString()));
                    }
                    else if("linear-gradient".equals(tmp)) {
                        BackgroundColor gradient = new BackgroundColor();
                        parseLinearGradient(p, p.getParsingContext().getParent(), gradient);
                        background.setGradient(gradient);
                    }
                    else if("image".equals(tmp)) {
                        BackgroundImage image = new BackgroundImage();
                        parseImage(p, p.getParsingContext().getParent(), image);
                        background.setImage(image);
                    }
                }
            }
        }
    }

    protected void parseColorPair(JsonParser p, JsonStreamContext colorPairContext,
                                  ColorScheme textStyle, ColorScheme subtextStyle)
            throws IOException {

        JsonStreamContext context = null;
        JsonToken token = null;
        while(true) {
            token = p.nextToken();
            if(token == null || token == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", p.getCurrentLocation());

            // allow nesting
            if(token == JsonToken.END_OBJECT && p.getParsingContext().equals(colorPairContext))
                break;

            context = p.getParsingContext();

            // parse "colorPair" data
            if(context.getParent().equals(colorPairContext)) {
                if(token == JsonToken.FIELD_NAME) {
                    final String tmp = p.getCurrentName();
                    if("backgroundColor".equals(tmp)) {
                        // backgroundColor goes to subtextStyle and foregroundColor to textStyle; a
                        // null style leaves its value unread, and this loop then steps over it.
                        if(subtextStyle != null)
                            subtextStyle.setColor(parseColor(p.nextTextValue()));
                    }
                    else if("foregroundColor".equals(tmp)) {
                        if(textStyle != null)
                            textStyle.setColor(parseColor(p.nextTextValue()));
                    }
                }
            }
        }
    }

	protected void readBoxStyle(JsonParser parser, JsonStreamContext parent, ScreenSettings settings, BoxStyle parentBox) throws IOException {
		if (parser.nextToken() != JsonToken.START_ARRAY)
			return;

		for(;;)  {
			// Reading ends only on the END_ARRAY of this list; a truncated stream raises
			// JsonParseException instead of looping forever.
			JsonToken tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());

			if (tok == JsonToken.END_ARRAY)
				return;
			else if (tok == JsonToken.START_OBJECT) {
				BoxStyle boxStyle = new BoxStyle();
				for (;;) {
					tok = parser.nextToken();
					if (tok == null || tok == JsonToken.NOT_AVAILABLE)
						throw new JsonParseException("bad JSON", parser.getCurrentLocation());
					if (tok == JsonToken.END_OBJECT)
						break;
					if (tok == JsonToken.FIELD_NAME) {
						String name = parser.getCurrentName();
						if ("id".equals(name)) {
							boxStyle.setId(parser.nextTextValue());
						} else if ("spacing".equals(name)) {
							boxStyle.setSpacing(parseDimension(parser));
						} else if ("height".equals(name)) {
							boxStyle.setHeight(parseDimension(parser));
						} else if ("width".equals(name)) {
							boxStyle.setWidth(parseDimension(parser));
						} else if ("margin".equals(name)) {
							// Each block reader expects the parser positioned on the value's
							// opening token, so advance past the field name first.
							parser.nextToken();
							parseEdges(parser, parser.getParsingContext().getParent(), boxStyle.getMargin());
						} else if ("padding".equals(name)) {
							parser.nextToken();
							// Padding is parsed into the margin edges, so a box with both keeps
							// whichever of the two appears later in the object.
							parseEdges(parser, parser.getParsingContext().getParent(), boxStyle.getMargin());
						} else if ("items".equals(name)) {
							// nested boxes are attached to this one
							readBoxStyle(parser, parser.getParsingContext().getParent(), settings, boxStyle);
						} else if ("background".equals(name)) {
							parser.nextToken();
							parseBackgroundBlock(parser, parser.getParsingContext().getParent(), boxStyle);
						} else if ("border".equals(name)) {
							parser.nextToken();
							parseBorder(parser, parser.getParsingContext().getParent(), boxStyle.getBorder());
						} else if ("text".equals(name)) {
							parser.nextToken();
							parseTextAttributes(parser, parser.getParsingContext().getParent(), boxStyle.getTextStyle());
						}
					}
				}
				
				// The box type picks its slot: REGULAR and SELECTED replace the screen-wide styles
				// (the last one read wins), TITLE and ICON attach to the enclosing box and are
				// dropped at top level, and any other type is parsed but kept nowhere.
				switch (boxStyle.getType().toUpperCase()) {
				case "REGULAR":
					settings.regularStyle = boxStyle;
					break;

				case "SELECTED":
					settings.selectedStyle = boxStyle;
					break;
					
				case "TITLE":
					if (parentBox != null)
						parentBox.addChild(boxStyle);
					break;
					
				case "ICON":
					if (parentBox != null)
						parentBox.addChild(boxStyle);
					break;
				}
			}
		}
	}

	/**
	 * Only zappingDirection fields directly under the parent object are read; the loop ends at
	 * that object's close.
	 */
	protected void parseZappingDirection(JsonParser parser, JsonStreamContext parent, Map<String, ClientUiCommon.Direction> mapConfig)  throws IOException {
		JsonToken tok;
		for(;;)  {
			tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent))
				return;
			
			else if (parser.getParsingContext().getParent().equals(parent) && tok == JsonToken.FIELD_NAME
					&& "zappingDirection".equals(parser.getCurrentName())) {
				mapConfig.put("zappingDirection", parseZappingDirection(parser.nextTextValue()));
			}
		}
	}
//	FONTS
	protected void parseFonts(JsonParser parser, JsonStreamContext parent, ScreenSettings settings)  throws IOException{
		JsonToken tok = parser.nextToken();
		if (!parser.getParsingContext().getParent().equals(parent)  || tok != JsonToken.FIELD_NAME ||
				!"fonts".equals(parser.getCurrentName()))
			return;
		if (parser.nextToken() != JsonToken.START_ARRAY)
			return;
		
		boolean languageFound = false;
		// Fonts entries are read one at a time until one lists the current language; after that
		// match the method returns without reading the rest of the array, leaving the parser
		// inside it.
		while (!languageFound) {
			tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent))
				return;

			else if (tok == JsonToken.START_OBJECT && parser.nextToken() == JsonToken.FIELD_NAME &&
					"languages".equals(parser.getCurrentName())) {
				if (parser.nextToken() == JsonToken.START_ARRAY) {
					settings.languageCodes.clear();
					parseStringList(parser, parser.getParsingContext().getParent(), settings);
				}

				// If "languages" was not an array, the codes from an earlier entry are still in
				// the list and are matched again.
				int count = settings.languageCodes.size();
				String currentLanguageCode = LocaleManager.getCurrentLanguage();
				for (int i = 0; i < count; i++) {
					if (TextUtils.equals(currentLanguageCode, settings.languageCodes.get(i))) {
						languageFound = true;
						// Inside the matching entry, "font-family" and then "weights" are expected
						// in that order, right after "languages"; any other order skips the
						// weights.
						tok = parser.nextToken();
						if (tok == JsonToken.FIELD_NAME && "font-family".equals(parser.getCurrentName()) &&
								parser.nextToken() == JsonToken.VALUE_STRING) {
							// The family name is only logged, not stored.
							Logger.warningMessage("ClientUiConfigurationParser", "Font family is " + parser.getText());
						}
						tok = parser.nextToken();
						if (tok == JsonToken.FIELD_NAME && "weights".equals(parser.getCurrentName())) {
							parseWeights(parser, parser.getParsingContext().getParent(), settings);
						}

						break;
					}
				}
			}
		}
	}
	protected String readStringValue(JsonParser parser, JsonStreamContext parent) throws IOException {
		// Works from either a string value or its field name; anything else yields an empty string
		// rather than null.
		JsonToken tok = parser.getCurrentToken();
		if (tok == JsonToken.VALUE_STRING)
			return parser.getText();
		else if (parser.getParsingContext().getParent().equals(parent) && tok == JsonToken.FIELD_NAME)
			return parser.nextTextValue();
		
		return "";
	}
	// [{"id": ..., "default": ..., "iaConfig": ..., "uiConfig": ...}, ...]
	protected void parseConfigList(JsonParser parser, JsonStreamContext parent, ConfigurationModels.ScreenConfig config)
			throws IOException {
		ScreenSettings settings = (ScreenSettings) config;
		// Unlike the other readers this starts from the current token, so the caller must already
		// stand on the array start.
		JsonToken tok = parser.currentToken();
		if (tok != JsonToken.START_ARRAY)
			return;

		for (;;) {
			tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());

			if (tok == JsonToken.END_ARRAY)
				return;
			else if (tok == JsonToken.START_OBJECT) {
				OverlayInfo overlayInfo = new OverlayInfo();
				for (;;) {
					tok = parser.nextToken();
					if (tok == null || tok == JsonToken.NOT_AVAILABLE)
						throw new JsonParseException("bad JSON", parser.getCurrentLocation());
					if (tok == JsonToken.END_OBJECT) {
						// An overlay is added once its object closes, even with no fields set.
						settings.overlays.add(overlayInfo);
						break;
					}
					if (tok == JsonToken.FIELD_NAME) {
						String name = parser.getCurrentName();
						if ("id".equals(name)) {
							overlayInfo.setTitle(parser.nextTextValue());
						} else if ("default".equals(name)) {
							overlayInfo.setVisible(parser.nextBooleanValue());
						} else if ("iaConfig".equals(name)) {
							overlayInfo.setMessage(parser.nextTextValue());
						} else if ("uiConfig".equals(name)) {
							overlayInfo.setLabel(parser.nextTextValue());
						}
					}
				}
			}
		}
	}

	// "weights": { "<weight>": "<font>", ... }; "icons" is skipped when the app config says so
	protected void parseWeights(JsonParser parser, JsonStreamContext parent, ScreenSettings settings)  throws IOException{
		JsonToken tok = parser.nextToken();
		if (tok != JsonToken.START_OBJECT)
			return;
		
		// Weights share settings.stringMap with other string entries, so a weight name may
		// overwrite an earlier key.
		String key = null, value = null;
		for (;;) {
			tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
				return;
			if (tok == JsonToken.FIELD_NAME) {
				key = parser.getCurrentName();
				// With AppConfig.ignoreIconsFont set, the "icons" value is not consumed here; the
				// loop then steps over it as a plain token.
				if(key.equalsIgnoreCase("icons") && AppConfig.ignoreIconsFont)
					continue;
				// The parser is on the field name, so this reads the following text value; empty
				// keys or values are not stored.
				value = readStringValue(parser, parser.getParsingContext().getParent());
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
					settings.stringMap.put(key, value);
			}
		}
	}

	// foregroundColor, height
	protected void parseTextStyle(JsonParser parser, JsonStreamContext parent, ConfigurationModels.ScreenConfig config)  throws IOException{
		ScreenSettings settings = (ScreenSettings) config;
		for (;;) {
			JsonToken tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
				return;

			if (parser.getParsingContext().getParent().equals(parent) && tok == JsonToken.FIELD_NAME) {
				String fieldValue = parser.getCurrentName();
				if("foregroundColor".equals(fieldValue))
					settings.textColor = parseColor(parser.nextTextValue());
				else if("height".equals(fieldValue))
					settings.textHeight = parser.nextIntValue(0);
			}
		}
	}
	// {
	// "type": "ripple",
	// "color": "<color>"
	// }
		protected void parseRippleEffect(JsonParser parser, JsonStreamContext parent, ScreenSettings settings) throws IOException{
			for (;;) {
				JsonToken tok = parser.nextToken();
				if (tok == null || tok == JsonToken.NOT_AVAILABLE)
					throw new JsonParseException("bad JSON", parser.getCurrentLocation());
				// The loop ends only on an END_ARRAY in the parent context, so the ripple object
				// must sit inside an array.
				if (tok == JsonToken.END_ARRAY && parser.getParsingContext().equals(parent)) 
					return;
				
				if (tok == JsonToken.FIELD_NAME) {
					String key = parser.getCurrentName();
					if(key.equals("type")){
						String rippleValue = parser.nextTextValue();
						// Any other type value leaves rippleEnabled as it was; a missing value
						// gives null here.
						if(rippleValue.equals("ripple")){
							settings.rippleEnabled = true;
						}
					}
					else if (key.equals("color")){
						// Color.parseColor throws IllegalArgumentException on an unknown color
						// string.
						settings.rippleColor = Color.parseColor(parser.nextTextValue());
					}
				}
			} 
		}

		/*{"<source>": {"maxResolutionHeight": "<height>"}, ...}*/
		protected List<DmPlayBackQuality.Source> parseSources2(JsonParser parser) throws IOException {
			List<DmPlayBackQuality.Source> ret = new ArrayList<DmPlayBackQuality.Source>();
			JsonToken tok = parser.nextToken();
			if (tok != JsonToken.START_OBJECT)
				return ret;
			
			while(true) {
				tok = parser.nextToken();
				if (tok == null || tok == JsonToken.NOT_AVAILABLE)
					throw new JsonParseException("bad JSON", parser.getCurrentLocation());

				if (tok == JsonToken.END_OBJECT)
					return ret;
				
				// Any unexpected token ends the list early and returns the sources read so far.
				if (tok != JsonToken.FIELD_NAME)
					return ret;
				
				final String source = parser.getCurrentName();
				if (parser.nextToken() != JsonToken.START_OBJECT)
					return ret;

				String resolution = null;
				// This inner loop has no end-of-input check.
				while(true) {
					tok = parser.nextToken();
					if (tok == JsonToken.FIELD_NAME) {
						if ("maxResolutionHeight".equals(parser.getCurrentName())) {
							resolution = parser.nextTextValue();
						}
					} else if (tok == JsonToken.END_OBJECT) {
						// An absent or empty height becomes 0, e.g. {"hls": {}} gives
						// Source("hls", 0); a non-numeric height throws NumberFormatException.
						int res = resolution == null || resolution.isEmpty() ? 0 : Integer.parseInt(resolution);
						ret.add(new DmPlayBackQuality.Source(source, res));
						break;
					}
				}
			}
		}
		protected void parseNumericOption(JsonParser parser, JsonStreamContext parent, ConfigurationModels.ScreenConfig config) throws IOException {
			ScreenSettings settings = (ScreenSettings) config;
			// Reads one token; only an integer sets numericOption, anything else leaves it
			// unchanged.
			com.fasterxml.jackson.core.JsonToken tok = parser.nextToken();
			if (tok == null || tok == com.fasterxml.jackson.core.JsonToken.NOT_AVAILABLE) {
				throw new com.fasterxml.jackson.core.JsonParseException("bad JSON", parser.getCurrentLocation());
			}

			if (tok == com.fasterxml.jackson.core.JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) {
				return;
			}

			if (tok == com.fasterxml.jackson.core.JsonToken.VALUE_NUMBER_INT) {
				settings.numericOption = parser.getIntValue();
			}
		}
	// Each playback item: "type", "default", "desc", "source"; other fields are skipped.
	protected void parsePlayBackOptions(JsonParser parser, ScreenSettings settings) throws IOException{
		String type = "";
		boolean isSelected = false;
		String desc = "";
		List<DmPlayBackQuality.Source> sources = new ArrayList<>();
		List<DmPlayBackQuality> playbackQualities = new ArrayList<>();
			while(true)
			{	
				JsonToken tok = parser.nextToken();
				if (tok == null || tok == com.fasterxml.jackson.core.JsonToken.NOT_AVAILABLE)
					throw new com.fasterxml.jackson.core.JsonParseException("bad JSON", parser.getCurrentLocation());
				if(tok == JsonToken.END_ARRAY)
				{
					// Options are appended only when the array closes, so on a parse error none of
					// them are added.
					settings.playbackOptions.addAll(playbackQualities);
					return;
				}
				// Type and default reset per item, but desc and sources carry over from the
				// previous item when omitted.
				if(tok == JsonToken.START_OBJECT) {
					type = "";
					isSelected = false;
				}
				if(tok == JsonToken.FIELD_NAME)
				{
					String key = parser.getCurrentName();
					if(key.equals("type"))
					{
						type = parser.nextTextValue();
					}
					else if(key.equals("default"))
					{
						Boolean defaultValue = parser.nextBooleanValue();
						if(defaultValue != null)
							isSelected = defaultValue;
					}
					else if(key.equals("desc"))
					{
						desc = parser.nextTextValue();
					}
					else if(key.equals("source"))
					{
						sources = parseSources2(parser);
					}
					else 
					{
						// nextValue moves onto the value of an unknown field; an object or array
						// value is not skipped as a whole, so its inner fields pass through this
						// same loop.
						parser.nextValue();
					}
				} 
				if(tok == JsonToken.END_OBJECT)
				{
					DmPlayBackQuality playbackQuality = new DmPlayBackQuality(type,desc,sources,isSelected);
					// Items whose quality has an empty title are dropped with a warning.
					if(!TextUtils.isEmpty(playbackQuality.getTitle()))
						playbackQualities.add(playbackQuality);
					else
						Logger.warningMessage("ClientUiConfigurationParser","parsePlayBackOptions(): skipping " + type + "becouse no key found in dictonary");
				}
			}
	}

	/**
	 * Keeps the first occurrence by equals(), in order first, second, third; each contains check
	 * is linear, so the merge is quadratic in the total size.
	 */
	protected List<NavigationBar.CrumbtrailText> mergeUniqueItems(ScreenSettings settings) {
		List<NavigationBar.CrumbtrailText> combinedList = new ArrayList<>();

		for (NavigationBar.CrumbtrailText item : settings.defaultHubMenuItems) {
			if (!combinedList.contains(item))
				combinedList.add(item);
		}
		for (NavigationBar.CrumbtrailText item : settings.tabBarMenuItems) {
			if (!combinedList.contains(item))
				combinedList.add(item);
		}
		for (NavigationBar.CrumbtrailText item : settings.subHubMenuItems) {
			if (!combinedList.contains(item))
				combinedList.add(item);
		}

		return combinedList;
	}

	protected void parseBooleanFlag(JsonParser parser, JsonStreamContext parent, ConfigurationModels.ScreenConfig config)  throws IOException {
		ScreenSettings settings = (ScreenSettings) config;
		JsonToken tok = parser.nextToken();
		if (tok == null || tok == JsonToken.NOT_AVAILABLE)
			throw new JsonParseException("bad JSON", parser.getCurrentLocation());
		if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
			return;

		// Any token other than true, including a number or string, clears the flag.
		if (tok == JsonToken.VALUE_TRUE)
			settings.booleanFlag = true;
		else
			settings.booleanFlag = false;
	}

	// "playbackType": { "<content type>": true|false, ... }
	protected void parsePlaybackType(JsonParser parser, JsonStreamContext parent, ScreenSettings settings) throws IOException {
		JsonToken tok = parser.nextToken();
		if (tok != JsonToken.START_OBJECT)
			return;

		while(true)
		{
			// The first check sees the START_OBJECT read above, so the exit only fires after an
			// END_OBJECT back in the parent context.
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
				return;
			
			tok = parser.nextToken();
			if(tok == JsonToken.FIELD_NAME && parser.getCurrentName().equals("playbackType"))
			{
				JsonStreamContext playbacktypeContext = parser.getParsingContext();
				tok = parser.nextToken();
				if(tok == JsonToken.START_OBJECT)
				{
					settings.playbackType = new ConfigurationTypes();

					// Reads until this object's own closing brace, so nested objects inside it do
					// not stop the loop early.
					while(tok != JsonToken.END_OBJECT ||  !parser.getParsingContext().equals(playbacktypeContext))
					{
						tok = parser.nextToken();
						if(tok == JsonToken.FIELD_NAME)
						{
							String key = parser.getCurrentName();
							tok = parser.nextValue();
							if(tok.isBoolean())
							{
								boolean isEnabled = parser.getBooleanValue();
								// Keys with no known content type are ignored, as are non-boolean
								// values.
								if(contentTypesByKey.containsKey(key))
									settings.playbackType.setContentEnabled(contentTypesByKey.get(key),isEnabled);
							}
						}
					}
				}
			}
		}
	}
	@Override
	protected void parseAudioLanguages(JsonParser parser, JsonStreamContext parent)  throws IOException{
		JsonToken tok = null;

		for (;;) {
			tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
				return;

			if (parser.getParsingContext().getParent().equals(parent) && tok == JsonToken.FIELD_NAME) {
				String fieldName = parser.getCurrentName();
				if ("AudioLanguageSupported".equals(fieldName)){

					if(parser.nextToken() == JsonToken.START_ARRAY){
						tok = parser.nextToken();
						// The previous supported languages are cleared only when a new array is
						// present; empty strings are skipped.
						ClientUiCommon.supportedAudioLanguages.clear();
						// The loop stops at the first non-string element, which leaves the rest of
						// the array to the outer loop.
						while(	(tok == JsonToken.VALUE_STRING) && 
								(tok != JsonToken.END_ARRAY) &&	
								(tok != JsonToken.END_OBJECT))
						{
							if(!parser.getValueAsString().isEmpty())
								ClientUiCommon.supportedAudioLanguages.add(parser.getValueAsString());
							tok = parser.nextToken();
						}
					}
				}
			}
		}
	}
	// {
	//    "height": ...,
	//    "left": ...,
	//    "right": ...,
	//    "bottom": ...
	// }
	protected void parseInsets(JsonParser parser, JsonStreamContext parent, ConfigurationModels.ScreenConfig config)  throws IOException{
		ScreenSettings settings = (ScreenSettings) config;
		for (;;) {
			JsonToken tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
				return;

			if (parser.getParsingContext().getParent().equals(parent) && tok == JsonToken.FIELD_NAME) {
				String key = parser.getCurrentName();
				if ("left".equals(key)) 
					settings.insetLeft = parser.nextIntValue(0);
				else if ("right".equals(key))
					settings.insetRight = parser.nextIntValue(0);	
				else if ("bottom".equals(key))
					settings.insetBottom = parser.nextIntValue(0);
				else if ("height".equals(key))
					settings.insetHeight = parser.nextIntValue(0);
			}
		}
	}
	@Override
	protected void parseLanguageCodeMapping(JsonParser parser, JsonStreamContext parent) throws IOException {
		// The saved preference wins over the device locale; both are cut to two letters, e.g.
		// "en_US" becomes "en".
		String currentLanguage = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getApplicationContext()).getString("PREFERNCE_LANGUAGE", null);
		if (currentLanguage == null) 
			currentLanguage =  Locale.getDefault().getLanguage();
		
		if (currentLanguage != null && currentLanguage.length() > 2)
			currentLanguage = currentLanguage.substring(0, 2);
		for (;;) {
			JsonToken tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
				return;

			if (parser.getParsingContext().getParent().equals(parent) && tok == JsonToken.START_OBJECT) {
				parser.nextToken();
				if ("LanguageCodeToStringMapping".equals(parser.getCurrentName())
						&& parser.nextToken() == JsonToken.START_OBJECT) {
					// Only the object holding the LanguageCodeToStringMapping field is read, with
					// the resolved language.
					parseStringMap(parser, parent, currentLanguage); 
				}
			}
		}
	}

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
        public ContentParams.LayoutType layout = ContentParams.LayoutType.SWIMLANE;
        public ContentParams.ShapeType  shape  = ContentParams.ShapeType.RECTANGLE;
        public ContentParams.StyleType  style  = ContentParams.StyleType.DEFAULT;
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
        public StoreQuery.SortOrder detail;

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

        public boolean         sortOptionHidden;
        public boolean         showProgressBar;
        public ContentParams.ClickAction clickAction;
        public boolean         collapsable;
        public String          source;
        public boolean         blurBackground;
        public boolean         blurEffectEnabled     = true;
        public boolean         hideGenreText;
        public String          seriesFilter;
        public int             duration;
        public String          genreId;
        public boolean         catchupOnly;
        public int             historyCount;
        public boolean         personal;
        public boolean         adult;
        public boolean         erotic;
        public String          recommendationGenre;
        public String          recommendationSubGenre;
        public String          topLevelFilterTag;
        public int             recommendationLimit;
        public String          recommendationSource;
        public String          radioFilter;
        public int             offset;

        public boolean  getEnabled() { return enabled; }
        public void setEnabled( boolean b ) { enabled = b; }
        public void setCollapsable( boolean b ) { collapsable = b; }
    }




    protected void parseStateFields ( JsonParser parser, JsonStreamContext context, ConfigurationModels.ConfigurationItem entry, String userType )
            throws IOException
    {
        ScreenSettings screenSettings = (ScreenSettings) entry;

        List<NavigationBar.CrumbtrailText> menuItems = null;
        List<NavigationBar.CrumbtrailText> bottomBarMenuItems = null;
        List<NavigationBar.CrumbtrailText> subMenuItems = null;
        Map<NavigationBar.ContentMenuItem, List<ContentParams>> contentMap = null;
        List<SettingsContentView.SettingsState> settingsMap = null;

        List<NavigationBar.MenuSection>  navItems = screenSettings.navItems;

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
                                             AppConfig.NavigationLayoutType.REGULAR);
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
                            parseMainMenu(parser, parseContext, bottomBarMenuItems, navItems, AppConfig.NavigationLayoutType.BOTTOM_BAR);
                        }
                    } else if ("subHubMenuItems".equalsIgnoreCase(name)) {
                        if (parser.nextToken() == START_ARRAY) {
                            JsonStreamContext parseContext = parser.getParsingContext().getParent();
                            parseMainMenu(parser, parseContext, subMenuItems, navItems, AppConfig.NavigationLayoutType.VERTICAL_PERSISTENT);
                        }
                    }
                    else if ("inbox".equalsIgnoreCase(name)) {
                        if (parser.nextToken() == START_OBJECT) {
                            JsonStreamContext parseContext = parser.getParsingContext().getParent();
                            parseAdditionalTabs(parser, parseContext,screenSettings);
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
                menuItem.name = menuItem.locDictionaryId = parser.getText();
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
        ScreenSettings screenSettings = (ScreenSettings) entry;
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
                        ScreenSettings screenSettings = (ScreenSettings) entry;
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
        ScreenSettings screenSettings = (ScreenSettings) entry;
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
        ScreenSettings screenSettings = (ScreenSettings) entry;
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

    protected void parseStartEndHeight( JsonParser parser, JsonStreamContext context, ScreenSettings screenSettings )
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

    protected void parseBackground( JsonParser parser, JsonStreamContext context, ScreenSettings screenSettings )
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
