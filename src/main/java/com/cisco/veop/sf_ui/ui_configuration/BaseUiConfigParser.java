/*
 * Reads a UI configuration object field by field. The four profile maps are split per profile;
 * every other top-level value is first copied into a standalone parser, so a hook that throws or
 * stops early cannot leave the outer parser out of step, and its error is logged and skipped.
 * Hooks skip their section by default and are overridden by a subclass, which builds on the
 * protected readers. Every reader rests on readFields, which uses parsing contexts to pick out
 * direct fields only. A value that fails, such as a bad colour, drops the rest of its section or
 * profile, but fields already stored stay set.
 */
package com.cisco.veop.sf_ui.ui_configuration;

import android.graphics.Color;

import com.cisco.veop.sf_sdk.utils.Logger;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Walks the UI configuration document and hands each top-level section to the hook that a client
 * parser overrides; also holds the small readers (colours, sizes, boxes, texts) that the hooks share.
 * <p>Each hook is called with the parser on the field name of its section and with the context of
 * the object that holds the field; each reader with the parser on the start token of its value and
 * the same context. Both stop on the END_OBJECT whose context is that one.
 * Profile maps ("profiles", "states", "screens", "screenConfig") call the hook once per profile
 * name.</p>
 */
public abstract class BaseUiConfigParser {

    /** Set when the settings menu is switched off; its items are then not read. */
    protected boolean settingsMenuDisabled;
    /** Raised once a settings list with items has been read. */
    protected boolean hasSettingsItems;

    /**
     * One factory serves every copy made by copyOf, across all calls to parse.
     */
    private static final JsonFactory FACTORY = new JsonFactory();

    /**
     * Reads one configuration document into {@code item}; the parser must be before its first
     * token. Each section is read from its own copy, so a section that fails (bad JSON, a value
     * that does not parse) is reported and the other sections are still read.
     */
    public void parse(JsonParser p, ConfigurationModels.ConfigurationItem item) throws IOException {
        // The document must start with an object; anything else fails the whole parse.
        if (p.nextToken() != JsonToken.START_OBJECT)
            throw new JsonParseException(p, "UI configuration is not a JSON object");
        // The loop ends on the root END_OBJECT; next() throws on a truncated document instead of
        // letting the loop run past the input.
        while (next(p) == JsonToken.FIELD_NAME) {
            String name = p.getCurrentName();
            // Steps onto the value, so eachProfile and copyOf both start on the value's first
            // token.
            p.nextToken();
            // Exceptions thrown while walking a profile map itself, such as bad JSON, are not
            // caught here and end the parse; only errors inside a hook are caught, per profile.
            if (name.equals("profiles") || name.equals("states") || name.equals("screens") || name.equals("screenConfig")) {
                eachProfile(p, item, name);
            } else {
                // copyOf consumes the whole value from p whether or not the hook reads it, so the
                // next field name is found correctly even when a hook throws or stops early.
                JsonParser section = copyOf(name, p);
                try {
                    // The copy sits on its field name, so its parsing context is the wrapper
                    // object that holds the field, as the hook contract expects.
                    parseTopSection(name, section, section.getParsingContext(), item);
                } catch (IOException | RuntimeException e) {
                    // Catching RuntimeException as well covers IllegalArgumentException from
                    // parseColor; the other sections are still read.
                    Logger.warningMessage(LOG_TAG, "UI configuration section " + name + " not read: " + e);
                }
            }
        }
    }

    private static final String LOG_TAG = "BaseUiConfigParser";

    private void parseTopSection(String name, JsonParser p, JsonStreamContext ctx, ConfigurationModels.ConfigurationItem item) throws IOException {
        // A name with no case here has still been copied out of p, so its value is passed over
        // with no further work.
        switch (name) {
            case "general": parseGeneralSection(p, ctx); break;
            case "configuration": parseConfigurationItem(p, ctx, item); break;
            case "security": parseRootControl(p, ctx, item); break;
            case "businessRules": parseBusinessRulesEntry(p, ctx, item); break;
            case "languageMapping": parseLanguageMapping(p, ctx); break;
            case "languageCodeMapping": parseLanguageCodeMapping(p, ctx); break;
            case "audioLanguages": parseAudioLanguages(p, ctx); break;
            case "iconGlyphs": parseIconGlyphs(p, ctx); break;
            case "player": parsePlayerThumbnails(p, ctx, item); break;
            default: break;
        }
    }

