/*
 * Holds a language and a handler name read from JSON, with handler_name mapped onto handlerName;
 * Video keeps one as its tags.
 */
package com.brilelin.iptv.models;

import com.google.gson.annotations.SerializedName;

public class Tags {
    private String language;
    @SerializedName("handler_name")
    private String handlerName;

    public Tags(String language, String handlerName) {
        this.language = language;
        this.handlerName = handlerName;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getLanguage() {
        return language;
    }
}
