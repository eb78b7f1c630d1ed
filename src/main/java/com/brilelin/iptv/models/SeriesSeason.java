/*
 * Carries one season's number, name, overview and cover string as read-only values that Gson sets
 * by reflection, with seasonNumber taken from the season_number key. Without that key,
 * seasonNumber stays 0.
 */
package com.brilelin.iptv.models;

import com.google.gson.annotations.SerializedName;

/**
 * A season of a series, filled by Gson. A key missing from the JSON leaves its field empty.
 */
public class SeriesSeason {
    @SerializedName("season_number")
    private int seasonNumber;
    private String name;
    private String overview;
    private String cover;

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public String getCover() {
        return cover;
    }
}
