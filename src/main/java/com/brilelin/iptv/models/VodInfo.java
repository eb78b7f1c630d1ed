/*
 * Wraps one Info object, its only value, which getInfo returns.
 */
package com.brilelin.iptv.models;

public class VodInfo {
    private Info info;

    public VodInfo(Info info) {
        this.info = info;
    }

    public Info getInfo() {
        return info;
    }
}