    /**
     * A parser over a copy of {"name": value} of the value the parser is on, itself on the field
     * name; the hooks then read the value as they would in place.
     */
    private static JsonParser copyOf(String name, JsonParser p) throws IOException {
        StringWriter copy = new StringWriter();
        try (JsonGenerator g = FACTORY.createGenerator(copy)) {
            // Wraps the value as {"name": value}; copyCurrentStructure leaves p on the value's
            // last token, for example on the closing brace of an object value, so the caller's
            // next() reads the following field.
            g.writeStartObject();
            g.writeFieldName(name);
            g.copyCurrentStructure(p);
            g.writeEndObject();
        }
        JsonParser section = FACTORY.createParser(copy.toString());
        // The first call reaches the wrapper's START_OBJECT and the second its FIELD_NAME, where
        // the hooks expect to start.
        section.nextToken();
        section.nextToken();
        return section;
    }

    /** A map of profile name to profile object; the hook is called once per profile. */
    private void eachProfile(JsonParser p, ConfigurationModels.ConfigurationItem item, String kind) throws IOException {
        // p is on the map's value token here; a scalar is left in place and an array is skipped
        // whole.
        if (p.currentToken() != JsonToken.START_OBJECT) {
            p.skipChildren();
            return;
        }
        while (next(p) == JsonToken.FIELD_NAME) {
            String profile = p.getCurrentName();
            p.nextToken();
            // A profile whose value is not an object is skipped, and the next profile is read.
            if (p.currentToken() != JsonToken.START_OBJECT) {
                p.skipChildren();
                continue;
            }
            JsonParser section = copyOf(profile, p);
            JsonStreamContext ctx = section.getParsingContext();
            try {
                // Any kind other than the first three is "screenConfig", the only other name parse
                // sends here.
                if (kind.equals("profiles")) parseProfileConfiguration(section, ctx, item, profile);
                else if (kind.equals("states")) parseWithState(section, ctx, item, profile);
                else if (kind.equals("screens")) parseSection(section, ctx, item, profile);
                else parseScreenConfigUnlessLoaded(section, ctx, item, profile);
            } catch (IOException | RuntimeException e) {
                // Only this profile is dropped; the loop continues with the next one.
                Logger.warningMessage(LOG_TAG, "UI configuration " + kind + " of " + profile + " not read: " + e);
            }
        }
    }

    /**
     * Turns end of input (null) and NOT_AVAILABLE into a JsonParseException, so no loop that waits
     * for FIELD_NAME, END_OBJECT or END_ARRAY can run past the input.
     */
    private static JsonToken next(JsonParser p) throws IOException {
        JsonToken t = p.nextToken();
        if (t == null || t == JsonToken.NOT_AVAILABLE)
            throw new JsonParseException(p, "bad JSON");
        return t;
    }

    /** Calls {@code reader} on each direct field of the object (parser on its start token). */
    private interface FieldReader {
        /**
         * The reader is called with the parser on the FIELD_NAME and must step into the value
         * itself, for example with nextTextValue; a value it leaves unread is walked through,
         * token by token, by readFields.
         */
        void read(String name) throws IOException;
    }

    /**
     * ctx is the context holding the object, not the object's own context. For {"left": 4,
     * "extra": {"top": 9}, "top": 2} read by parseEdges, the reader gets "left", "extra" (ignored)
     * and "top", giving left 4 and top 2; the inner "top" is passed over because its parent
     * context is the outer object rather than ctx.
     */
    private void readFields(JsonParser p, JsonStreamContext ctx, FieldReader reader) throws IOException {
        // A value that is not an object is skipped, and the target keeps its values.
        if (p.currentToken() != JsonToken.START_OBJECT) {
            p.skipChildren();
            return;
        }
        while (true) {
            JsonToken t = next(p);
            // On END_OBJECT the parser's context has already moved back to the holder, so a match
            // with ctx marks the end of this object and not of a nested one.
            if (t == JsonToken.END_OBJECT && p.getParsingContext().equals(ctx))
                return;
            // A field name inside a nested value has the nested object as its context, whose
            // parent is not ctx, so only direct fields reach the reader.
            if (t == JsonToken.FIELD_NAME && p.getParsingContext().getParent().equals(ctx)) {
                reader.read(p.getCurrentName());
            }
        }
    }

