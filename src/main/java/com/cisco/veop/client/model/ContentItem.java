package com.cisco.veop.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000Z\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u000b\n\u0002\b\b\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b/\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0016\b\u0086\b\u0018\u0000 q2\u00020\u00012\u00020\u0002:\u0001\fB\u000f\u0012\u0006\u0010\r\u001a\u00020\u0005¢\u0006\u0004\bn\u0010oB\u0011\b\u0016\u0012\u0006\u0010\u0004\u001a\u00020\u0003¢\u0006\u0004\bn\u0010pJ\u001f\u0010\b\u001a\u00020\u00072\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020\u0005H\u0016¢\u0006\u0004\b\b\u0010\tJ\u000f\u0010\n\u001a\u00020\u0005H\u0016¢\u0006\u0004\b\n\u0010\u000bJ\u0010\u0010\f\u001a\u00020\u0005H\u00c6\u0003¢\u0006\u0004\b\f\u0010\u000bJ\u001a\u0010\u000e\u001a\u00020\u00002\b\b\u0002\u0010\r\u001a\u00020\u0005H\u00c6\u0001¢\u0006\u0004\b\u000e\u0010\u000fJ\u0010\u0010\u0011\u001a\u00020\u0010H\u00d6\u0001¢\u0006\u0004\b\u0011\u0010\u0012J\u0010\u0010\u0013\u001a\u00020\u0005H\u00d6\u0001¢\u0006\u0004\b\u0013\u0010\u000bJ\u001a\u0010\u0017\u001a\u00020\u00162\b\u0010\u0015\u001a\u0004\u0018\u00010\u0014H\u00d6\u0003¢\u0006\u0004\b\u0017\u0010\u0018R$\u0010\u001e\u001a\u0004\u0018\u00010\u00108\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b\u0019\u0010\u001a\u001a\u0004\b\u001b\u0010\u0012\"\u0004\b\u001c\u0010\u001dR*\u0010'\u001a\n\u0012\u0004\u0012\u00020 \u0018\u00010\u001f8\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b!\u0010\"\u001a\u0004\b#\u0010$\"\u0004\b%\u0010&R$\u0010/\u001a\u0004\u0018\u00010(8\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b)\u0010*\u001a\u0004\b+\u0010,\"\u0004\b-\u0010.R$\u00102\u001a\u0004\u0018\u00010\u00108\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b0\u0010\u001a\u001a\u0004\b0\u0010\u0012\"\u0004\b1\u0010\u001dR$\u00109\u001a\u0004\u0018\u00010\u00168\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b3\u00104\u001a\u0004\b5\u00106\"\u0004\b7\u00108R$\u0010<\u001a\u0004\u0018\u00010\u00108\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b:\u0010\u001a\u001a\u0004\b3\u0010\u0012\"\u0004\b;\u0010\u001dR$\u0010B\u001a\u0004\u0018\u00010\u00058\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b=\u0010>\u001a\u0004\b\r\u0010?\"\u0004\b@\u0010AR$\u0010F\u001a\u0004\u0018\u00010\u00168\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\bC\u00104\u001a\u0004\bD\u00106\"\u0004\bE\u00108R$\u0010J\u001a\u0004\u0018\u00010\u00168\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\bG\u00104\u001a\u0004\bH\u00106\"\u0004\bI\u00108R\u0019\u0010\r\u001a\u00020\u00058\u0006@\u0006¢\u0006\f\n\u0004\b+\u0010K\u001a\u0004\bL\u0010\u000bR$\u0010P\u001a\u0004\u0018\u00010\u00108\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\bM\u0010\u001a\u001a\u0004\bN\u0010\u0012\"\u0004\bO\u0010\u001dR$\u0010T\u001a\u0004\u0018\u00010\u00108\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\bQ\u0010\u001a\u001a\u0004\bR\u0010\u0012\"\u0004\bS\u0010\u001dR$\u0010W\u001a\u0004\u0018\u00010\u00108\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\bU\u0010\u001a\u001a\u0004\b=\u0010\u0012\"\u0004\bV\u0010\u001dR*\u0010[\u001a\n\u0012\u0004\u0012\u00020X\u0018\u00010\u001f8\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\bY\u0010\"\u001a\u0004\b:\u0010$\"\u0004\bZ\u0010&R$\u0010b\u001a\u0004\u0018\u00010\\8\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b]\u0010^\u001a\u0004\bY\u0010_\"\u0004\b`\u0010aR$\u0010f\u001a\u0004\u0018\u00010\u00108\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\bc\u0010\u001a\u001a\u0004\bd\u0010\u0012\"\u0004\be\u0010\u001dR*\u0010j\u001a\n\u0012\u0004\u0012\u00020\u0014\u0018\u00010\u001f8\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\bg\u0010\"\u001a\u0004\bh\u0010$\"\u0004\bi\u0010&R$\u0010m\u001a\u0004\u0018\u00010\u00058\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\bk\u0010>\u001a\u0004\b!\u0010?\"\u0004\bl\u0010A¨\u0006r"}, d2 = {"Lcom/cisco/veop/client/i/d/f;", "Landroid/os/Parcelable;", "Ljava/io/Serializable;", "Landroid/os/Parcel;", "parcel", "", "flags", "Lg/h2;", "writeToParcel", "(Landroid/os/Parcel;I)V", "describeContents", "()I", "a", "i", "b", "(I)Lcom/cisco/veop/client/i/d/f;", "", "toString", "()Ljava/lang/String;", "hashCode", "", "other", "", "equals", "(Ljava/lang/Object;)Z", "s", "Ljava/lang/String;", "F", "e0", "(Ljava/lang/String;)V", "title", "", "Lcom/cisco/veop/client/i/d/i;", "x", "Ljava/util/List;", "j", "()Ljava/util/List;", "W", "(Ljava/util/List;)V", "genres", "Lcom/cisco/veop/client/i/d/t;", "z", "Lcom/cisco/veop/client/i/d/t;", "E", "()Lcom/cisco/veop/client/i/d/t;", "d0", "(Lcom/cisco/veop/client/i/d/t;)V", "synopsis", "n", "X", "id", "A", "Ljava/lang/Boolean;", "L", "()Ljava/lang/Boolean;", "S", "(Ljava/lang/Boolean;)V", "isEntitled", "p", "c0", "source", "y", "Ljava/lang/Integer;", "()Ljava/lang/Integer;", "R", "(Ljava/lang/Integer;)V", "duration", "B", "K", "O", "isAdult", "C", "N", "U", "isErotic", "I", "k", "u", "J", "g0", "videoFormat", "r", "e", "P", "contentType", "o", "b0", "resource", "Lcom/cisco/veop/client/i/d/j;", "v", "Y", "media", "Lcom/cisco/veop/client/i/d/k;", "D", "Lcom/cisco/veop/client/i/d/k;", "()Lcom/cisco/veop/client/i/d/k;", "Z", "(Lcom/cisco/veop/client/i/d/k;)V", "parentalRating", "q", "G", "f0", "type", "w", "g", "Q", "credits", "t", "a0", "productionYear", "<init>", "(I)V", "(Landroid/os/Parcel;)V", "CREATOR", "sf_kv2_product_exampleProduction"}, k = 1, mv = {1, 1, 15})
public final class ContentItem implements Parcelable, Serializable {
    public static final ParcelCreator CREATOR = new ParcelCreator(null);

