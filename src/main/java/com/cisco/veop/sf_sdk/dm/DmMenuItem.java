/*
 * Holds one menu entry: its labels and flags, the UI function it starts with its arguments, nested
 * sub-entries, actions and extended parameters. Instances come from a shared static pool through
 * obtainInstance and go back through recycleInstance. recycleInstance resets the entry first, so
 * an instance acquired again starts with blank fields and empty collections. Equality covers the
 * labels, flags, function name, sub-entries and actions, but not the argument or
 * extended-parameter maps.
 */
package com.cisco.veop.sf_sdk.dm;

import com.cisco.veop.sf_sdk.utils.ObjectPool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Data Model Type: an entry of a menu, with its sub-entries and actions.
 */
public final class DmMenuItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The one pool for all menu entries. Its factory supplies each blank entry the pool creates.
     */
    private static final ObjectPool<DmMenuItem> mPool = new ObjectPool<DmMenuItem>(20, 500, new ObjectPool.Factory<DmMenuItem>() {
        @Override
        public DmMenuItem newInstance() {
            return new DmMenuItem();
        }
    });

    public String id = "";
    public String title = "";
    public String type = "";
    public boolean selected = false;
    public boolean centered = false;
    /** The UI function the entry starts, and its arguments. */
    public String uiFunctionName = "";
    /**
     * Argument values are plain Objects, unlike extendedParams, which takes only Serializable
     * values.
     */
    public final Map<String, Object> uiFunctionArguments = new HashMap<String, Object>();
    /** The sub-entries. */
    public final List<DmMenuItem> items = new ArrayList<DmMenuItem>();
    public final List<DmAction> actions = new ArrayList<DmAction>();
    public final Map<String, Serializable> extendedParams = new TreeMap<String, Serializable>();

    public static DmMenuItem obtainInstance() {
        return mPool.acquire();
    }

    /**
     * The caller must stop using the item after this call, since the pool can hand it out again.
     * Its sub-entries and actions are only removed from their lists and are not themselves
     * returned to the pool.
     */
    public static void recycleInstance(DmMenuItem item) {
        item.reset();
        mPool.release(item);
    }

    public void reset() {
        id = "";
        title = "";
        type = "";
        selected = false;
        centered = false;
        uiFunctionName = "";
        uiFunctionArguments.clear();
        items.clear();
        actions.clear();
        extendedParams.clear();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** A JSON null (no value) counts as false. */
    public void setIsSelected(Boolean selected) {
        this.selected = Boolean.TRUE.equals(selected);
    }

    public void setIsCentered(Boolean centered) {
        this.centered = Boolean.TRUE.equals(centered);
    }

    public void setUiFunctionName(String uiFunctionName) {
        this.uiFunctionName = uiFunctionName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DmMenuItem)) {
            return false;
        }
        DmMenuItem o = (DmMenuItem) obj;
        // items.equals compares the sub-entries in order, each with this same method, so whole
        // subtrees are compared.
        return Objects.equals(id, o.id) && Objects.equals(title, o.title) && Objects.equals(type, o.type)
                && selected == o.selected && centered == o.centered && Objects.equals(uiFunctionName, o.uiFunctionName)
                && items.equals(o.items) && actions.equals(o.actions);
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also checks, so equal entries always hash alike.
        return Objects.hash(id, title, type, selected);
    }

    @Override
    public String toString() {
        return "DmMenuItem: id: " + id + ", title: " + title + ", type: " + type + ", items: " + items.size();
    }
}