    // ---- hooks: the client parser overrides the ones it reads; by default a section is passed over

    protected void parseGeneralSection(JsonParser p, JsonStreamContext ctx) throws IOException {
        // the general section is read by the client parser itself
    }

    /**
     * Default hooks call skipChildren while on a FIELD_NAME, which moves nothing; because the
     * section is a copy, the outer parser is unaffected.
     */
    protected void parseConfigurationItem(JsonParser p, JsonStreamContext ctx, ConfigurationModels.ConfigurationItem item) throws IOException {
        p.skipChildren();
    }

    protected void parseRootControl(JsonParser p, JsonStreamContext ctx, ConfigurationModels.ConfigurationItem item) throws IOException {
        p.skipChildren();
    }

    protected void parseBusinessRulesEntry(JsonParser p, JsonStreamContext ctx, ConfigurationModels.ConfigurationItem item) throws IOException {
        p.skipChildren();
    }

    protected void parseLanguageMapping(JsonParser p, JsonStreamContext ctx) throws IOException {
        p.skipChildren();
    }

    protected void parseLanguageCodeMapping(JsonParser p, JsonStreamContext ctx) throws IOException {
        p.skipChildren();
    }

    protected void parseAudioLanguages(JsonParser p, JsonStreamContext ctx) throws IOException {
        p.skipChildren();
    }

    protected void parseIconGlyphs(JsonParser p, JsonStreamContext ctx) throws IOException {
        p.skipChildren();
    }

    protected void parsePlayerThumbnails(JsonParser p, JsonStreamContext ctx, ConfigurationModels.ConfigurationItem item) throws IOException {
        p.skipChildren();
    }

    protected void parseProfileConfiguration(JsonParser p, JsonStreamContext ctx, ConfigurationModels.ConfigurationItem item, String profile) throws IOException {
        p.skipChildren();
    }

    protected void parseWithState(JsonParser p, JsonStreamContext ctx, ConfigurationModels.ConfigurationItem item, String profile) throws IOException {
        p.skipChildren();
    }

    protected void parseSection(JsonParser p, JsonStreamContext ctx, ConfigurationModels.ConfigurationItem item, String title) throws IOException {
        p.skipChildren();
    }

    protected void parseScreenConfigUnlessLoaded(JsonParser p, JsonStreamContext ctx, ConfigurationModels.ConfigurationItem item, String title) throws IOException {
        p.skipChildren();
    }

    /** Called by {@link #parseTextAppearance} for each field it does not know itself. */
    protected void parseDimmerTransparency(String name, JsonParser p, JsonStreamContext ctx, ColorScheme scheme,
                                           SwimlaneLayout layout, BackgroundColor background, TextStyle textStyle,
                                           ConfigurationModels.ConfigurationItem item) throws IOException {
    }

    // ---- readers shared by the hooks

    /** "#RRGGBB", "#AARRGGBB" or a colour name; anything else throws IllegalArgumentException. */
    protected int parseColor(String value) {
        // An IllegalArgumentException from here propagates up to the catch in parse or
        // eachProfile, dropping the rest of the section.
        return Color.parseColor(value);
    }

    /** Reads the next value as a size in pixels; a non-number gives 0. */
    protected int parseDimension(JsonParser p) throws IOException {
        // nextIntValue returns the value only when the next token is an integer: 12 gives 12,
        // while "12" and 12.5 both give 0.
        return p.nextIntValue(0);
    }

    protected void parseEdges(JsonParser p, JsonStreamContext ctx, BoxStyle.Edges edges) throws IOException {
        readFields(p, ctx, name -> {
            // Each branch consumes its own value; an unknown name leaves the parser on the field
            // name, and readFields walks past the value.
            if ("left".equals(name)) edges.left = parseDimension(p);
            else if ("top".equals(name)) edges.top = parseDimension(p);
            else if ("right".equals(name)) edges.right = parseDimension(p);
            else if ("bottom".equals(name)) edges.bottom = parseDimension(p);
        });
    }

