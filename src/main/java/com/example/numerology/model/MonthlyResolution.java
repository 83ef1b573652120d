/*
 * One monthly resolution read through Gson: a number, the resolution text and a title, each a
 * string from the key of the same name.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthlyResolution {

    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("resolution")
    @Expose
    private String resolution;
    @SerializedName("title")
    @Expose
    private String title;

    public String getNumber() {
        return number;
    }

    public String getResolution() {
        return resolution;
    }

    public String getTitle() {
        return title;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
