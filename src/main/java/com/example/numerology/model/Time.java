package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a number report's "times" list. The id ("1_time" to "4_time") names how many times
 * the number occurs in the birth chart, and time is the text shown for that count.
 */
public class Time {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("time")
    @Expose
    private String time;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }
}
