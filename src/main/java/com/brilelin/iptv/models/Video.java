/*
 * Holds the description of one video stream as Gson builds it from JSON, with each snake_case key
 * mapped onto a field and disposition and tags read as nested objects. Values are kept as
 * delivered: many numeric-looking fields such as bitRate, duration and nbFrames stay strings, so
 * callers parse them themselves. The class has only a constructor and getters, so its data is
 * fixed once built.
 */
package com.brilelin.iptv.models;

import com.google.gson.annotations.SerializedName;

public class Video {
    private int index;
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
    /**
     * Width and height sit beside codedWidth and codedHeight; the class keeps both pairs and never
     * derives one from the other.
     */
    private int width;
    private int height;
    @SerializedName("coded_width")
    private int codedWidth;
    @SerializedName("coded_height")
    private int codedHeight;
    /**
     * Kept as an int rather than a boolean, so the JSON number passes through unchanged.
     */
    @SerializedName("has_b_frames")
    private int hasBFrames;
    @SerializedName("sample_aspect_ratio")
    private String sampleAspectRatio;
    @SerializedName("display_aspect_ratio")
    private String displayAspectRatio;
    @SerializedName("pix_fmt")
    private String pixFmt;
    /**
     * level and refs are ints, so a missing key leaves them at 0, the same as an explicit 0.
     */
    private int level;
    @SerializedName("chroma_location")
    private String chromaLocation;
    private int refs;
    /**
     * Read as a string, not a boolean, so whatever text the JSON holds is returned by getIsAVC.
     */
    @SerializedName("is_avc")
    private String isAVC;
    @SerializedName("nal_length_size")
    private String nalLengthSize;
    /**
     * Frame rates and time bases are kept as text, and nothing here turns them into numbers.
     */
    @SerializedName("r_frame_rate")
    private String rFrameRate;
    @SerializedName("avg_frame_rate")
    private String avgFrameRate;
    @SerializedName("time_base")
    private String timeBase;
    /**
     * startPts and durationTs are ints, so a JSON number outside int range makes Gson fail for the
     * whole object.
     */
    @SerializedName("start_pts")
    private int startPts;
    /**
     * A float, so start times lose precision past about seven significant digits.
     */
    @SerializedName("start_time")
    private float startTime;
    @SerializedName("duration_ts")
    private int durationTs;
    /**
     * Duration, bit rate and frame count stay strings, and are null when the key is missing.
     */
    private String duration;
    @SerializedName("bit_rate")
    private String bitRate;
    @SerializedName("bits_per_raw_sample")
    private String bitsPerRawSample;
    @SerializedName("nb_frames")
    private String nbFrames;

    /**
     * Nested objects under the disposition and tags keys, matched by field name since they carry
     * no SerializedName.
     */
    private Disposition disposition;
    private Tags tags;

    /**
     * Takes every field in declaration order, and no argument is checked or converted.
     */
    public Video(int index, String codecName, String codecLongName, String profile, String codecType,
                 String codecTimeBase, String codecTagString, String codecTag, int width, int height,
                 int codedWidth, int codedHeight, int hasBFrames, String sampleAspectRatio,
                 String displayAspectRatio, String pixFmt, int level, String chromaLocation, int refs,
                 String isAVC, String nalLengthSize, String rFrameRate, String avgFrameRate,
                 String timeBase, int startPts, float startTime, int durationTs, String duration,
                 String bitRate, String bitsPerRawSample, String nbFrames, Disposition disposition,
                 Tags tags) {
        this.index = index;
        this.codecName = codecName;
        this.codecLongName = codecLongName;
        this.profile = profile;
        this.codecType = codecType;
        this.codecTimeBase = codecTimeBase;
        this.codecTagString = codecTagString;
        this.codecTag = codecTag;
        this.width = width;
        this.height = height;
        this.codedWidth = codedWidth;
        this.codedHeight = codedHeight;
        this.hasBFrames = hasBFrames;
        this.sampleAspectRatio = sampleAspectRatio;
        this.displayAspectRatio = displayAspectRatio;
        this.pixFmt = pixFmt;
        this.level = level;
        this.chromaLocation = chromaLocation;
        this.refs = refs;
        this.isAVC = isAVC;
        this.nalLengthSize = nalLengthSize;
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

    public String getChromaLocation() {
        return chromaLocation;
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

    public int getCodedHeight() {
        return codedHeight;
    }

    public int getCodedWidth() {
        return codedWidth;
    }

    public String getDisplayAspectRatio() {
        return displayAspectRatio;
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

    public int getHasBFrames() {
        return hasBFrames;
    }

    public int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    public String getIsAVC() {
        return isAVC;
    }

    public int getLevel() {
        return level;
    }

    public String getNalLengthSize() {
        return nalLengthSize;
    }

    public String getNbFrames() {
        return nbFrames;
    }

    public String getPixFmt() {
        return pixFmt;
    }

    public String getProfile() {
        return profile;
    }

    public int getRefs() {
        return refs;
    }

    public String getSampleAspectRatio() {
        return sampleAspectRatio;
    }

    public int getStartPts() {
        return startPts;
    }

    public float getStartTime() {
        return startTime;
    }

    /**
     * Returns the held Tags object itself, so its language and handler name are those read from
     * JSON; it is null when the key was absent.
     */
    public Tags getTags() {
        return tags;
    }

    public String getTimeBase() {
        return timeBase;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The getter keeps the field's lower-case r, so it is getrFrameRate rather than getRFrameRate.
     */
    public String getrFrameRate() {
        return rFrameRate;
    }
}
