/*
 * Holds one action as string fields plus nested child actions, and moves it to and from JSON with
 * Jackson. Instances can come from a shared pool through obtainInstance and go back through
 * recycleInstances, which resets them first. fromJson fills a given instance, and toJson writes
 * every field and the children recursively, so each name toJson writes has a branch in fromJson.
 * equals and hashCode both cover every field and the children.
 */
package com.cisco.veop.sf_sdk.dm;

import com.cisco.veop.sf_sdk.utils.JsonMapper;
import com.cisco.veop.sf_sdk.utils.ObjectCopier;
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
import java.util.Objects;

/**
 * Data Model Type: an action the user can perform on an item: a request (method and url) or a UI
 * function, started by a trigger, with optional child actions.
 */
public final class DmAction implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The factory makes the empty actions the pool hands out.
     */
    private static final ObjectPool<DmAction> mPool = new ObjectPool<DmAction>(20, 500, new ObjectPool.Factory<DmAction>() {
        @Override
        public DmAction newInstance() {
            return new DmAction();
        }
    });

    /**
     * Fields start as empty strings and reset restores that, but fromJson can leave any of them
     * null when the JSON value is not a string.
     */
    public String type = "";
    public String method = "";
    public String url = "";
    public String target = "";
    public String trigger = "";
    public String event = "";
    public String model = "";
    public String uiFunctionName = "";

    /** Actions started together with this one. */
    public final List<DmAction> children = new ArrayList<DmAction>();

    /**
     * The action may be a recycled one; recycleInstances resets actions before releasing them, so
     * it comes back empty.
     */
    public static DmAction obtainInstance() {
        return mPool.acquire();
    }

    /**
     * Every action is reset before the whole collection goes back to the pool, so a later
     * obtainInstance gets an empty one.
     */
    public static void recycleInstances(Collection<DmAction> collection) {
        for (DmAction action : collection) {
            action.reset();
        }
        mPool.releaseAll(collection);
    }

    public DmAction deepCopy() {
        return (DmAction) ObjectCopier.deepCopy(this);
    }

    /**
     * Restores the state of a new action: all strings empty and no children.
     */
    public void reset() {
        type = "";
        method = "";
        url = "";
        target = "";
        trigger = "";
        event = "";
        model = "";
        uiFunctionName = "";
        children.clear();
    }

    public String getUrl() {
        return url;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUiFunctionName(String uiFunctionName) {
        this.uiFunctionName = uiFunctionName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DmAction)) {
            return false;
        }
        DmAction o = (DmAction) obj;
        // Children are compared in order through List.equals, which calls this method again on
        // each pair, so whole trees of actions are compared.
        return Objects.equals(type, o.type) && Objects.equals(method, o.method) && Objects.equals(url, o.url)
                && Objects.equals(target, o.target) && Objects.equals(trigger, o.trigger)
                && Objects.equals(event, o.event) && Objects.equals(model, o.model)
                && Objects.equals(uiFunctionName, o.uiFunctionName) && children.equals(o.children);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, children included, so equal actions always
        // hash alike.
        return Objects.hash(type, method, url, target, trigger, event, model, uiFunctionName, children);
    }

    @Override
    public String toString() {
        return "DmAction: type: " + type + ", method: " + method + ", url: " + url + ", trigger: " + trigger;
    }

    public static void toJson(DmAction src, JsonGenerator generator) throws IOException {
        generator.writeStartObject();
        generator.writeStringField("type", src.type);
        generator.writeStringField("method", src.method);
        generator.writeStringField("url", src.url);
        generator.writeStringField("target", src.target);
        generator.writeStringField("trigger", src.trigger);
        generator.writeStringField("event", src.event);
        generator.writeStringField("model", src.model);
        generator.writeStringField("uiFunctionName", src.uiFunctionName);
        // Children are written as an array of nested action objects, each through this same
        // method, in list order.
        generator.writeArrayFieldStart("children");
        for (DmAction child : src.children) {
            toJson(child, generator);
        }
        generator.writeEndArray();
        generator.writeEndObject();
    }

    /** Reads the fields of one action object; ctx is the parent of the object's context. */
    public static void fromJson(JsonParser p, JsonStreamContext ctx, DmAction dst) throws IOException {
        // The loop runs until JsonMapper.nextFieldName gives null for the context passed as ctx.
        for (String name; (name = JsonMapper.nextFieldName(p, ctx)) != null; ) {
            if ("children".equals(name)) {
                // Only an array is read; any other value after children leaves the list unchanged.
                if (p.nextToken() == JsonToken.START_ARRAY) {
                    while (p.nextToken() == JsonToken.START_OBJECT) {
                        DmAction child = obtainInstance();
                        // Each child starts on its own START_OBJECT, so the parent of the current
                        // context, the children array, is the context passed as ctx for that
                        // child's loop.
                        fromJson(p, p.getParsingContext().getParent(), child);
                        dst.children.add(child);
                    }
                }
                continue;
            }
            // nextTextValue gives null for a non-string value, which the branch below then stores;
            // a scalar under a name not listed here is read and dropped.
            String value = p.nextTextValue();
            if ("type".equals(name)) {
                dst.type = value;
            } else if ("method".equals(name)) {
                dst.method = value;
            } else if ("url".equals(name)) {
                dst.url = value;
            } else if ("target".equals(name)) {
                dst.target = value;
            } else if ("trigger".equals(name)) {
                dst.trigger = value;
            } else if ("event".equals(name)) {
                dst.event = value;
            } else if ("model".equals(name)) {
                dst.model = value;
            } else if ("uiFunctionName".equals(name)) {
                dst.uiFunctionName = value;
            }
        }
    }
}
