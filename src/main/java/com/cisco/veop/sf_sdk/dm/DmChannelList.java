package com.cisco.veop.sf_sdk.dm;

import com.cisco.veop.sf_sdk.utils.ObjectCopier;
import com.cisco.veop.sf_sdk.utils.JsonMapper;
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
import java.util.TreeMap;

/**
 * <p>
 * Data Model Type: A sequence of channels.
 * </p>
 */
public final class DmChannelList implements Serializable {

    /**
     * Changing this makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The index into the filtered list of all channels where the first item of the sequence
     * appears.
     */
    public int firstIndex = 0;

    /**
     * The total number of channels in the list (after filtering).
     */
    public int total = 0;

    /**
     * The items.
     */
    public final List<DmChannel> items = new ArrayList<DmChannel>();

    /**
     * List of context sensitive actions that the user can perform on the list of Channels.
     */
    public final List<DmAction> actions = new ArrayList<DmAction>();

    /**
     * Extended parameters.
     */
    public final Map<String, Serializable> extendedParams = new TreeMap<String, Serializable>();

    /**
     * Construct a DmChannelList from a JSON string.
     * 
     * @param json
     * @return the new instance.
     * @throws IOException
     */
    public static DmChannelList fromJson(String json) throws IOException {
        DmChannelList result = new DmChannelList();
        try {
            JsonParser parser = JsonMapper.getJsonFactory().createParser(json);
            if (parser.nextToken() != JsonToken.START_OBJECT) {
                // The whole input is included in the message, so large payloads produce large
                // exceptions.
                throw new JsonParseException("Bad json data: " + json, parser.getCurrentLocation());
            }
            // The parent of the root object's context is passed so that parsing stops only at the
            // END_OBJECT that closes this top-level object, not at nested ones.
            fromJson(parser, parser.getParsingContext().getParent(), result);
        } catch (IOException e) {
            throw e;
        }
        return result;
    }

    /**
     * Populate the fields of <code>dst</code> with the corresponding values from <code>src</code>,
     * so they both reference the same objects.
     * 
     * @param src the source object.
     * @param dst the destination object.
     * 
     *            <p>
     *            If <code>dst</code> is null, no action is taken. Otherwise <code>dst</code> is
     *            reset and, if <code>src</code> is not null, the fields of <code>dst</code> are
     *            populated with the corresponding fields of <code>src</code>. The corresponding
     *            fields of <code>dst</code> and <code>src</code> will then reference the same
     *            objects.
     *            </p>
     */
    public static void shallowCopy(DmChannelList src, DmChannelList dst) {
        if (dst == null) {
            return;
        }
        // When src and dst are the same object, this reset empties src as well, so the result is
        // empty.
        dst.reset();
        if (src == null) {
            return;
        }
        dst.setFirstIndex(src.getFirstIndex());
        dst.setTotal(src.getTotal());
        dst.items.addAll(src.items);
        dst.actions.addAll(src.actions);
        dst.extendedParams.putAll(src.extendedParams);
    }

    /**
     * Gets a JSON string representing <code>dataType</code>.
     * 
     * @param dataType the data type.
     * @return the JSON representation.
     * @throws IOException
     */
    public static String toJson(DmChannelList dataType) throws IOException {
        StringWriter writer = new StringWriter();
        JsonGenerator generator = JsonMapper.getJsonFactory().createGenerator(writer);
        toJson(dataType, generator);
        // Closing the generator pushes buffered output into the writer before its contents are
        // read.
        generator.close();
        generator.flush();
        return writer.toString();
    }

    /**
     * Create a deep clone of this.
     * 
     * @return a deep clone of this.
     */
    public DmChannelList deepCopy() {
        return (DmChannelList) ObjectCopier.deepCopy(this);
    }