    protected void parseBorder(JsonParser p, JsonStreamContext ctx, BoxStyle.Border border) throws IOException {
        readFields(p, ctx, name -> {
            if ("width".equals(name)) border.width = parseDimension(p);
            else if ("color".equals(name)) border.color = parseColor(p.nextTextValue());
            else if ("radius".equals(name) || "cornerRadius".equals(name)) border.radius = parseDimension(p);
        });
    }

    protected void parseTextAttributes(JsonParser p, JsonStreamContext ctx, TextStyle style) throws IOException {
        readFields(p, ctx, name -> readTextField(p, name, style));
    }

    /**
     * Returns whether it took the field; with a null style it takes nothing, so callers fall
     * through to their next reader.
     */
    private boolean readTextField(JsonParser p, String name, TextStyle style) throws IOException {
        if (style == null)
            return false;
        if ("font".equals(name)) style.font = p.nextTextValue();
        else if ("fontSize".equals(name) || "size".equals(name)) style.size = parseDimension(p);
        else if ("textColor".equals(name) || "foregroundColor".equals(name)) style.color = parseColor(p.nextTextValue());
        else return false;
        return true;
    }

    private boolean readColorField(JsonParser p, String name, ColorScheme scheme) throws IOException {
        if (scheme == null)
            return false;
        // "color" and "unfocusColor" both set the plain colour.
        if ("color".equals(name) || "unfocusColor".equals(name)) scheme.setColor(parseColor(p.nextTextValue()));
        else if ("focusColor".equals(name)) scheme.setFocusColor(parseColor(p.nextTextValue()));
        else if ("pressColor".equals(name)) scheme.setPressColor(parseColor(p.nextTextValue()));
        else return false;
        return true;
    }

    private boolean readBackgroundField(JsonParser p, String name, BackgroundColor background) throws IOException {
        if (background == null)
            return false;
        if ("backgroundColor".equals(name)) {
            background.setColor(parseColor(p.nextTextValue()));
        } else if ("linear-gradient".equals(name) || "gradient".equals(name)) {
            // Steps onto the gradient's START_OBJECT; the parent of that object's context is the
            // one holding the field, which parseLinearGradient expects as ctx.
            p.nextToken();
            parseLinearGradient(p, p.getParsingContext().getParent(), background);
        } else {
            return false;
        }
        return true;
    }

    /** Colours of a gradient: {"colors": ["#..", ..], "angle": n}. */
    protected void parseLinearGradient(JsonParser p, JsonStreamContext ctx, BackgroundColor gradient) throws IOException {
        readFields(p, ctx, name -> {
            // A "colors" value that is not an array is passed over by readFields.
            if ("colors".equals(name) && p.nextToken() == JsonToken.START_ARRAY) {
                java.util.List<Integer> colors = new java.util.ArrayList<>();
                while (next(p) != JsonToken.END_ARRAY)
                    colors.add(parseColor(p.getText()));
                // The array replaces any earlier gradient entirely: ["#111111", "#222222"] gives
                // two gradient colours, and the first also becomes the plain colour.
                gradient.gradientColors = new int[colors.size()];
                for (int i = 0; i < colors.size(); i++)
                    gradient.gradientColors[i] = colors.get(i);
                // An empty array leaves the gradient empty and the plain colour unchanged.
                if (!colors.isEmpty())
                    gradient.setColor(colors.get(0));
            } else if ("angle".equals(name)) {
                gradient.angle = p.nextIntValue(0);
            }
        });
    }

    protected void parseBackgroundColor(JsonParser p, JsonStreamContext ctx, BackgroundColor background, ColorScheme scheme) throws IOException {
        readFields(p, ctx, name -> {
            // Here "color" sets the background, not the scheme; the scheme gets only
            // "unfocusColor", "focusColor" and "pressColor". When readBackgroundField took the
            // field, readColorField sees a name it does not match and does nothing.
            if (!readBackgroundField(p, name, background) && "color".equals(name))
                background.setColor(parseColor(p.nextTextValue()));
            else
                readColorField(p, name, scheme);
        });
    }

