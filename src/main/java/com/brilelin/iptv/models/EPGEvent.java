/*
 * Holds one programme-guide entry as the server sends it: title and description arrive
 * Base64-encoded, and timestamps arrive as seconds in strings. The text getters decode to UTF-8 on
 * every call. The timestamp getters parse, shift and convert to milliseconds so that isCurrent can
 * compare them with the system clock.
 */
package com.brilelin.iptv.models;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;

public class EPGEvent {
    private String id;
    @SerializedName("epg_id")
    private String epgId;
    private String title;
    private String lang;
    private String description;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("start_timestamp")
    private String startTimestamp;
    @SerializedName("stop_timestamp")
    private String stopTimestamp;

    public EPGEvent(String id, String epgId, String title, String lang, String description, String channelId, String startTimestamp, String stopTimestamp) {
        this.id = id;
        this.epgId = epgId;
        this.title = title;
        this.lang = lang;
        this.description = description;
        this.channelId = channelId;
        this.startTimestamp = startTimestamp;
        this.stopTimestamp = stopTimestamp;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Decodes on each call; Base64.decode throws IllegalArgumentException on text that is not
     * valid Base64. The String constructor that takes a charset name declares
     * UnsupportedEncodingException, although UTF-8 is always available.
     */
    public String getDescription() throws UnsupportedEncodingException {
        byte[] decodedBytes = Base64.decode(description, Base64.DEFAULT);
        return new String(decodedBytes, "UTF-8");
    }

    public String getEpgId() {
        return epgId;
    }

    public String getEncodedDescription() {
        return description;
    }

    public String getEncodedTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    // Timestamps come in seconds; shifted by the offset and returned in milliseconds
    public long getStartTimestamp(long epgTimeOffset) {
        // Example: start 1700 with offset 100 gives (1700 - 100) * 1000 = 1600000. parseLong
        // throws NumberFormatException on text that is not a whole number.
        return (Long.parseLong(startTimestamp) - epgTimeOffset) * 1000;
    }

    public long getStopTimestamp(long epgTimeOffset) {
        return (Long.parseLong(stopTimestamp) - epgTimeOffset) * 1000;
    }

    public String getTitle() throws UnsupportedEncodingException {
        byte[] decodedBytes = Base64.decode(title, Base64.DEFAULT);
        return new String(decodedBytes, "UTF-8");
    }

    /**
     * Both ends are inclusive, so an event whose stop equals the current millisecond still counts.
     * Each call parses both timestamps again.
     */
    public boolean isCurrent(long epgTimeOffset) {
        long currentTime = System.currentTimeMillis();
        return (currentTime >= getStartTimestamp(epgTimeOffset)) && (currentTime <= getStopTimestamp(epgTimeOffset));
    }
}
