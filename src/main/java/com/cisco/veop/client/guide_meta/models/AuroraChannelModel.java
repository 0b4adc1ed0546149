/*
 * Wraps a DmChannel as a guide asset that is always linear and playable. Equality, hashing, id and
 * number all come from the wrapped channel, and ordering uses the channel number unless the config
 * flag is set. The parcel form is the base name and images followed by the serialized channel, and
 * the parcel constructor reads them back in that order. If reading throws JSONException, the
 * creator logs it and returns null.
 */
package com.cisco.veop.client.guide_meta.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.utils.MimeTypes;

import java.util.List;

import org.json.JSONException;

public class AuroraChannelModel extends AuroraAssetModel implements Comparable<AuroraChannelModel> {
    private static final String TAG = AuroraChannelModel.class.getSimpleName();

    public static final Creator<AuroraChannelModel> CREATOR = new Creator<AuroraChannelModel>() {
        @Override
        public AuroraChannelModel createFromParcel(Parcel parcel) {
            try {
                return new AuroraChannelModel(parcel);
            } catch (JSONException e) {
                Log.e(TAG, "createFromParcel() error:" + e, e);
                return null;
            }
        }

        @Override
        public AuroraChannelModel[] newArray(int i) {
            return new AuroraChannelModel[i];
        }
    };

    private final DmChannel channel;

    /**
     * Scans the whole list and keeps the last image whose MIME type is valid and whose type
     * matches, so when two images match the later one wins. Returns null when none match.
     */
    private DmImage findImage(List<DmImage> images, String type) {
        DmImage channelImg = null;
        for (DmImage image : images) {
            if (MimeTypes.isValidMimeType(image.mimeType) && image.type.equals(type)) {
                channelImg = image;
            }
        }
        return channelImg;
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public boolean isLinear() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Object getId() {
        return channel.getId();
    }

    /**
     * Two models are equal exactly when their wrapped channels are equal, which keeps this
     * consistent with hashCode below.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AuroraChannelModel) {
            return getChannel().equals(((AuroraChannelModel) o).getChannel());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getChannel().hashCode();
    }

    /**
     * With channel numbers 5 and 12 the result is 5 - 12 = -7, so channel 5 sorts first. Under the
     * flag every comparison returns 1 in both directions.
     */
    @Override
    public int compareTo(AuroraChannelModel another) {
        // when the flag is set, channels are not ordered by number
        return AppConfig.preserveChannelOrder ? 1 : (getNumber() - another.getNumber());
    }

    /**
     * Searches the channel's own image list by the configured channel image type and returns null
     * if nothing matches.
     */
    public String getImageUrl() {
        DmImage img = findImage(channel.images, ClientUiCommon.channelImageType);
        return img != null ? img.url : null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeSerializable(channel);
    }

    public int getNumber() {
        return channel.getNumber();
    }

    public DmChannel getChannel() {
        return channel;
    }

    /**
     * Builds a fresh channel from an obtained instance, clearing its image list before copying the
     * given images in so that no earlier entries remain. The same list is also kept as the base
     * images.
     */
    public AuroraChannelModel(int number, String id, String name, List<DmImage> images) {
        super(name, images);
        DmChannel ch = DmChannel.obtainInstance();
        ch.setNumber(number);
        ch.setId(id);
        ch.images.clear();
        ch.images.addAll(images);
        channel = ch;
    }

    /**
     * The base images and the channel share the channel's own image list.
     */
    public AuroraChannelModel(DmChannel channel) {
        super(channel.getName(), channel.images);
        this.channel = channel;
    }

    AuroraChannelModel(Parcel parcel) throws JSONException {
        super(parcel);
        channel = (DmChannel)parcel.readSerializable();
    }
}
