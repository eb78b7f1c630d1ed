/*
 * Adds live-channel fields to Stream and builds the channel's playback URL. The object can travel
 * between Android components as a Parcel. writeToParcel appends these fields after the base ones,
 * and the Parcel constructor, called through CREATOR, reads them back in the same order.
 */
package com.brilelin.iptv.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveStream extends Stream {

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; it delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<LiveStream> CREATOR = new Parcelable.Creator<LiveStream>() {
        @Override
        public LiveStream createFromParcel(Parcel in) {
            return new LiveStream(in);
        }

        @Override
        public LiveStream[] newArray(int size) {
            return new LiveStream[size];
        }
    };
    @SerializedName("stream_icon")
    private String icon;
    @SerializedName("epg_channel_id")
    private String epgChannelId;
    @SerializedName("custom_sid")
    private String customSid;
    @SerializedName("tv_archive")
    private int tvArchive;
    @SerializedName("tv_archive_duration")
    private int tvArchiveDuration;
    @SerializedName("direct_source")
    private String directSource;

    /**
     * Sets only the base fields; the live-specific fields stay null or zero.
     */
    public LiveStream(int num, String name, String type, int id, String added, String catId) {
        super(num, name, type, id, added, catId);
    }

    public String getCustomSid() {
        return customSid;
    }

    public String getDirectSource() {
        return directSource;
    }

    public String getEpgChannelId() {
        return epgChannelId;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Appends the id and .ts to the live base path, so id 42 gives base + live/U/P/42.ts.
     */
    public String getStreamUriString(Auth auth) {
        return auth.getBaseStreamUrl("live") + getId() + ".ts";
    }

    public int getTvArchive() {
        return tvArchive;
    }

    public int getTvArchiveDuration() {
        return tvArchiveDuration;
    }

    /**
     * Always answers live, without consulting the type passed to the constructor.
     */
    @Override
    public String getType() {
        return "live";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first. The Parcel constructor must read in exactly this sequence, or
        // every later value lands in the wrong field.
        super.writeToParcel(dest, flags);
        dest.writeString(icon);
        dest.writeString(epgChannelId);
        dest.writeString(customSid);
        dest.writeInt(tvArchive);
        dest.writeInt(tvArchiveDuration);
        dest.writeString(directSource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected LiveStream(Parcel in) {
        super(in);
        icon = in.readString();
        epgChannelId = in.readString();
        customSid = in.readString();
        tvArchive = in.readInt();
        tvArchiveDuration = in.readInt();
        directSource = in.readString();
    }
}
