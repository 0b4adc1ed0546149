/*
 * Represents a guide event tied to a channel, built either from a DmEvent or as a placeholder
 * spanning a start date plus a duration. Recordable and restartable checks read boolean flags from
 * the event's extended parameters and compare them with the current time from TimeProvider.
 * Ordering is by start time, and equality needs both sides to carry an event with the same start
 * time and title. Parceling is left entirely to the parent class.
 */
package com.cisco.veop.client.guide_meta.models;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TimeProvider;

import java.util.Date;

import org.json.JSONException;

public class AuroraLinearEventModel extends AuroraEventModel
        implements Comparable<AuroraLinearEventModel>, Parcelable {

    public static final Creator<AuroraLinearEventModel> CREATOR = new Creator<AuroraLinearEventModel>() {
        @Override
        public AuroraLinearEventModel createFromParcel(Parcel parcel) {
            try {
                return new AuroraLinearEventModel(parcel);
            } catch (JSONException e) {
                Log.e(AuroraLinearEventModel.class.getName(), "createFromParcel() error:" + e, e);
                return null;
            }
        }

        @Override
        public AuroraLinearEventModel[] newArray(int i) {
            return new AuroraLinearEventModel[i];
        }
    };

    /**
     * Adds no behaviour beyond the placeholder constructor.
     */
    @SuppressLint("ParcelCreator")
    public static class DefaultLinearEventModel extends AuroraLinearEventModel {
        public DefaultLinearEventModel(AuroraChannelModel channel, Date date, long duration) {
            super(channel, date, duration);
        }
    }

    /**
     * Placeholder with an empty title and no event, so a start of 1000 ms with duration 500 gives
     * an end of 1500. Such a model equals only itself, because equals requires an event.
     */
    public AuroraLinearEventModel(AuroraChannelModel channel, Date date, long duration) {
        super("", date.getTime(), date.getTime() + duration, null, channel);
    }

    /**
     * Builds its channel model from the event's channel number, id, name and channel images.
     */
    public AuroraLinearEventModel(DmEvent event) {
        super(event.getTitle(), event.getStartTime(), event.getEndTime(), event,
              new AuroraChannelModel(event.getChannelNumber(), event.getChannelId(),
                                     event.getChannelName(), event.channelImages));
    }

    public AuroraLinearEventModel(DmEvent event, AuroraChannelModel channel) {
        super(event.getTitle(), event.getStartTime(), event.getEndTime(), event, channel);
    }

    protected AuroraLinearEventModel(Parcel parcel) throws JSONException {
        super(parcel);
    }

    @Override
    public int compareTo(AuroraLinearEventModel another) {
        // The millisecond difference is narrowed to int, so start times 3000 and 1000 give 2000.
        return (int)(getStartTime() - another.getStartTime());
    }

    /**
     * Recordable only when an event exists, its flag is present and true, and its end time is
     * still ahead of now. A missing flag counts as false.
     */
    public boolean isRecordable() {
        Boolean recordable = null;
        if (getEvent() != null) {
            recordable = (Boolean) getEvent().extendedParams
                    .get("EVENT_EXTENDED_PARAMS_IS_RECORDABLE");

        }
        return recordable != null
               && recordable
               && getEndTime() > TimeProvider.getInstance().getCurrentTimeMillis();
    }

    /**
     * Restartable when the IS_RESTARTABLE flag is true, otherwise when the IS_RESTART_EVENT flag
     * is true, with missing flags counted as false. Either way, the start time must already have
     * passed.
     */
    public boolean isRestartable() {
        DmEvent event = getEvent();
        Boolean restartable = event != null ? (Boolean) getEvent().extendedParams
                .get("EVENT_EXTENDED_PARAMS_IS_RESTARTABLE") : null;
        Boolean extendedRestartable = getEvent() != null ? (Boolean) getEvent().extendedParams
                .get("EVENT_EXTENDED_PARAMS_IS_RESTART_EVENT") : null;
        return (restartable != null && restartable ? true
                                    : (extendedRestartable != null ? extendedRestartable : false))
               && getStartTime() < TimeProvider.getInstance().getCurrentTimeMillis();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj != null && obj instanceof AuroraLinearEventModel) {
            AuroraLinearEventModel o = (AuroraLinearEventModel) obj;
            if (getEvent() != null && o.getEvent() != null) {
                // Compares the underlying events' start time and title rather than the model's own
                // fields.
                return getEvent().getStartTime() == o.getEvent().getStartTime() &&
                       getEvent().getTitle().equals(o.getEvent().getTitle());

            }
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
