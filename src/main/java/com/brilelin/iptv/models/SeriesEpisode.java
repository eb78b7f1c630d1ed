/*
 * Holds one episode parsed by Gson and builds its playback URL from the shared Auth credentials,
 * the episode id and the file extension.
 */
package com.brilelin.iptv.models;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class SeriesEpisode {
    private String id;
    private String title;
    @SerializedName("container_extension")
    private String containerExtension;
    private Info info;
    @SerializedName("custom_sid")
    private String customSid;
    private String added;
    /**
     * Read as a JSON integer, unlike id, which stays text.
     */
    private int season;
    @SerializedName("direct_source")
    private String directSource;

    public SeriesEpisode(String id, String title, String containerExtension, Info info, String customSid, String added, int season, String directSource) {
        this.id = id;
        this.title = title;
        this.containerExtension = containerExtension;
        this.info = info;
        this.customSid = customSid;
        this.added = added;
        this.season = season;
        this.directSource = directSource;
    }

    public String getAdded() {
        return added;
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

    public String getId() {
        return id;
    }

    public Info getInfo() {
        return info;
    }

    public int getSeason() {
        return season;
    }

    /**
     * Example: id 7 with extension mkv returns base + series/U/P/7.mkv. Locale.ENGLISH keeps the
     * formatting independent of the device locale.
     */
    public String getStreamUriString(Auth auth) {
        String baseStreamUrl = auth.getBaseStreamUrl("series");
        return String.format(Locale.ENGLISH, "%s%s.%s", baseStreamUrl, id, containerExtension);
    }

    public String getTitle() {
        return title;
    }
}
