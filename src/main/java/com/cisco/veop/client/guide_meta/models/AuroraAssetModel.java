/*
 * Base for parcelable guide assets that holds a display name and an image list. It writes them to
 * a Parcel as the name and then the images, and the parcel constructor reads them back in that
 * order. Subclasses append their own fields after these and say whether the asset is linear or
 * playable.
 */
package com.cisco.veop.client.guide_meta.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cisco.veop.sf_sdk.dm.DmImage;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

public abstract class AuroraAssetModel implements Parcelable {

    private final String name;
    private final List<DmImage> images;

    public List<DmImage> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public AuroraAssetModel(String name, List<DmImage> images) {
        this.name = name;
        this.images = images;
    }

    AuroraAssetModel(Parcel parcel) throws JSONException {
        name = parcel.readString();
        images = (List<DmImage>)parcel.readSerializable();
    }

    public abstract boolean isLinear();

    public abstract boolean isPlayable();

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        // The list is cast to Serializable, so a list implementation that is not serializable
        // throws ClassCastException here.
        parcel.writeSerializable((Serializable) images);
    }
}
