/*
 * Holds a catalogue category's id and name. Gson fills it from the serialized keys, or the public
 * constructor does. It crosses Android components by writing both strings to a Parcel and reading
 * them back in the same order through CREATOR.
 */
package com.brilelin.iptv.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A catalogue category, filled by Gson from the JSON keys named below and passed between
 * components as a Parcelable.
 */
public class Category implements Parcelable {

    @SerializedName("category_id")
    private String id;
    @SerializedName("category_name")
    private String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order, id then name. If either side
        // changed its order, the two values would arrive swapped.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected Category(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {return new Category(source);}

        @Override
        public Category[] newArray(int size) {return new Category[size];}
    };
}
