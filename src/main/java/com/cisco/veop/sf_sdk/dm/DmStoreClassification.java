package com.cisco.veop.sf_sdk.dm;

import com.cisco.veop.sf_sdk.utils.ObjectPool;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import sdk.core.api.data.store.query.StoreQuery;

/**
 * Data Model Type: a store classification (a catalogue category): its sub-categories, its items
 * (events), images, actions and the sort orders it offers.
 */
public final class DmStoreClassification implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Shared pool. Instances come back through recycleInstance, which resets them first.
     */
    private static final ObjectPool<DmStoreClassification> mPool = new ObjectPool<DmStoreClassification>(20, 500,
            new ObjectPool.Factory<DmStoreClassification>() {
                @Override
                public DmStoreClassification newInstance() {
                    return new DmStoreClassification();
                }
            });

    public String id = "";
    public String title = "";
    public boolean isLeaf = false;
    public String displayType = "";
    public String uiDisplayType = "";
    public final List<DmImage> images = new ArrayList<DmImage>();
    /** The items (events) of a leaf classification. */
    public final DmEventList items = new DmEventList();
    /** The sub-categories. */
    public final DmStoreClassificationList classifications = new DmStoreClassificationList();
    public final List<DmAction> actions = new ArrayList<DmAction>();
    /** The order the server lists the items in by default; null when not given. */
    public StoreQuery.SortOrder defaultSortOrder = null;
    /** The orders offered for sorting; null when the server names none. */
    public List<StoreQuery.SortOrder> sortOptions = null;
    /** The filtering tags of related content. */
    public final List<String> relatedTags = new ArrayList<String>();

    public static DmStoreClassification obtainInstance() {
        return mPool.acquire();
    }

    public static void recycleInstance(DmStoreClassification classification) {
        // Reset before release so a reused instance keeps nothing from its previous use. Images
        // and actions are only dropped from their lists.
        classification.reset();
        mPool.release(classification);
    }

    /**
     * The sort order a server string names ("editorial", "title", "productionYear",
     * "DATE_DESCENDING" ...), case and separators ignored; null for none.
     */
    public static StoreQuery.SortOrder sortStringToSortingType(String sortString) {
        if (sortString == null) {
            return null;
        }
        // Keeps ASCII letters only and upper-cases them, so "productionYear" becomes
        // "PRODUCTIONYEAR" and "DATE_DESCENDING" becomes "DATEDESCENDING". Locale.US keeps this
        // independent of the device language.
        String key = sortString.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.US);
        // Enum names are compared with underscores removed. If two names differed only by
        // underscores, the first declared would win.
        for (StoreQuery.SortOrder order : StoreQuery.SortOrder.values()) {
            if (order.name().replace("_", "").equals(key)) {
                return order;
            }
        }
        return null;
    }

    /** Reads the array of sort order strings that follows the field name the parser is on. */
    public static void parseSortOptions(JsonParser jp, DmStoreClassification classification) throws IOException {
        // Anything but an array is skipped whole, and sortOptions keeps its earlier value.
        if (jp.nextToken() != JsonToken.START_ARRAY) {
            jp.skipChildren();
            return;
        }
        List<StoreQuery.SortOrder> options = new ArrayList<StoreQuery.SortOrder>();
        // Stops at the array's end, or at end of input where nextToken gives null.
        for (JsonToken t = jp.nextToken(); t != JsonToken.END_ARRAY && t != null; t = jp.nextToken()) {
            // Entries that name no known sort order are dropped.
            StoreQuery.SortOrder order = sortStringToSortingType(jp.getValueAsString());
            if (order != null) {
                options.add(order);
            }
            // Skips a nested object or array so the next token is the next entry. This is a no-op
            // for plain values.
            jp.skipChildren();
        }
        // Replaces any earlier list. An empty array gives an empty list, not null.
        classification.sortOptions = options;
    }

    /** Reads the array of tag strings that follows the field name the parser is on. */
    public static void parseRelatedTag(JsonParser jp, DmStoreClassification classification) throws IOException {
        if (jp.nextToken() != JsonToken.START_ARRAY) {
            jp.skipChildren();
            return;
        }
        // Only string entries are kept. Tags are appended, so parsing twice without a reset
        // repeats them.
        for (JsonToken t = jp.nextToken(); t != JsonToken.END_ARRAY && t != null; t = jp.nextToken()) {
            if (t == JsonToken.VALUE_STRING) {
                classification.relatedTags.add(jp.getText());
            }
            jp.skipChildren();
        }
    }

    public void reset() {
        id = "";
        title = "";
        isLeaf = false;
        displayType = "";
        uiDisplayType = "";
        images.clear();
        items.reset();
        classifications.reset();
        actions.clear();
        defaultSortOrder = null;
        sortOptions = null;
        relatedTags.clear();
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

    /** A JSON null (no value) counts as false. */
    public void setIsLeaf(Boolean isLeaf) {
        this.isLeaf = Boolean.TRUE.equals(isLeaf);
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setDefaultSortOrder(StoreQuery.SortOrder defaultSortOrder) {
        this.defaultSortOrder = defaultSortOrder;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DmStoreClassification)) {
            return false;
        }
        DmStoreClassification o = (DmStoreClassification) obj;
        return Objects.equals(id, o.id) && Objects.equals(title, o.title) && isLeaf == o.isLeaf
                && Objects.equals(displayType, o.displayType) && images.equals(o.images);
    }

    @Override
    public int hashCode() {
        // Hashes only fields that equals also compares, so equal objects hash alike. Pooled
        // instances change these fields when reused.
        return Objects.hash(id, title, isLeaf);
    }

    @Override
    public String toString() {
        return "DmStoreClassification: id: " + id + ", title: " + title + ", isLeaf: " + isLeaf;
    }
}
