/*
 * Holds a set of integer flags describing a stream's role, read by Gson from a JSON object. Keys
 * are the snake_case names in the annotations or else the field names. Values are stored as given,
 * with no range check, and are exposed only through getters.
 */
package com.brilelin.iptv.models;

import com.google.gson.annotations.SerializedName;

public class Disposition {
    /**
     * default is a reserved word in Java, so the field is called def and the annotation maps the
     * JSON key back to it.
     */
    @SerializedName("default")
    private int def;
    private int dub;
    private int original;
    private int comment;
    private int lyrics;
    private int karaoke;
    private int forced;
    @SerializedName("hearing_impaired")
    private int hearingImpaired;
    @SerializedName("visual_impaired")
    private int visualImpaired;
    @SerializedName("clean_effects")
    private int cleanEffects;
    @SerializedName("attached_pic")
    private int attachedPic;
    @SerializedName("timed_thumbnails")
    private int timedThumbnails;

    /**
     * Gson does not run this constructor, since the class has no no-argument one. Keys missing
     * from the JSON leave their fields at zero.
     */
    public Disposition(int def, int dub, int original, int comment, int lyrics, int karaoke, int forced, int hearingImpaired, int visualImpaired, int cleanEffects, int attachedPic, int timedThumbnails) {
        this.def = def;
        this.dub = dub;
        this.original = original;
        this.comment = comment;
        this.lyrics = lyrics;
        this.karaoke = karaoke;
        this.forced = forced;
        this.hearingImpaired = hearingImpaired;
        this.visualImpaired = visualImpaired;
        this.cleanEffects = cleanEffects;
        this.attachedPic = attachedPic;
        this.timedThumbnails = timedThumbnails;
    }

    public int getAttachedPic() {
        return attachedPic;
    }

    public int getCleanEffects() {
        return cleanEffects;
    }

    public int getComment() {
        return comment;
    }

    /**
     * Returns the value read from the JSON key default.
     */
    public int getDef() {
        return def;
    }

    public int getDub() {
        return dub;
    }

    public int getForced() {
        return forced;
    }

    public int getHearingImpaired() {
        return hearingImpaired;
    }

    public int getKaraoke() {
        return karaoke;
    }

    public int getLyrics() {
        return lyrics;
    }

    public int getOriginal() {
        return original;
    }

    public int getTimedThumbnails() {
        return timedThumbnails;
    }

    public int getVisualImpaired() {
        return visualImpaired;
    }
}
