/*
 * Describes one stream entry as read from JSON. Gson maps keys such as stream_id and category_id
 * onto fields, and two local flags, for favourites and locking, are changed through the setters.
 * Instances move between Android components as Parcelables, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order. VodStream extends both of them by
 * appending its own fields.
 */
package com.brilelin.iptv.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stream implements Parcelable {

    /**
     * String constants for the stream type values; VodStream.getType returns the same text as VOD.
     */
    public @interface Type {
        String LIVE = "live";
        String VOD = "vod";
        String SERIES = "series";
    }

    private int num;
    private String name;
    @SerializedName("stream_type")
    private String type;
    @SerializedName("stream_id")
    private int id;
    private String added;
    @SerializedName("category_id")
    private String catId;

    /**
     * Set through the setters rather than from JSON when Gson's Expose handling is enabled, and
     * carried through the parcel.
     */
    @Expose(deserialize = false)
    private boolean isLocked;
    @Expose(deserialize = false)
    private boolean isInFavs;

    public Stream(int num, String name, String type, int id, String added, String catId) {
        this.num = num;
        this.name = name;
        this.type = type;
        this.id = id;
        this.added = added;
        this.catId = catId;
    }

    public String getAdded() {
        return added;
    }

    public String getCatId() {
        return catId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getType() {
        return type;
    }

    public boolean isInFavs() {
        return isInFavs;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setInFavs(boolean inFavs) {
        isInFavs = inFavs;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    @Override
    public String toString() {
        // For name News and id 7 this gives {News,7}.
        return "{" + name + "," + id + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeInt(this.id);
        dest.writeString(this.added);
        dest.writeString(this.catId);
        // Favourites are written before the lock flag, each as one byte with 1 for true, and the
        // Parcel constructor reads them back in that order.
        dest.writeByte(this.isInFavs ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLocked ? (byte) 1 : (byte) 0);
    }

    protected Stream(Parcel in) {
        this.num = in.readInt();
        this.name = in.readString();
        this.type = in.readString();
        this.id = in.readInt();
        this.added = in.readString();
        this.catId = in.readString();
        this.isInFavs = in.readByte() != 0;
        this.isLocked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Stream> CREATOR = new Parcelable.Creator<Stream>() {
        @Override
        public Stream createFromParcel(Parcel source) {return new Stream(source);}

        @Override
        public Stream[] newArray(int size) {return new Stream[size];}
    };
}
