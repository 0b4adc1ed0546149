package app.ui.config.parser;

import android.text.TextUtils;
import app.ui.config.parser.ClientConfigurationModels.ClientUiConfiguration;
import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.model.SwimlaneDataModel;
import com.cisco.veop.client.screens.ContentModel;
import com.cisco.veop.client.screens.ScreenBase;
import com.cisco.veop.client.screens.SettingsContentView;
import com.cisco.veop.client.screens.ClassificationFilterDescriptor;
import com.cisco.veop.client.screens.ContentParams;
import com.cisco.veop.client.screens.mainhub.HubContentFilter;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_sdk.dm.DmStoreClassificationList;
import com.cisco.veop.sf_sdk.dm.root_detect.ExcludedModel;
import com.cisco.veop.sf_sdk.dm.root_detect.VersionRange;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_ui.ui_configuration.AspectConfig;
import com.cisco.veop.sf_ui.ui_configuration.BaseUiConfigParser;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;
import com.mobily.tv.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * Parser for the client UI configuration: sections, swimlanes, colour pairs, version flags and text casing.
 */
public class ClientUiConfigurationParser extends BaseUiConfigParser {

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
                    HubContentFilter mapping = parseHubContentFilter(menuItemSelected, is.description);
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
            contentDescription.setShape(is.shape != null ? is.shape : ContentParams.Shape.RECTANGLE);
            contentDescription.classification = is.classification;
            contentDescription.primaryText = is.primaryText;
            contentDescription.secondaryText = is.secondaryText;
            contentDescription.title = is.title;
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
            contentDescription.limit = is.limit == -1 ? ClientUiConfiguration.defaultItemLimit : is.limit;

            contentDescription.prefix = is.prefix;
            contentDescription.suffix = is.suffix;
            contentDescription.emptyText = is.emptyText;
            contentDescription.columns = is.columns;
            contentDescription.highlighted = is.highlighted;
            contentDescription.hidden = is.hidden;
            contentDescription.visible = is.visible;
            contentDescription.locked = is.locked;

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
    private void parseSections(JsonParser parser, JsonStreamContext parentContext, ClientUiConfiguration configuration,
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
                                    parseChannelPageItems(parser,parser.getParsingContext().getParent().getParent().getParent(), so);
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
                                    parseEntryArray(parser, parser.getParsingContext().getParent().getParent().getParent(), settingsStateList, configuration);
                                }
                            }
                        }
                    }
                }
                else {
                    // Any other section name is looked up among the navigation menu items by key.
                    NavigationBar.ContentMenuItem currentMenuItem = null;

                    for (NavigationBar.CrumbtrailText item : contentMenuItems) {
                        if (item instanceof NavigationBar.ContentMenuItem) {
                            currentMenuItem = (NavigationBar.ContentMenuItem) item;
                            if( currentMenuItem.key.equals(sectionName))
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
        ClientUiConfiguration configuration = (ClientUiConfiguration) item;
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
        ClientUiConfiguration configuration = (ClientUiConfiguration) item;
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
    private void parseAppVersionFlags(JsonParser parser, ClientUiConfiguration cfg, JsonStreamContext parent)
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
    private void parseNameMap(JsonParser parser, ClientUiConfiguration cfg, JsonStreamContext parent) throws IOException {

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
        ClientUiConfiguration cfg = (ClientUiConfiguration) item;
        JsonToken jt = parser.getCurrentToken();

        // every title listed here gets the inverted style
        String str = ClientUiCommon.PosterStyle.inverted.name();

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
                    assignSectionTitle(key, str, cfg);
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
        ClientUiConfiguration cfg = (ClientUiConfiguration) configurationItem;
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
     * ClientUiCommon.stringMap1. Other fields' objects are skipped.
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
                        ClientUiCommon.stringMap1.clear();
                        if (jt == JsonToken.END_OBJECT)
                            break;
                        while (jt == JsonToken.FIELD_NAME && jt != JsonToken.END_OBJECT) {
                            parser.nextToken();
                            String value = parser.getValueAsString();
                            // Entries with an empty value are not stored.
                            if (!value.isEmpty())
                                ClientUiCommon.stringMap1.put(parser.getCurrentName(), parser.getValueAsString());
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

}
