/*
 * Holds a series' seasons, plus its episodes grouped under string keys, as Gson parses them.
 */
package com.brilelin.iptv.models;

import java.util.HashMap;
import java.util.Map;

public class SeasonsAndEpisodes {
    private SeriesSeason[] seasons;
    private Map<String, SeriesEpisode[]> episodes;

    /**
     * Gson uses this no-argument constructor, so keys missing from the JSON leave an empty array
     * and an empty map rather than null.
     */
    public SeasonsAndEpisodes() {
        seasons = new SeriesSeason[0];
        episodes = new HashMap<>();
    }

    public Map<String, SeriesEpisode[]> getEpisodes() {
        return episodes;
    }

    public SeriesSeason[] getSeasons() {
        return seasons;
    }

    public SeasonsAndEpisodes(SeriesSeason[] seasons, Map<String, SeriesEpisode[]> episodes) {
        this.seasons = seasons;
        this.episodes = episodes;
    }
}
