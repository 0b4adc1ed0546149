/*
 * Models one schedulable or playable item and converts it to and from a JSON object with Jackson's
 * streaming API. toJson writes the scalar fields in a fixed order, then the two image arrays, then
 * extendedParams as an object of strings. fromJson reads fields by name in any order, so the two
 * form a round trip. A "purchases" object read on input is parsed into offers and kept under an
 * extendedParams key, so it comes back out inside extendedParams. Equality ignores extendedParams.
 */
package com.cisco.veop.sf_sdk.dm;

import com.cisco.veop.sf_sdk.utils.JsonMapper;
import com.cisco.veop.sf_sdk.utils.ObjectCopier;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import app.json.decode.registry.OfferParser;
import app.json.decode.registry.Purchases;

/**
 * Data Model Type: an event: a program on a channel, a VOD asset or a recording. Times are in
 * milliseconds.
 */
public class DmEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The string fields start empty rather than null, but fromJson can set them to null: Jackson's
     * nextTextValue gives null for any value that is not a JSON string.
     */
    public String id = "";
    public String title = "";
    public String episodeTitle = "";
    /** The kind of event (asset type). */
    public String type = "";
    /** Where the event comes from, e.g. "EVENT_SOURCE_TYPE_LINEAR". */
    public String source = "";
    public String channelId = "";
    public String channelName = "";
    public int channelNumber = 0;
    public long startTime = 0;
    public long duration = 0;
    public final List<DmImage> images = new ArrayList<DmImage>();
    public final List<DmImage> channelImages = new ArrayList<DmImage>();
    /** Extended parameters. */
    public final Map<String, Serializable> extendedParams = new TreeMap<String, Serializable>();

    /**
     * The input must begin with a JSON object; a top-level array, for example, raises
     * JsonParseException carrying the input. The rest of the object is read by the streaming
     * fromJson.
     */
    public static DmEvent fromJson(String json) throws IOException {
        DmEvent result = new DmEvent();
        JsonParser parser = JsonMapper.getJsonFactory().createParser(json);
        if (parser.nextToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException("Bad json data: " + json, parser.getCurrentLocation());
        }
        fromJson(parser, parser.getParsingContext().getParent(), result);
        return result;
    }

    public static String toJson(DmEvent event) throws IOException {
        StringWriter writer = new StringWriter();
        JsonGenerator generator = JsonMapper.getJsonFactory().createGenerator(writer);
        toJson(event, generator);
        // Closing the generator flushes its buffered output into the writer; reading the writer
        // before this could return incomplete text.
        generator.close();
        return writer.toString();
    }

    /**
     * The final collections are cleared rather than reassigned, so references that other code
     * holds to them stay valid and become empty.
     */
    public void reset() {
        id = "";
        title = "";
        episodeTitle = "";
        type = "";
        source = "";
        channelId = "";
        channelName = "";
        channelNumber = 0;
        startTime = 0;
        duration = 0;
        images.clear();
        channelImages.clear();
        extendedParams.clear();
    }

    /** The aspect-ratio name of the swimlane the event was chosen in (ClientUiCommon.AspectRatio); null when none. */
    public String getSwimlaneType() {
        Object type = extendedParams.get("EVENT_EXTENDED_PARAMS_SWIMLANE_TYPE");
        return type == null ? null : type.toString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getSource() {
        return source;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    /** The end of the event: its start plus its duration. */
    public long getEndTime() {
        // For startTime 1000 and duration 500 this returns 1500; a duration of 0 gives the start
        // itself.
        return startTime + duration;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DmEvent)) {
            return false;
        }
        DmEvent o = (DmEvent) obj;
        // The image lists are compared element by element in order using DmImage.equals, so the
        // same images in another order make two events unequal.
        return Objects.equals(id, o.id) && Objects.equals(title, o.title) && Objects.equals(episodeTitle, o.episodeTitle)
                && Objects.equals(type, o.type) && Objects.equals(source, o.source)
                && Objects.equals(channelId, o.channelId) && Objects.equals(channelName, o.channelName)
                && channelNumber == o.channelNumber && startTime == o.startTime && duration == o.duration
                && images.equals(o.images) && channelImages.equals(o.channelImages);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, so equal events always get equal
        // hashes; events that differ only in channel name, number or images share a hash.
        return Objects.hash(id, title, episodeTitle, type, source, channelId, startTime, duration);
    }

    @Override
    public String toString() {
        return "DmEvent: id: " + id + ", title: " + title + ", channelId: " + channelId + ", startTime: " + startTime
                + ", duration: " + duration;
    }

    /**
     * Writes a named array with one object per image holding url, type and mimeType; an empty list
     * gives an empty array.
     */
    static void writeImages(String name, List<DmImage> images, JsonGenerator g) throws IOException {
        g.writeArrayFieldStart(name);
        for (DmImage image : images) {
            g.writeStartObject();
            g.writeStringField("url", image.url);
            g.writeStringField("type", image.type);
            g.writeStringField("mimeType", image.mimeType);
            g.writeEndObject();
        }
        g.writeEndArray();
    }

    /**
     * Reads the value after an image field name. A non-array value is skipped and leaves the list
     * as it was. Each object in the array becomes a new DmImage appended to the list, so existing
     * entries are kept. Unknown keys are ignored, and a non-string value gives null.
     */
    static void readImages(JsonParser p, List<DmImage> images) throws IOException {
        if (p.nextToken() != JsonToken.START_ARRAY) {
            p.skipChildren();
            return;
        }
        while (p.nextToken() == JsonToken.START_OBJECT) {
            DmImage image = new DmImage();
            while (p.nextToken() == JsonToken.FIELD_NAME) {
                String name = p.getCurrentName();
                String value = p.nextTextValue();
                if ("url".equals(name)) {
                    image.url = value;
                } else if ("type".equals(name)) {
                    image.type = value;
                } else if ("mimeType".equals(name)) {
                    image.mimeType = value;
                }
            }
            images.add(image);
        }
    }

    /**
     * Each value is turned into a string by ObjectCopier.serializeToString, and entries for which
     * it returns null are left out, so they are lost in a round trip. Keys come out sorted because
     * the map is a TreeMap.
     */
    static void writeExtendedParams(Map<String, Serializable> params, JsonGenerator g) throws IOException {
        g.writeObjectFieldStart("extendedParams");
        for (Map.Entry<String, Serializable> entry : params.entrySet()) {
            String value = ObjectCopier.serializeToString(entry.getValue());
            if (value != null) {
                g.writeStringField(entry.getKey(), value);
            }
        }
        g.writeEndObject();
    }

    /**
     * Reverses writeExtendedParams. Each string goes back through
     * ObjectCopier.deserializeFromString and is put into the map, replacing any entry with the
     * same key. Values that give null are dropped, and a non-object value is skipped.
     */
    static void readExtendedParams(JsonParser p, Map<String, Serializable> params) throws IOException {
        if (p.nextToken() != JsonToken.START_OBJECT) {
            p.skipChildren();
            return;
        }
        while (p.nextToken() == JsonToken.FIELD_NAME) {
            String name = p.getCurrentName();
            Serializable value = ObjectCopier.deserializeFromString(p.nextTextValue());
            if (value != null) {
                params.put(name, value);
            }
        }
    }

    public static void toJson(DmEvent src, JsonGenerator g) throws IOException {
        g.writeStartObject();
        g.writeStringField("id", src.id);
        g.writeStringField("title", src.title);
        g.writeStringField("episodeTitle", src.episodeTitle);
        g.writeStringField("type", src.type);
        g.writeStringField("source", src.source);
        g.writeStringField("channelId", src.channelId);
        g.writeStringField("channelName", src.channelName);
        g.writeNumberField("channelNumber", src.channelNumber);
        g.writeNumberField("startTime", src.startTime);
        g.writeNumberField("duration", src.duration);
        writeImages("images", src.images, g);
        writeImages("channelImages", src.channelImages, g);
        writeExtendedParams(src.extendedParams, g);
        g.writeEndObject();
    }

    /** Reads the fields of one event object; ctx is the parent of the object's context. */
    @SuppressWarnings("unchecked")
    public static void fromJson(JsonParser p, JsonStreamContext ctx, DmEvent dst) throws IOException {
        // Loops until JsonMapper.nextFieldName returns null for this object. Each known name reads
        // its value from the next token: for example, "channelNumber": "7" is not an integer
        // token, so nextIntValue yields the default 0. A repeated scalar field keeps its last
        // value, while repeated image or extendedParams fields add to what is already there.
        for (String name; (name = JsonMapper.nextFieldName(p, ctx)) != null; ) {
            if ("id".equals(name)) {
                dst.id = p.nextTextValue();
            } else if ("title".equals(name)) {
                dst.title = p.nextTextValue();
            } else if ("episodeTitle".equals(name)) {
                dst.episodeTitle = p.nextTextValue();
            } else if ("type".equals(name)) {
                dst.type = p.nextTextValue();
            } else if ("source".equals(name)) {
                dst.source = p.nextTextValue();
            } else if ("channelId".equals(name)) {
                dst.channelId = p.nextTextValue();
            } else if ("channelName".equals(name)) {
                dst.channelName = p.nextTextValue();
            } else if ("channelNumber".equals(name)) {
                dst.channelNumber = p.nextIntValue(0);
            } else if ("startTime".equals(name)) {
                dst.startTime = p.nextLongValue(0);
            } else if ("duration".equals(name)) {
                dst.duration = p.nextLongValue(0);
            } else if ("images".equals(name)) {
                readImages(p, dst.images);
            } else if ("channelImages".equals(name)) {
                readImages(p, dst.channelImages);
            } else if ("extendedParams".equals(name)) {
                readExtendedParams(p, dst.extendedParams);
            } else if ("purchases".equals(name) && p.nextToken() == JsonToken.START_OBJECT) {
                // the offers to buy the event ({"offers": [...]}), read by the registry's OfferParser
                Purchases.PurchaseList purchases = new Purchases.PurchaseList();
                // OfferParser returns an untyped list, hence the unchecked cast. The result is
                // stored in extendedParams, so toJson writes it back through ObjectCopier rather
                // than as a purchases field.
                purchases.offers.addAll((List<DmOffer>) OfferParser.getInstance().parse(p, p.getParsingContext().getParent()));
                dst.extendedParams.put("EVENT_EXTENDED_PARAMS_PURCHASES", purchases);
            }
        }
    }
}
