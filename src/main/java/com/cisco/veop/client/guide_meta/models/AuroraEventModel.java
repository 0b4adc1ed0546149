package com.cisco.veop.client.guide_meta.models;

import android.os.Parcel;

import com.cisco.veop.sf_sdk.dm.DmEvent;

import org.json.JSONException;

/**
 * A guide event: title, start and end, the DmEvent it stands for (null for a placeholder) and its
 * channel. Written from its callers (AuroraLinearEventModel, EventChange, the guide's listeners).
 */
public abstract class AuroraEventModel extends AuroraAssetModel {

    private final long startTime;
    private final long endTime;
    private final DmEvent event;
    private final AuroraChannelModel channel;

    public AuroraEventModel(String title, long startTime, long endTime, DmEvent event,
                            AuroraChannelModel channel) {
        // Without an event the channel must not be null, since it provides the images.
        super(title, event != null ? event.images : channel.getImages());
        this.startTime = startTime;
        this.endTime = endTime;
        this.event = event;
        this.channel = channel;
    }

    /**
     * Reads the fields after the base's, in the order writeToParcel writes them.
     */
    AuroraEventModel(Parcel parcel) throws JSONException {
        super(parcel);
        startTime = parcel.readLong();
        endTime = parcel.readLong();
        // A null event is written as null and read back as null, giving a placeholder.
        event = (DmEvent) parcel.readSerializable();
        // AuroraChannelModel's class loader is needed to find the channel's class when it is read
        // back.
        channel = parcel.readParcelable(AuroraChannelModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeSerializable(event);
        parcel.writeParcelable(channel, i);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public DmEvent getEvent() {
        return event;
    }

    @Override
    public boolean isLinear() {
        // Always true; every guide event is linear.
        return true;
    }

    @Override
    public boolean isPlayable() {
        // A placeholder, with no DmEvent, cannot be played.
        return event != null;
    }
}
