/*
 * Holds the server's connection details and persists them in the app's default SharedPreferences,
 * one entry per field, each under a key equal to the field name. getInstance rebuilds an object
 * from those entries, save writes them all and clear removes them, so the three must keep the same
 * key set. getBaseUrl turns protocol, host and port into the prefix on which Auth builds every
 * request URL. Setters change only the in-memory object until save runs.
 */
package com.brilelin.iptv.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;

public class ServerInfo {
    private String url;
    private String port;
    @SerializedName("https_port")
    private String httpsPort;
    @SerializedName("server_protocol")
    private String serverProtocol;
    @SerializedName("rtmp_port")
    private String rtmpPort;
    private String timezone;
    /**
     * Stored as a long both here and in preferences, so save and getInstance use putLong and
     * getLong for this key alone.
     */
    @SerializedName("timestamp_now")
    private long timestampNow;
    @SerializedName("time_now")
    private String timeNow;

    public ServerInfo(String url, String port, String httpsPort, String serverProtocol, String rtmpPort, String timezone, long timestampNow, String timeNow) {
        this.url = url;
        this.port = port;
        this.httpsPort = httpsPort;
        this.serverProtocol = serverProtocol;
        this.rtmpPort = rtmpPort;
        this.timezone = timezone;
        this.timestampNow = timestampNow;
        this.timeNow = timeNow;
    }

    /**
     * Removes the eight keys that save writes. apply updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    public static void clear(Context context) {
        PreferenceManager.getDefaultSharedPreferences(
                context).edit().remove("url")
                .remove("port")
                .remove("httpsPort")
                .remove("serverProtocol")
                .remove("rtmpPort")
                .remove("timezone")
                .remove("timestampNow")
                .remove("timeNow").apply();
    }

    /**
     * url marks saved data: without it, null is returned even if other keys remain.
     * getDefaultSharedPreferences resolves the same file from the application context as from any
     * other context of the app.
     */
    public static ServerInfo getInstance(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (prefs.getString("url", null) == null) {
            return null;
        }
        // Any other missing key comes back as null, and a missing timestampNow comes back as 0.
        return new ServerInfo(
                prefs.getString("url", null),
                prefs.getString("port", null),
                prefs.getString("httpsPort", null),
                prefs.getString("serverProtocol", null),
                prefs.getString("rtmpPort", null),
                prefs.getString("timezone", null),
                prefs.getLong("timestampNow", 0),
                prefs.getString("timeNow", null)

        );
    }

    public String getBaseUrl() {
        return serverProtocol + "://" + url + ":" + port + "/";
    }

    public String getHttpsPort() {
        return httpsPort;
    }

    public String getPort() {
        return port;
    }

    public String getRtmpPort() {
        return rtmpPort;
    }

    public String getServerProtocol() {
        return serverProtocol;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public long getTimestampNow() {
        return timestampNow;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Writes every field in one edit, so a later getInstance sees the whole set together once
     * apply has updated the in-memory store.
     */
    public void save(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("url", url)
                .putString("port", port)
                .putString("httpsPort", httpsPort)
                .putString("serverProtocol", serverProtocol)
                .putString("rtmpPort", rtmpPort)
                .putString("timezone", timezone)
                .putLong("timestampNow", timestampNow)
                .putString("timeNow", timeNow)
                .apply();
    }


    public void setHttpsPort(String httpsPort) {
        this.httpsPort = httpsPort;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setRtmpPort(String rtmpPort) {
        this.rtmpPort = rtmpPort;
    }

    public void setServerProtocol(String serverProtocol) {
        this.serverProtocol = serverProtocol;
    }

    public void setTimeNow(String timeNow) {
        this.timeNow = timeNow;
    }

    /**
     * Takes an int, which widens into the long field.
     */
    public void setTimestampNow(int timestampNow) {
        this.timestampNow = timestampNow;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