    protected void parseBackground(JsonParser p, JsonStreamContext ctx, BackgroundColor fill, BackgroundColor secondFill) throws IOException {
        // The first fill is used when present, the second only when the first is null; no scheme
        // is given, so only background fields are stored.
        BackgroundColor target = fill != null ? fill : secondFill;
        parseBackgroundColor(p, ctx, target, null);
    }

    protected void parseColorScheme(JsonParser p, JsonStreamContext ctx, ColorScheme scheme, BackgroundColor background, TextStyle text) throws IOException {
        readFields(p, ctx, name -> {
            // The first reader to take a name wins: the scheme is tried first, then the
            // background, then the text style, so "color" goes to the scheme.
            if (!readColorField(p, name, scheme) && !readBackgroundField(p, name, background))
                readTextField(p, name, text);
        });
    }

    protected void parseAppearance(JsonParser p, JsonStreamContext ctx, TextStyle text, ColorScheme scheme, BackgroundColor background) throws IOException {
        parseColorScheme(p, ctx, scheme, background, text);
    }

    protected void parseTextAppearance(JsonParser p, JsonStreamContext ctx, TextStyle text, ColorScheme colors, ColorScheme secondColors,
                                       SwimlaneLayout layout, ConfigurationModels.ConfigurationItem item, TextStyle secondText,
                                       BackgroundColor background) throws IOException {
        readFields(p, ctx, name -> {
            // Text, then colour, then background fields are tried before the names handled below.
            if (readTextField(p, name, text) || readColorField(p, name, colors) || readBackgroundField(p, name, background))
                return;
            // With no layout, "height" is handed to parseDimmerTransparency like any other unknown
            // field.
            if ("height".equals(name) && layout != null) {
                layout.height = parseDimension(p);
            } else {
                // Steps onto the value before the call; with the default empty hook, readFields
                // walks through the unread value.
                p.nextToken();
                parseDimmerTransparency(name, p, p.getParsingContext().getParent(), colors, layout, background, text, item);
            }
        });
    }

    protected void parseFrame(JsonParser p, JsonStreamContext ctx, TextStyle text, ColorScheme colors, BackgroundColor background,
                              SwimlaneLayout layout, BackgroundImage image, BoxStyle.Border border,
                              ConfigurationModels.ConfigurationItem item) throws IOException {
        readFields(p, ctx, name -> {
            // The text style, colours and background take their names before height, image and
            // border are checked.
            if (readTextField(p, name, text) || readColorField(p, name, colors) || readBackgroundField(p, name, background))
                return;
            if ("height".equals(name)) {
                layout.height = parseDimension(p);
            } else if ("image".equals(name)) {
                // Image and border values are read from their start token, with the holding object
                // as ctx.
                p.nextToken();
                parseImage(p, p.getParsingContext().getParent(), image);
            } else if ("border".equals(name)) {
                p.nextToken();
                parseBorder(p, p.getParsingContext().getParent(), border);
            }
        });
    }

    /** {"url": "...", "width": n, "height": n}. */
    protected void parseImage(JsonParser p, JsonStreamContext ctx, BackgroundImage image) throws IOException {
        readFields(p, ctx, name -> {
            if ("url".equals(name)) image.url = p.nextTextValue();
            else if ("width".equals(name)) image.setWidth(parseDimension(p));
            else if ("height".equals(name)) image.setHeight(parseDimension(p));
        });
    }

    protected void readImage(JsonParser p, JsonStreamContext ctx, BackgroundImage image, BackgroundColor background) throws IOException {
        readFields(p, ctx, name -> {
            // Any field other than "url" can only set the background colour or gradient.
            if ("url".equals(name)) image.url = p.nextTextValue();
            else readBackgroundField(p, name, background);
        });
    }

    /** A box: sizes, margin, padding, border and background colour. */
    protected void parseGenericComponent(JsonParser p, JsonStreamContext ctx, TextStyle text, ColorScheme colors, BoxStyle box) throws IOException {
        readFields(p, ctx, name -> {
            // The colours are tried before the box, so "color" sets the colour scheme and reaches
            // the box only when colours is null.
            if (readTextField(p, name, text) || readColorField(p, name, colors))
                return;
            readBoxField(p, name, box);
        });
    }

