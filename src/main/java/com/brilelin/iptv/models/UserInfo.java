/*
 * Holds the account details returned at login and stores them as separate keys in the default
 * SharedPreferences. save writes each field, getInstance rebuilds an object from those keys, and
 * clear removes them, so all three must use the same key names. Numeric and time values stay as
 * strings and are parsed only when a getter is called. getInstance treats a missing
 * allowedOutputFormats set as no stored user.
 */
package com.brilelin.iptv.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UserInfo {
    private String username;
    private String password;
    private String message;
    private int auth;
    private String status;
    @SerializedName("exp_date")
    private String expDate;
    @SerializedName("is_trial")
    private String isTrial;
    @SerializedName("active_cons")
    private String activeConnections;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("max_connections")
    private String maxConnections;
    @SerializedName("allowed_output_formats")
    private String[] allowedOutputFormats;

    /**
     * Private, so instances come from getInstance here or from deserialization.
     */
    private UserInfo(String username, String password, String message, int auth, String status, String expDate,
                     String isTrial, String activeConnections, String createdAt, String maxConnections,
                     String[] allowedOutputFormats) {
        this.username = username;
        this.password = password;
        this.message = message;
        this.auth = auth;
        this.status = status;
        this.expDate = expDate;
        this.isTrial = isTrial;
        this.activeConnections = activeConnections;
        this.createdAt = createdAt;
        this.maxConnections = maxConnections;
        this.allowedOutputFormats = allowedOutputFormats;
    }

    /**
     * Removes every key that save writes, and removes the remember-me key only when
     * clearRememberMe is true. apply updates the in-memory preferences at once and writes to disk
     * in the background.
     */
    public static void clear(Context context, boolean clearRememberMe) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (clearRememberMe) {
            editor.remove("user_remember");
        }
        editor.remove("username")
                .remove("password")
                .remove("message")
                .remove("auth")
                .remove("status")
                .remove("expDate")
                .remove("isTrial")
                .remove("activeConnections")
                .remove("createdAt")
                .remove("maxConnections")
                .remove("allowedOutputFormats")
                .apply();
    }

    public static UserInfo getInstance(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // The format set doubles as the marker of a saved user. save puts it only when
        // allowedOutputFormats is non-null, so an object saved without formats is not reloaded.
        Set<String> formats = prefs.getStringSet("allowedOutputFormats", null);
        if (formats == null) {
            return null;
        }
        // Missing string keys come back as null, and a missing auth comes back as 0.
        return new UserInfo(prefs.getString("username", null),
                prefs.getString("password", null),
                prefs.getString("message", null),
                prefs.getInt("auth", 0),
                prefs.getString("status", null),
                prefs.getString("expDate", null),
                prefs.getString("isTrial", null),
                prefs.getString("activeConnections", null),
                prefs.getString("createdAt", null),
                prefs.getString("maxConnections", null),
                formats.toArray(new String[formats.size()]));
    }

    public int getActiveConnections() {
        // Throws NumberFormatException when the stored text is null or not an integer.
        return Integer.parseInt(activeConnections);
    }

    public String[] getAllowedOutputFormats() {
        return allowedOutputFormats;
    }

    public int getAuth() {
        return auth;
    }

    public long getCreatedAt() {
        // Converts seconds to milliseconds, so "1000" gives 1000000; a null or non-numeric value
        // throws NumberFormatException.
        return Long.parseLong(createdAt) * 1000;
    }

    public Long getExpDateMillis() {
        // Same seconds-to-milliseconds conversion as getCreatedAt, returned boxed.
        return Long.parseLong(expDate) * 1000;
    }

    /**
     * Values are URL encoded. For "user" and "pass" this gives "username=user&password=pass".
     */
    public String getGETAuthParams() {
        return "username=" + Uri.encode(username) + "&password=" + Uri.encode(password);
    }

    public int getMaxConnections() {
        return Integer.parseInt(maxConnections);
    }

    public String getMessage() {
        return message;
    }

    public String getPassword() {
        return password;
    }

    public String getStatus() {
        return status;
    }

    public String getURLAuthParams() {
        // Path form of the credentials without encoding, unlike getGETAuthParams: user and pass
        // give user/pass/.
        return username + "/" + password + "/";
    }

    public String getUsername() {
        return username;
    }

    public boolean isTrial() {
        // True only for the exact text 1, so 0, true or any other text gives false.
        return isTrial.equals("1");
    }

    public void save(Context context) {
        // Writes every field except the format array, which follows only when non-null, and the
        // editor applies all puts together.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("username", username)
                .putString("password", password)
                .putString("message", message)
                .putInt("auth", auth)
                .putString("status", status)
                .putString("expDate", expDate)
                .putString("isTrial", isTrial)
                .putString("activeConnections", activeConnections)
                .putString("createdAt", createdAt)
                .putString("maxConnections", maxConnections);
        if (allowedOutputFormats != null) {
            // Stored as a set, so order and duplicates are lost: [ts, m3u8, ts] comes back from
            // getInstance as two formats in HashSet order.
            editor.putStringSet("allowedOutputFormats", new HashSet<>(Arrays.asList(allowedOutputFormats)));
        }
        editor.apply();
    }

    public void setActiveConnections(String activeConnections) {
        this.activeConnections = activeConnections;
    }

    public void setAllowedOutputFormats(String[] allowedOutputFormats) {
        this.allowedOutputFormats = allowedOutputFormats;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setIsTrial(String isTrial) {
        this.isTrial = isTrial;
    }

    public void setMaxConnections(String maxConnections) {
        this.maxConnections = maxConnections;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
