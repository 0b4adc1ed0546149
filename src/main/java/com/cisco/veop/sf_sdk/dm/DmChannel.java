/*
 * Holds one channel's identity, flags, images, extended parameters and its list of events, and
 * moves it to and from JSON with Jackson. Instances can come from a shared pool and go back
 * through recycleInstance or recycleInstances, each resetting first. fromJson fills a given
 * channel field by field, handing images and extended parameters to DmEvent helpers and reading
 * the nested events object itself; toJson writes the events as an object with firstIndex, total
 * and items, the shape fromJson reads back.
 */
package com.cisco.veop.sf_sdk.dm;

import com.cisco.veop.sf_sdk.utils.JsonMapper;
import com.cisco.veop.sf_sdk.utils.ObjectPool;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Data Model Type: a channel, with its logos and the events (programs) on it.
 */
public final class DmChannel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The factory makes the empty channels the pool hands out.
     */
    private static final ObjectPool<DmChannel> mPool = new ObjectPool<DmChannel>(20, 500, new ObjectPool.Factory<DmChannel>() {
        @Override
        public DmChannel newInstance() {
            return new DmChannel();
        }
    });

    public String id = "";
    public String name = "";
    public int number = 0;
    public boolean isPlayable = false;
    public boolean isCatchUpAvailable = false;
    public String catchupIconString = "";
    public boolean isEntitled = false;
    public boolean isOppv = false;
    public boolean isFavorite = false;
    public String synopsis = "";
    public final List<DmImage> images = new ArrayList<DmImage>();
    /** The events (programs) on this channel. */
    public final DmEventList events = new DmEventList();
    /**
     * Kept sorted by key as a TreeMap; equals and hashCode leave it out.
     */
    public final Map<String, Serializable> extendedParams = new TreeMap<String, Serializable>();

    public static DmChannel obtainInstance() {
        return mPool.acquire();
    }

    /**
     * Resets before release, so this channel's fields are back to their start values before it can
     * be handed out again.
     */
    public static void recycleInstance(DmChannel channel) {
        channel.reset();
        mPool.release(channel);
    }

    public static void recycleInstances(Collection<DmChannel> collection) {
        for (DmChannel channel : collection) {
            channel.reset();
        }
        mPool.releaseAll(collection);
    }

    /**
     * The final lists and map are emptied in place rather than replaced; the event list is cleared
     * through its own reset.
     */
    public void reset() {
        id = "";
        name = "";
        number = 0;
        isPlayable = false;
        isCatchUpAvailable = false;
        catchupIconString = "";
        isEntitled = false;
        isOppv = false;
        isFavorite = false;
        synopsis = "";
        images.clear();
        events.reset();
        extendedParams.clear();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /** A JSON null (no value) counts as false. */
    public void setIsPlayable(Boolean isPlayable) {
        this.isPlayable = Boolean.TRUE.equals(isPlayable);
    }

    public void setIsCatchUpAvailable(Boolean isCatchUpAvailable) {
        this.isCatchUpAvailable = Boolean.TRUE.equals(isCatchUpAvailable);
    }

    public void setCatchupIconString(String catchupIconString) {
        this.catchupIconString = catchupIconString;
    }

    public void setIsEntitled(Boolean isEntitled) {
        this.isEntitled = Boolean.TRUE.equals(isEntitled);
    }

    public void setIsOppv(Boolean isOppv) {
        this.isOppv = Boolean.TRUE.equals(isOppv);
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = Boolean.TRUE.equals(isFavorite);
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DmChannel)) {
            return false;
        }
        DmChannel o = (DmChannel) obj;
        // Compares identity, flags, synopsis, images and events but not extendedParams; images and
        // events are compared through their own equals.
        return Objects.equals(id, o.id) && Objects.equals(name, o.name) && number == o.number
                && isPlayable == o.isPlayable && isCatchUpAvailable == o.isCatchUpAvailable
                && Objects.equals(catchupIconString, o.catchupIconString) && isEntitled == o.isEntitled
                && isOppv == o.isOppv && isFavorite == o.isFavorite && Objects.equals(synopsis, o.synopsis)
                && images.equals(o.images) && events.equals(o.events);
    }

    @Override
    public int hashCode() {
        // Uses only id, name and number, all of which equals also compares, so equal channels
        // always hash alike; channels that differ only in other fields share a hash.
        return Objects.hash(id, name, number);
    }

    @Override
    public String toString() {
        return "DmChannel: id: " + id + ", name: " + name + ", number: " + number;
    }

    /**
     * Images and extended parameters go through DmEvent's writers, while the events are written
     * inline as a nested object.
     */
    public static void toJson(DmChannel src, JsonGenerator g) throws IOException {
        g.writeStartObject();
        g.writeStringField("id", src.id);
        g.writeStringField("name", src.name);
        g.writeNumberField("number", src.number);
        g.writeBooleanField("isPlayable", src.isPlayable);
        g.writeBooleanField("isCatchUpAvailable", src.isCatchUpAvailable);
        g.writeStringField("catchupIconString", src.catchupIconString);
        g.writeBooleanField("isEntitled", src.isEntitled);
        g.writeBooleanField("isOppv", src.isOppv);
        g.writeBooleanField("isFavorite", src.isFavorite);
        g.writeStringField("synopsis", src.synopsis);
        DmEvent.writeImages("images", src.images, g);
        // Example: a channel with two events, firstIndex 0 and total 2 writes events as an object
        // with firstIndex 0, total 2 and an items array of two event objects.
        g.writeObjectFieldStart("events");
        g.writeNumberField("firstIndex", src.events.firstIndex);
        g.writeNumberField("total", src.events.total);
        g.writeArrayFieldStart("items");
        for (DmEvent event : src.events.items) {
            DmEvent.toJson(event, g);
        }
        g.writeEndArray();
        g.writeEndObject();
        DmEvent.writeExtendedParams(src.extendedParams, g);
        g.writeEndObject();
    }

    /** Reads the fields of one channel object; ctx is the parent of the object's context. */
    public static void fromJson(JsonParser p, JsonStreamContext ctx, DmChannel dst) throws IOException {
        // The loop runs until JsonMapper.nextFieldName gives null for the context passed as ctx.
        for (String name; (name = JsonMapper.nextFieldName(p, ctx)) != null; ) {
            if ("id".equals(name)) {
                dst.id = p.nextTextValue();
            } else if ("name".equals(name)) {
                dst.name = p.nextTextValue();
            } else if ("number".equals(name)) {
                // nextIntValue(0) gives 0 when the value is not a JSON integer, for example a null
                // or a quoted number.
                dst.number = p.nextIntValue(0);
            } else if ("isPlayable".equals(name)) {
                // nextBooleanValue gives null for anything but true or false, and each Boolean
                // setter turns that null into false.
                dst.setIsPlayable(p.nextBooleanValue());
            } else if ("isCatchUpAvailable".equals(name)) {
                dst.setIsCatchUpAvailable(p.nextBooleanValue());
            } else if ("catchupIconString".equals(name)) {
                dst.catchupIconString = p.nextTextValue();
            } else if ("isEntitled".equals(name)) {
                dst.setIsEntitled(p.nextBooleanValue());
            } else if ("isOppv".equals(name)) {
                dst.setIsOppv(p.nextBooleanValue());
            } else if ("isFavorite".equals(name)) {
                dst.setIsFavorite(p.nextBooleanValue());
            } else if ("synopsis".equals(name)) {
                dst.synopsis = p.nextTextValue();
            } else if ("images".equals(name)) {
                // The image array and the extended parameters are parsed by DmEvent's readers into
                // this channel's final collections.
                DmEvent.readImages(p, dst.images);
            } else if ("extendedParams".equals(name)) {
                DmEvent.readExtendedParams(p, dst.extendedParams);
            } else if ("events".equals(name)) {
                // An events value that is not an object, such as null, leaves the event list
                // untouched.
                if (p.nextToken() != JsonToken.START_OBJECT) {
                    continue;
                }
                // Walks the events object's own fields; its END_OBJECT ends the FIELD_NAME run.
                while (p.nextToken() == JsonToken.FIELD_NAME) {
                    String field = p.getCurrentName();
                    if ("firstIndex".equals(field)) {
                        dst.events.firstIndex = p.nextIntValue(0);
                    } else if ("total".equals(field)) {
                        dst.events.total = p.nextIntValue(0);
                    } else if ("items".equals(field) && p.nextToken() == JsonToken.START_ARRAY) {
                        // Items are new DmEvent objects rather than pooled ones, read with the
                        // items array as the parent context and appended in array order.
                        while (p.nextToken() == JsonToken.START_OBJECT) {
                            DmEvent event = new DmEvent();
                            DmEvent.fromJson(p, p.getParsingContext().getParent(), event);
                            dst.events.items.add(event);
                        }
                    } else {
                        // Any other field in events has its value stepped onto and, when it is an
                        // object or array, skipped whole by skipChildren.
                        p.nextToken();
                        p.skipChildren();
                    }
                }
            }
        }
    }
}