    /**
     * "color" and "backgroundColor" both set the box colour; "margin" and "padding" share
     * parseEdges and differ only in the target edges.
     */
    private void readBoxField(JsonParser p, String name, BoxStyle box) throws IOException {
        if ("height".equals(name)) box.setHeight(parseDimension(p));
        else if ("width".equals(name)) box.setWidth(parseDimension(p));
        else if ("spacing".equals(name)) box.setSpacing(parseDimension(p));
        else if ("color".equals(name) || "backgroundColor".equals(name)) box.setColor(parseColor(p.nextTextValue()));
        else if ("margin".equals(name) || "padding".equals(name)) {
            p.nextToken();
            parseEdges(p, p.getParsingContext().getParent(), "margin".equals(name) ? box.getMargin() : box.getPadding());
        } else if ("border".equals(name)) {
            p.nextToken();
            parseBorder(p, p.getParsingContext().getParent(), box.getBorder());
        }
    }

    protected void parseStyleBlock(JsonParser p, JsonStreamContext ctx, BoxStyle box, BoxStyle parent) throws IOException {
        readFields(p, ctx, name -> readBoxField(p, name, box));
        // The box is added to its parent only after its fields are read; a null parent adds it
        // nowhere.
        if (parent != null)
            parent.addChild(box);
    }

    protected void parsePopupMenu(JsonParser p, JsonStreamContext ctx, BoxStyle menu) throws IOException {
        parseStyleBlock(p, ctx, menu, null);
    }

    /** A menu level; "submenu" holds the next level, which is added to this one as a child. */
    protected void parseMenu(JsonParser p, JsonStreamContext ctx, BoxStyle menu, ConfigurationModels.ConfigurationItem item) throws IOException {
        readFields(p, ctx, name -> {
            // Each "submenu" attaches a new child before reading it, one nesting level per
            // recursion: {"height": 40, "submenu": {"height": 30, "submenu": {}}} gives a menu of
            // height 40 with one child of height 30, which has one child of default values.
            if ("submenu".equals(name)) {
                p.nextToken();
                parseMenu(p, p.getParsingContext().getParent(), addChild(menu), item);
            } else {
                readBoxField(p, name, menu);
            }
        });
    }

    private static BoxStyle addChild(BoxStyle parent) {
        BoxStyle child = new BoxStyle();
        parent.addChild(child);
        return child;
    }

    protected void parseProgressBar(JsonParser p, JsonStreamContext ctx, BackgroundColor bar) throws IOException {
        // With no scheme, "color" and "backgroundColor" both set the bar colour, and focus or
        // press colours are ignored.
        parseBackgroundColor(p, ctx, bar, null);
    }

    protected void parseButton(JsonParser p, JsonStreamContext ctx, ButtonState button) throws IOException {
        readFields(p, ctx, name -> {
            // ButtonState is passed where a ColorScheme is expected, so its colour fields are read
            // like any scheme's.
            if ("id".equals(name)) button.setId(p.nextTextValue());
            else readColorField(p, name, button);
        });
    }

    protected void parseIndicatorColors(JsonParser p, JsonStreamContext ctx, SwimlaneLayout layout) throws IOException {
        readFields(p, ctx, name -> {
            // Unlike the other readers, "color" sets the colour of the indicator.
            if ("selectedColor".equals(name)) layout.indicatorSelectedColor = parseColor(p.nextTextValue());
            else if ("color".equals(name)) layout.indicatorColor = parseColor(p.nextTextValue());
        });
    }

    protected void readMenuItem(JsonParser p, JsonStreamContext ctx, SwimlaneLayout layout, TextStyle text, ColorScheme colors) throws IOException {
        readFields(p, ctx, name -> {
            if (readTextField(p, name, text) || readColorField(p, name, colors))
                return;
            // Height and width are stored on the layout, after text and colour fields have had
            // their turn.
            if ("height".equals(name)) layout.height = parseDimension(p);
            else if ("width".equals(name)) layout.width = parseDimension(p);
        });
    }
}
