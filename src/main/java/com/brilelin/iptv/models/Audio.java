/*
 * Holds one audio stream's description, read from JSON by Gson. Each field is filled from the key
 * of the same name or from the snake_case key in its SerializedName. Values are kept as delivered:
 * rates, durations and bit rates stay text. The class has only getters, so nothing is parsed,
 * checked or changed after construction.
 */
package com.brilelin.iptv.models;

import com.google.gson.annotations.SerializedName;

public class Audio {
    private int index;
    /**
     * Gson matches JSON keys to fields through this annotation. A key that is absent leaves its
     * field at the Java default: null for text and zero for numbers.
     */
    @SerializedName("codec_name")
    private String codecName;
    @SerializedName("codec_long_name")
    private String codecLongName;
    private String profile;
    @SerializedName("codec_type")
    private String codecType;
    @SerializedName("codec_time_base")
    private String codecTimeBase;
    @SerializedName("codec_tag_string")
    private String codecTagString;
    @SerializedName("codec_tag")
    private String codecTag;

    @SerializedName("sample_fmt")
    private String sampleFmt;
    /**
     * The sample rate stays a string, so a caller that needs a number must parse it and handle
     * text that is not numeric.
     */
    @SerializedName("sample_rate")
    private String sampleRate;
    /**
     * Gson reads an int field from a JSON number or a numeric string. A fractional value, or one
     * outside int range, fails with JsonSyntaxException and aborts the whole fromJson call.
     */
    private int channels;
    @SerializedName("channel_layout")
    private String channelLayout;
    @SerializedName("bits_per_sample")
    private int bitsPerSample;
    @SerializedName("r_frame_rate")
    private String rFrameRate;
    @SerializedName("avg_frame_rate")
    private String avgFrameRate;
    @SerializedName("time_base")
    private String timeBase;
    @SerializedName("start_pts")
    private int startPts;
    /**
     * Start time is a float, so a fractional JSON number is accepted here, whereas startPts and
     * durationTs beside it must be whole numbers.
     */
    @SerializedName("start_time")
    private float startTime;
    @SerializedName("duration_ts")
    private int durationTs;
    private String duration;
    @SerializedName("bit_rate")
    private String bitRate;
    @SerializedName("bits_per_raw_sample")
    private String bitsPerRawSample;
    @SerializedName("nb_frames")
    private String nbFrames;
    /**
     * Gson builds these nested objects from the disposition and tags JSON objects and leaves them
     * null when those keys are missing.
     */
    private Disposition disposition;
    private Tags tags;

    /**
     * Assigns every field directly, in declaration order. Gson does not run this constructor,
     * because the class has no no-argument one; it allocates the object and fills the fields by
     * reflection instead.
     */
    public Audio(int index, String codecName, String codecLongName, String profile, String codecType, String codecTimeBase, String codecTagString, String codecTag, String sampleFmt, String sampleRate, int channels, String channelLayout, int bitsPerSample, String rFrameRate, String avgFrameRate, String timeBase, int startPts, float startTime, int durationTs, String duration, String bitRate, String bitsPerRawSample, String nbFrames, Disposition disposition, Tags tags) {
        this.index = index;
        this.codecName = codecName;
        this.codecLongName = codecLongName;
        this.profile = profile;
        this.codecType = codecType;
        this.codecTimeBase = codecTimeBase;
        this.codecTagString = codecTagString;
        this.codecTag = codecTag;
        this.sampleFmt = sampleFmt;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.channelLayout = channelLayout;
        this.bitsPerSample = bitsPerSample;
        this.rFrameRate = rFrameRate;
        this.avgFrameRate = avgFrameRate;
        this.timeBase = timeBase;
        this.startPts = startPts;
        this.startTime = startTime;
        this.durationTs = durationTs;
        this.duration = duration;
        this.bitRate = bitRate;
        this.bitsPerRawSample = bitsPerRawSample;
        this.nbFrames = nbFrames;
        this.disposition = disposition;
        this.tags = tags;
    }

    public String getAvgFrameRate() {
        return avgFrameRate;
    }

    public String getBitRate() {
        return bitRate;
    }

    public String getBitsPerRawSample() {
        return bitsPerRawSample;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public String getChannelLayout() {
        return channelLayout;
    }

    public int getChannels() {
        return channels;
    }

    public String getCodecLongName() {
        return codecLongName;
    }

    public String getCodecName() {
        return codecName;
    }

    public String getCodecTag() {
        return codecTag;
    }

    public String getCodecTagString() {
        return codecTagString;
    }

    public String getCodecTimeBase() {
        return codecTimeBase;
    }

    public String getCodecType() {
        return codecType;
    }

    public Disposition getDisposition() {
        return disposition;
    }

    public String getDuration() {
        return duration;
    }

    public int getDurationTs() {
        return durationTs;
    }

    public int getIndex() {
        return index;
    }

    public String getNbFrames() {
        return nbFrames;
    }

    public String getProfile() {
        return profile;
    }

    public String getSampleFmt() {
        return sampleFmt;
    }

    public String getSampleRate() {
        return sampleRate;
    }

    public int getStartPts() {
        return startPts;
    }

    public float getStartTime() {
        return startTime;
    }

    public Tags getTags() {
        return tags;
    }

    public String getTimeBase() {
        return timeBase;
    }

    /**
     * The getter name keeps the lower-case r of rFrameRate straight after get, so look it up as
     * getrFrameRate.
     */
    public String getrFrameRate() {
        return rFrameRate;
    }
}
