/*
 * Pairs the stored user and server details and builds the server URLs that other models append to.
 * getInstance rebuilds an Auth from saved preferences, while save and clear write or remove both
 * parts. The URL builders put the username and password after the server's base address.
 */
package com.brilelin.iptv.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Auth implements Serializable {
    public static int AUTH_ACCEPTED = 1;
    public static int AUTH_REJECTED = 0;

    @SerializedName("user_info")
    private UserInfo userInfo;
    @SerializedName("server_info")
    private ServerInfo serverInfo;

    public Auth(UserInfo userInfo, ServerInfo serverInfo) {
        this.userInfo = userInfo;
        this.serverInfo = serverInfo;
    }

    /**
     * The flag is passed only to UserInfo.clear; server details are removed in every case.
     */
    public static void clear(Context context, boolean clearIptvSettings) {
        UserInfo.clear(context, clearIptvSettings);
        ServerInfo.clear(context);
    }

    /**
     * Returns null unless both the user part and the server part are stored, so callers must treat
     * null as "no saved login".
     */
    public static Auth getInstance(Context context) {
        UserInfo userInfo = UserInfo.getInstance(context);
        ServerInfo serverInfo = ServerInfo.getInstance(context);
        if (userInfo == null || serverInfo == null) {
            return null;
        }
        return new Auth(
                userInfo,
                serverInfo
        );
    }

    /**
     * getBaseUrl ends with a slash, so with username U and password P the result reads base +
     * player_api.php?username=U&password=P, with the credentials inserted verbatim.
     */
    public String getBasePlayerApiURIString() {
        String baseUrl = serverInfo.getBaseUrl();
        String username = userInfo.getUsername();
        String password = userInfo.getPassword();
        return String.format("%splayer_api.php?username=%s&password=%s", baseUrl, username, password);
    }

    /**
     * With type live, username U and password P this gives base + live/U/P/. Callers then append
     * the stream id and an extension.
     */
    public String getBaseStreamUrl(String type) {
        String baseUrl = serverInfo.getBaseUrl();
        String username = userInfo.getUsername();
        String password = userInfo.getPassword();
        return String.format("%s%s/%s/%s/", baseUrl, type, username, password);
    }

    public String getBaseXMLTVURIString() {
        String baseUrl = serverInfo.getBaseUrl();
        String username = userInfo.getUsername();
        String password = userInfo.getPassword();
        return String.format("%sxmltv.php?username=%s&password=%s", baseUrl, username, password);
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Writes the user part before the server part. ServerInfo.save uses SharedPreferences apply,
     * so its disk write finishes in the background.
     */
    public void save(Context context) {
        userInfo.save(context);
        serverInfo.save(context);
    }

    /**
     * Setters change only this object; call save to persist the new part.
     */
    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