    @Expose
    @SerializedName("parentalRating")
    @Nullable
    private ParentalRating parentalRating;

    @Expose
    @SerializedName("isEntitled")
    @Nullable
    private Boolean isEntitled;

    @Expose
    @SerializedName("title")
    @Nullable
    private String title;
    @Expose
    @SerializedName("credits")
    @Nullable
    private List<? extends Object> credits;
    @Expose
    @SerializedName("synopsis")
    @Nullable
    private Synopsis synopsis;
    @Expose
    @SerializedName("duration")
    @Nullable
    private Integer duration;
    @Expose
    @SerializedName("genres")
    @Nullable
    private List<Genre> genres;
    @Expose
    @SerializedName("isErotic")
    @Nullable
    private Boolean isErotic;
    @Expose
    @SerializedName("media")
    @Nullable
    private List<MediaResource> media;
    @Expose
    @SerializedName("productionYear")
    @Nullable
    private Integer productionYear;
    private final int value;
    @Expose
    @SerializedName("videoFormat")
    @Nullable
    private String videoFormat;
    @Expose
    @SerializedName("type")
    @Nullable
    private String type;
    @Expose
    @SerializedName("source")
    @Nullable
    private String source;
    @Expose
    @SerializedName("resource")
    @Nullable
    private String resource;
    @Expose
    @SerializedName("contentType")
    @Nullable
    private String contentType;
    @Expose
    @SerializedName("isAdult")
    @Nullable
    private Boolean isAdult;
    @Expose
    @SerializedName("id")
    @Nullable
    private String id;

