/*
 * Extends a stream entry with the movie-specific fields Gson reads from JSON: icon, series number,
 * container extension, custom sid and direct source. It builds a playback address from the id and
 * extension. It forces its type to vod, and its parcel format is the base Stream fields followed
 * by its own five.
 */
package com.brilelin.iptv.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VodStream extends Stream {
    @SerializedName("stream_icon")
    private String icon;
    @SerializedName("series_no")
    private int seriesNo;
    @SerializedName("container_extension")
    private String containerExtension;
    @SerializedName("custom_sid")
    private String customSid;
    @SerializedName("direct_source")
    private String directSource;

    public VodStream(int num, String name, String type, int id, String added, String catId) {
        super(num, name, type, id, added, catId);
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getCustomSid() {
        return customSid;
    }

    public String getDirectSource() {
        return directSource;
    }

    public String getIcon() {
        return icon;
    }

    public int getSeriesNo() {
        return seriesNo;
    }

    @Override
    public String getType() {
        // Ignores the stream_type value read into the base class, so every VodStream reports vod.
        return "vod";
    }

    /**
     * For id 42 in an mp4 container this is the "movie" base URL followed by "42.mp4". The
     * extension is taken from containerExtension.
     */
    public String getStreamUriString(Auth auth) {
        return auth.getBaseStreamUrl("movie") + getId() + "." + containerExtension;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must go first because the Parcel constructor calls super(in) before it
        // reads the five fields below in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.icon);
        dest.writeInt(this.seriesNo);
        dest.writeString(this.containerExtension);
        dest.writeString(this.customSid);
        dest.writeString(this.directSource);
    }

    protected VodStream(Parcel in) {
        super(in);
        this.icon = in.readString();
        this.seriesNo = in.readInt();
        this.containerExtension = in.readString();
        this.customSid = in.readString();
        this.directSource = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A separate CREATOR, so unparcelling yields a VodStream with the extra fields rather than the
     * base Stream that Stream.CREATOR builds.
     */
    public static final Parcelable.Creator<VodStream> CREATOR = new Parcelable.Creator<VodStream>() {
        @Override
        public VodStream createFromParcel(Parcel source) {return new VodStream(source);}

        @Override
        public VodStream[] newArray(int size) {return new VodStream[size];}
    };
}
