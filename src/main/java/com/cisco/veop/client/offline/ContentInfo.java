/*
 * Serializable record of one content item's id, title, timestamp, source, provider and type, with
 * public fields and matching accessors. populateFrom fills the record from a DmEvent plus a source
 * string supplied by the caller. copy and duplicate each produce a separate object, but by
 * different routes.
 */
package com.cisco.veop.client.offline;

import com.cisco.veop.client.screendata.PurchaseManager;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.LocaleManager;
import com.cisco.veop.sf_sdk.utils.ObjectCopier;

import java.io.Serializable;

public class ContentInfo implements Serializable {
    /**
     * Java serialization compares this value with the one stored in a stream and rejects a
     * mismatch with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String contentId;
    public String title;
    public String timestamp;
    /**
     * Starts as an empty string rather than null, so objects built by create or duplicate hold a
     * non-null source.
     */
    public String source = "";
    public String provider;
    public String type;

    public static ContentInfo create() {
        ContentInfo content = new ContentInfo();
        return content;
    }

    public ContentInfo copy() {
        return (ContentInfo) ObjectCopier.deepCopy(this);
    }

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSource() {
        return source;
    }

    public String getProvider() {
        return provider;
    }

    public String getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Reads the id and title from the event, asks the PurchaseManager singleton for the provider
     * name and stores aSource, leaving type unchanged. A null dmEvent throws NullPointerException
     * at the first call.
     */
    public void populateFrom(DmEvent dmEvent, String aSource) {
        setContentId(dmEvent.getId());
        setTitle(dmEvent.getTitle());
        setProvider(PurchaseManager.getInstance().getPurchaseName(dmEvent));
        setTimestamp(LocaleManager.getCurrentLanguage());
        setSource(aSource);
    }

    /**
     * Copies contentId, title, provider, type and timestamp one field at a time into a fresh
     * instance. All of them are Strings, so the result shares no mutable state with this object.
     */
    public ContentInfo duplicate() {
        ContentInfo dupeContentInfo = create();
        dupeContentInfo.setContentId(contentId);
        dupeContentInfo.setTitle(title);
        dupeContentInfo.setProvider(provider);
        dupeContentInfo.setType(type);
        dupeContentInfo.setTimestamp(timestamp);

        return dupeContentInfo;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