    public ContentItem(int value) {
        this.value = value;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final String getType() {
        return this.type;
    }

    @Nullable
    public final String getVideoFormat() {
        return this.videoFormat;
    }

    @Nullable
    public final Boolean isAdult() {
        return this.isAdult;
    }

    @Nullable
    public final Boolean isEntitled() {
        return this.isEntitled;
    }

    @Nullable
    public final Boolean isErotic() {
        return this.isErotic;
    }

    public final void setAdult(@Nullable Boolean isAdult) {
        this.isAdult = isAdult;
    }

    public final void setContentType(@Nullable String contentType) {
        this.contentType = contentType;
    }

    public final void setCredits(@Nullable List<? extends Object> credits) {
        this.credits = credits;
    }

    public final void setDuration(@Nullable Integer duration) {
        this.duration = duration;
    }

    public final void setEntitled(@Nullable Boolean isEntitled) {
        this.isEntitled = isEntitled;
    }

    public final void setErotic(@Nullable Boolean isErotic) {
        this.isErotic = isErotic;
    }

    public final void setGenres(@Nullable List<Genre> genres) {
        this.genres = genres;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    public final void setMedia(@Nullable List<MediaResource> media) {
        this.media = media;
    }

    public final void setParentalRating(@Nullable ParentalRating parentalRating) {
        this.parentalRating = parentalRating;
    }

    public final int component1() {
        return this.value;
    }

    public final void setProductionYear(@Nullable Integer productionYear) {
        this.productionYear = productionYear;
    }

    public final void setResource(@Nullable String resource) {
        this.resource = resource;
    }

    @NotNull
    public final ContentItem copy(int value) {
        return new ContentItem(value);
    }

    /** Kotlin-style copy with defaults: bit 0 of {@code mask} keeps this item's value. */
    public static ContentItem copy$default(ContentItem item, int value, int mask, Object unused) {
        return item.copy((mask & 1) != 0 ? item.value : value);
    }

    public final void setSource(@Nullable String source) {
        this.source = source;
    }

    public final void setSynopsis(@Nullable Synopsis synopsis) {
        this.synopsis = synopsis;
    }

    @Nullable
    public final String getContentType() {
        return this.contentType;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof ContentItem) {
                ContentItem contentItem = (ContentItem) obj;
                if (this.value == contentItem.value && Objects.equals(this.id, contentItem.id)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final void setType(@Nullable String type) {
        this.type = type;
    }

    @Nullable
    public final List<Object> getCredits() {
        return (List<Object>) this.credits;
    }

    public final void setVideoFormat(@Nullable String videoFormat) {
        this.videoFormat = videoFormat;
    }

    @Nullable
    public final Integer getProductionYear() {
        return this.productionYear;
    }

    @Override
    public int hashCode() {
        return this.value * 31 + Objects.hashCode(this.id);
    }

    @Nullable
    public final Integer getDuration() {
        return this.duration;
    }

    @Nullable
    public final List<Genre> getGenres() {
        return this.genres;
    }

    public final int getValue() {
        return this.value;
    }

    @Nullable
    public final List<MediaResource> getMedia() {
        return this.media;
    }

    @Nullable
    public final ParentalRating getParentalRating() {
        return this.parentalRating;
    }

    @Nullable
    public final String getId() {
        return this.id;
    }

    @Nullable
    public final String getResource() {
        return this.resource;
    }

    @Nullable
    public final String getSource() {
        return this.source;
    }

    @Nullable
    public final Synopsis getSynopsis() {
        return this.synopsis;
    }

    @Override
    @NotNull
    public String toString() {
        return "DmEvent(i=" + this.value + ')';
    }

    // Only the value and the scalar fields travel through the parcel.
    public ContentItem(@NotNull Parcel parcel) {
        this(parcel.readInt());
        this.id = parcel.readString();
        this.resource = parcel.readString();
        this.source = parcel.readString();
        this.type = parcel.readString();
        this.contentType = parcel.readString();
        this.title = parcel.readString();
        Object readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        this.productionYear = (Integer) (readValue instanceof Integer ? readValue : null);
        this.videoFormat = parcel.readString();
        Object readValue2 = parcel.readValue(Integer.TYPE.getClassLoader());
        this.duration = (Integer) (readValue2 instanceof Integer ? readValue2 : null);
        Object readValue3 = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.isEntitled = (Boolean) (readValue3 instanceof Boolean ? readValue3 : null);
        Object readValue4 = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.isAdult = (Boolean) (readValue4 instanceof Boolean ? readValue4 : null);
        Object readValue5 = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.isErotic = (Boolean) (readValue5 instanceof Boolean ? readValue5 : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeInt(this.value);
        parcel.writeString(this.id);
        parcel.writeString(this.resource);
        parcel.writeString(this.source);
        parcel.writeString(this.type);
        parcel.writeString(this.contentType);
        parcel.writeString(this.title);
        parcel.writeValue(this.productionYear);
        parcel.writeString(this.videoFormat);
        parcel.writeValue(this.duration);
        parcel.writeValue(this.isEntitled);
        parcel.writeValue(this.isAdult);
        parcel.writeValue(this.isErotic);
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\u0000 \n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u0011\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\f\u0010\rJ\u0017\u0010\u0005\u001a\u00020\u00022\u0006\u0010\u0004\u001a\u00020\u0003H\u0016¢\u0006\u0004\b\u0005\u0010\u0006J\u001f\u0010\n\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00020\t2\u0006\u0010\b\u001a\u00020\u0007H\u0016¢\u0006\u0004\b\n\u0010\u000b¨\u0006\u000e"}, d2 = {"com/cisco/veop/client/i/d/f$a", "Landroid/os/Parcelable$Creator;", "Lcom/cisco/veop/client/i/d/f;", "Landroid/os/Parcel;", "parcel", "a", "(Landroid/os/Parcel;)Lcom/cisco/veop/client/i/d/f;", "", "size", "", "b", "(I)[Lcom/cisco/veop/client/kiott/model/DmEvent;", "<init>", "()V", "sf_kv2_product_exampleProduction"}, k = 1, mv = {1, 1, 15})
    public static final class ParcelCreator implements Parcelable.Creator<ContentItem> {
        private ParcelCreator() {
        }

        @Override
        @NotNull
        public ContentItem createFromParcel(@NotNull Parcel parcel) {
            return new ContentItem(parcel);
        }

        @Override
        @NotNull
        public ContentItem[] newArray(int size) {
            return new ContentItem[size];
        }

        public ParcelCreator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
