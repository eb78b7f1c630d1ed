/*
 * Holds the details attached to an episode, as SeriesEpisode keeps them. Gson fills it from JSON,
 * including the nested video and audio stream descriptions, and callers read it through getters.
 * Nothing is computed or checked here.
 */
package com.brilelin.iptv.models;

import com.google.gson.annotations.SerializedName;

public class Info {
    private String director;
    private String plot;
    private String cast;
    private String rating;
    /**
     * Read as a JSON integer; a fractional value makes the whole Gson parse fail.
     */
    private int bitrate;
    /**
     * The JSON key is releasedate in one word, unlike the snake_case keys beside it.
     */
    @SerializedName("releasedate")
    private String releaseDate;
    @SerializedName("movie_image")
    private String movieImage;
    private String genre;
    /**
     * The length is kept in two forms that Gson fills independently: durationSecs as whole seconds
     * and duration as text. The two are never checked against each other.
     */
    @SerializedName("duration_secs")
    private long durationSecs;
    private String duration;
    private Video video;
    private Audio audio;

    /**
     * Gson does not run this constructor, since no no-argument one exists; absent keys leave null
     * or zero.
     */
    public Info(String director, String plot, String cast, String rating, int bitrate, String releaseDate, String movieImage, String genre, long durationSecs, String duration, Video video, Audio audio) {
        this.director = director;
        this.plot = plot;
        this.cast = cast;
        this.rating = rating;
        this.bitrate = bitrate;
        this.releaseDate = releaseDate;
        this.movieImage = movieImage;
        this.genre = genre;
        this.durationSecs = durationSecs;
        this.duration = duration;
        this.video = video;
        this.audio = audio;
    }

    public Audio getAudio() {
        return audio;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getDuration() {
        return duration;
    }

    public long getDurationSecs() {
        return durationSecs;
    }

    public String getGenre() {
        return genre;
    }

    public String getMovieImage() {
        return movieImage;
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

    public Video getVideo() {
        return video;
    }
}