    /** {@inheritDoc} */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof DmChannelList)) {
            return false;
        }
        DmChannelList other = (DmChannelList) obj;
        // extendedParams is ignored, so lists that differ only there compare equal. hashCode
        // ignores it too, which keeps the two consistent.
        return (this.firstIndex == other.getFirstIndex()) && (this.total == other.getTotal())
                && this.items.equals(other.items) && this.actions.equals(other.actions);
    }

    /**
     * Get the index into the filtered list of all channels where the first item of the sequence
     * appears.
     * 
     * @return the index into the filtered list of all channels where the first item of the sequence
     *         appears.
     */
    public final int getFirstIndex() {
        return firstIndex;
    }

    /**
     * The total number of channels in the list (after filtering).
     * 
     * @return the total number of channels in the list (after filtering).
     */
    public final int getTotal() {
        return total;
    }

    /** {@inheritDoc} */
    @Override
    public final int hashCode() {
        // XOR lets equal values cancel: firstIndex 5 and total 5 contribute 0, the same as 0 and
        // 0.
        return firstIndex ^ total ^ items.hashCode() ^ actions.hashCode();
    }

    /**
     * Reset the internal objects and collections to their default states.
     * 
     * <p>
     * The internal objects and collections are reset, but fields referencing these objects or
     * collections remain unchanged.
     * </p>
     */
    public void reset() {
        this.firstIndex = 0;
        this.total = 0;
        // Items and actions are handed back for reuse before the lists are emptied. A shallow copy
        // shares these same instances.
        DmChannel.recycleInstances(items);
        items.clear();
        DmAction.recycleInstances(actions);
        actions.clear();
        extendedParams.clear();
    }

    /**
     * Set the index into the filtered list of all channels where the first item of the sequence
     * appears.
     * 
     * @param firstIndex the index into the filtered list of all channels where the first item of the
     *            sequence appears.
     */
    public final void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    /**
     * Set the total number of channels in the list (after filtering).
     * 
     * @param total the total number of channels in the list (after filtering).
     */
    public final void setTotal(int total) {
        this.total = total;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Lists and extended params are left out to keep the output short.
        return "DmChannelList: " + "firstIndex: " + firstIndex + ", total: " + total;
    }

    /**
     * Gets a Json string representing <code>src</code>.
     * 
     * @param src the object to generate a Json string representing it.
     * @param generator the Json generator to use for writing out the object.
     * @throws IOException
     */
    public static void toJson(DmChannelList src, JsonGenerator generator) throws IOException {
        generator.writeStartObject();

        generator.writeNumberField("firstIndex", src.getFirstIndex());

        generator.writeNumberField("total", src.getTotal());

        // Arrays and the object are always written, even when empty. src must not be null.
        generator.writeArrayFieldStart("items");
        for (DmChannel v : src.items) {
            DmChannel.toJson(v, generator);
        }
        generator.writeEndArray();

        generator.writeArrayFieldStart("actions");
        for (DmAction v : src.actions) {
            DmAction.toJson(v, generator);
        }
        generator.writeEndArray();

        // TreeMap iteration writes these keys in sorted order.
        generator.writeObjectFieldStart("extendedParams");
        for (Map.Entry<String, Serializable> entry : src.extendedParams.entrySet()) {
            // Values are stored as serialized strings so any Serializable can be carried in JSON.
            // Entries that serialize to null are left out, so they do not survive a round trip.
            String value = ObjectCopier.serializeToString(entry.getValue());
            if (value != null) {
                generator.writeStringField(entry.getKey(), value);
            }
        }
        generator.writeEndObject();

        generator.writeEndObject();
    }

    /**
     * Performs a shallow copy of <code>this</code>.
     * 
     * <p>
     * A shallow copy of <code>this</code> is constructed such that its fields references the same
     * objects that the fields of <code>this</code> references.
     * 
     * @return a shallow copy of <code>this</code>
     */
    public DmChannelList shallowCopy() {
        DmChannelList dst = new DmChannelList();
        dst.setFirstIndex(this.firstIndex);
        dst.setTotal(this.total);
        dst.items.addAll(this.items);
        dst.actions.addAll(this.actions);
        dst.extendedParams.putAll(this.extendedParams);
        return dst;
    }

    /**
     * Populates <code>dataType</code> from a JSON data stream.
     * 
     * @param jParser the JSON source data stream.
     * @param ignoreContext the context whose end of object token marks the end of parsing.
     * @param dataType the object to populate the fields of.
     * @throws IOException
     */
    public static void fromJson(JsonParser jParser, JsonStreamContext ignoreContext,
            DmChannelList dataType) throws IOException {
        JsonToken jToken = null;
        while (true) {
            jToken = jParser.nextToken();
            // Input ended before the object closed, so the data is incomplete and is rejected
            // rather than returned half-filled.
            if (jToken == null || jToken == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jParser.getCurrentLocation());
            }
            // After an END_OBJECT the parser's context is the enclosing one, so this matches when
            // the object being populated has just closed.
            if (((jToken == JsonToken.END_OBJECT) && (jParser.getParsingContext()
                    .equals(ignoreContext)))) {
                return;
            }
            // Only field names directly inside this object are handled. Tokens nested deeper, and
            // unknown fields, fall through and are skipped as the loop reads on.
            if (jParser.getParsingContext().getParent().equals(ignoreContext)) {
                if (jToken == JsonToken.FIELD_NAME) {
                    String attrName = jParser.getCurrentName();
                    if ("firstIndex".equals(attrName)) {
                        // A missing or non-integer value becomes 0.
                        dataType.setFirstIndex(jParser.nextIntValue(0));
                    } else if ("total".equals(attrName)) {
                        dataType.setTotal(jParser.nextIntValue(0));
                    } else if ("items".equals(attrName)) {
                        if (jParser.nextToken() == JsonToken.START_ARRAY) {
                            jToken = jParser.nextToken();
                            // Consumes consecutive object elements and stops at END_ARRAY or at
                            // the first element that is not an object.
                            while (jToken == JsonToken.START_OBJECT) {
                                // Pooled instances are added to items, so reset later returns
                                // them.
                                DmChannel newInstance = DmChannel.obtainInstance();
                                // Each element is parsed with the array context as its stop
                                // context, so the nested call returns at that element's closing
                                // brace.
                                DmChannel.fromJson(jParser, jParser.getParsingContext().getParent(),
                                        newInstance);
                                dataType.items.add(newInstance);
                                jToken = jParser.nextToken();
                            }
                        }
                    } else if ("actions".equals(attrName)) {
                        if (jParser.nextToken() == JsonToken.START_ARRAY) {
                            jToken = jParser.nextToken();
                            while (jToken == JsonToken.START_OBJECT) {
                                DmAction newInstance = DmAction.obtainInstance();
                                DmAction.fromJson(jParser, jParser.getParsingContext().getParent(),
                                        newInstance);
                                dataType.actions.add(newInstance);
                                jToken = jParser.nextToken();
                            }
                        }
                    } else if ("extendedParams".equals(attrName)) {
                        if (jParser.nextToken() == JsonToken.START_OBJECT) {
                            jToken = jParser.nextToken();
                            while (jToken == JsonToken.FIELD_NAME) {
                                // The current name is read after advancing to the value, when it
                                // still reports the field that value belongs to. Entries whose
                                // value does not deserialize to non-null are dropped.
                                Serializable value = ObjectCopier.deserializeFromString(jParser.nextTextValue());
                                if (value != null) {
                                    dataType.extendedParams.put(jParser.getCurrentName(), value);
                                }
                                jToken = jParser.nextToken();
                            }
                        }
                    }
                }
            }
        }
    }
}
