package app.ui.config.parser;

import android.text.TextUtils;
import app.ui.config.parser.ClientUiConfiguration.ScreenSettings;
import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_ui.ui_configuration.BackgroundColor;
import com.cisco.veop.sf_ui.ui_configuration.BackgroundImage;
import com.cisco.veop.sf_ui.ui_configuration.BaseUiConfigParser;
import com.cisco.veop.sf_ui.ui_configuration.BoxStyle;
import com.cisco.veop.sf_ui.ui_configuration.ColorScheme;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels.ConfigurationItem;
import com.cisco.veop.sf_ui.ui_configuration.ContentKind;
import com.cisco.veop.sf_ui.ui_configuration.DefaultOption;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.json.decode.registry.NullImageParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Client portion of the UI configuration JSON parser.
 * <p>Customizes the base parser by overriding some of its methods.</p>
 */
public class ClientUiConfigurationParser extends BaseUiConfigParser {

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
                parseStringMap(p, generalContext);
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
                            parseWithState(p, p.getParsingContext().getParent(), settings.background, null);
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

    protected void parseDownloadOptions2(JsonParser p, ScreenSettings settings) throws IOException {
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
                    item.stringList.add(item1);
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
                            ClientUiCommon.stringMap2.clear();
                            // Reads flat name/value pairs until the first token that is not a
                            // field name; entries whose value text is empty are dropped, so a key
                            // can never map to an empty string.
                            while (token == JsonToken.FIELD_NAME && token != JsonToken.END_OBJECT) {
                                p.nextToken();
                                if (!p.getValueAsString().isEmpty()) {
                                    ClientUiCommon.stringMap2.put(p.getCurrentName(), p.getValueAsString());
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
                            parseNexplayerExceptions(p, settings, p.getParsingContext().getParent());
                        }
                    } else if ("softwareDrmEnforcedDevices".equals(sectionTitle)) {
                        if(token == JsonToken.FIELD_NAME) {
                            token = p.nextToken();
                            parseDevices(p, settings, p.getParsingContext().getParent());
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
}
