/*
 * Adds series fields to Stream, including the series id that stands in as the stream id. Like
 * LiveStream, it can be passed as a Parcel. writeToParcel writes the base fields and then these,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.brilelin.iptv.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SeriesStream extends Stream {
    /**
     * Android finds this field by name when unmarshalling; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<SeriesStream> CREATOR = new Parcelable.Creator<SeriesStream>() {
        @Override
        public SeriesStream createFromParcel(Parcel in) {
            return new SeriesStream(in);
        }

        @Override
        public SeriesStream[] newArray(int size) {
            return new SeriesStream[size];
        }
    };

    @SerializedName("series_id")
    private int seriesId;
    private String cover;
    private String plot;
    private String cast;
    private String director;
    private String genre;
    /**
     * Has no annotation, so Gson reads the key releaseDate exactly as spelled, unlike the
     * snake_case keys of its annotated neighbours.
     */
    private String releaseDate;
    @SerializedName("last_modified")
    private String lastModified;
    private String rating;

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later field. This is the only constructor, so Gson builds parsed instances without
     * running it.
     */
    protected SeriesStream(Parcel in) {
        super(in);
        seriesId = in.readInt();
        cover = in.readString();
        plot = in.readString();
        cast = in.readString();
        director = in.readString();
        genre = in.readString();
        releaseDate = in.readString();
        lastModified = in.readString();
        rating = in.readString();
    }

    public String getCast() {
        return cast;
    }

    public String getCover() {
        return cover;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getSeriesId() {
        return seriesId;
    }

    @Override
    public String getType() {
        // Fixed to series, whatever type the base fields hold.
        return "series";
    }

    /**
     * The panel sends a series' id as series_id, with no stream_id, so the stream id (used to
     * find the series in the cache and to store its favourite and lock flags) is the series id.
     */
    @Override
    public int getId() {
        return seriesId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base fields first keeps them at the front, matching the super(in) call that
        // opens the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(seriesId);
        dest.writeString(cover);
        dest.writeString(plot);
        dest.writeString(cast);
        dest.writeString(director);
        dest.writeString(genre);
        dest.writeString(releaseDate);
        dest.writeString(lastModified);
        dest.writeString(rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
