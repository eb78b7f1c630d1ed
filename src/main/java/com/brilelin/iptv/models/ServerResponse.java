/*
 * Wraps a raw response body and parses it on demand into the model type each getter asks for. Each
 * call creates its own Gson and parses the text again, so nothing is cached between calls.
 */
package com.brilelin.iptv.models;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponse {
    private String data;

    public ServerResponse(String data) {
        this.data = data;
    }

    /**
     * Returns null instead of throwing on malformed JSON; only JsonSyntaxException is caught.
     */
    public Auth getAuth() {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Auth>() {
            }.getType();
            return gson.fromJson(data, type);
        } catch (JsonSyntaxException e) {
            return null;
        }

    }

    public ArrayList<Category> getCategories() {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Category>>() {
        }.getType();
        return gson.fromJson(data, type);
    }

    /**
     * Parses in two steps: org.json finds epg_listings, and getString turns its value back into
     * JSON text for Gson. A missing key throws JSONException.
     */
    public EPGEvent[] getEpgListing() throws JSONException {
        JSONObject jo = new JSONObject(data);
        Gson gson = new Gson();
        Type type = new TypeToken<EPGEvent[]>() {
        }.getType();
        return gson.fromJson(jo.getString("epg_listings"), type);
    }

    /**
     * Numbers and booleans are read as their text, while a nested object or array value makes Gson
     * throw.
     */
    public Map<String, String> getMap() {
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return gson.fromJson(data, type);
    }

    public SeasonsAndEpisodes getSeasonsAndEpisodes() throws Exception {
        Gson gson = new Gson();
        Type type = new TypeToken<SeasonsAndEpisodes>() {
        }.getType();
        SeasonsAndEpisodes seasonsAndEpisodes = gson.fromJson(data, type);
        // The no-argument constructor supplies empty defaults for missing keys, so null here means
        // the JSON gave an explicit null for episodes or seasons.
        if (seasonsAndEpisodes.getEpisodes() == null || seasonsAndEpisodes.getSeasons() == null) {
            throw new Exception("Null Episodes or Seasons");
        }
        return seasonsAndEpisodes;
    }

    /**
     * Gson builds each element from the declared Stream type, so keys mapped only in LiveStream or
     * SeriesStream are not read by this call.
     */
    public ArrayList<Stream> getStreams() {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Stream>>() {
        }.getType();
        return gson.fromJson(data, type);
    }
}
