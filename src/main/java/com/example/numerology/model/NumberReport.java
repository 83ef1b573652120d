/*
 * Gson model of one entry in the numbers section. It holds a number string with its display
 * colour, heading and icon, the text shown when the number is missing, the request and
 * completed-request texts, a tip, and a nested list of Time entries. Each field has a plain getter
 * and setter, and no value is checked or converted.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NumberReport {

    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * Text for the case where the number is missing, read from the missing key.
     */
    @SerializedName("missing")
    @Expose
    private String missing;
    @SerializedName("number")
    @Expose
    private String number;
    /**
     * Snake-case keys map to camelCase fields here, so a field can be renamed freely but the
     * annotation value must keep matching the JSON.
     */
    @SerializedName("request_completed_txt")
    @Expose
    private String requestCompletedTxt;
    @SerializedName("request_txt")
    @Expose
    private String requestTxt;
    /**
     * Starts empty, so getTimes is non-null for a newly built object; a JSON value of null for
     * times still overwrites it with null.
     */
    @SerializedName("times")
    @Expose
    private List<Time> times = new ArrayList<Time>();
    /**
     * The key is the singular tip.
     */
    @SerializedName("tip")
    @Expose
    private String tip;

    public String getColor() {
        return color;
    }

    public String getHeading() {
        return heading;
    }

    public String getIcon() {
        return icon;
    }

    public String getMissing() {
        return missing;
    }

    public String getNumber() {
        return number;
    }

    public String getRequestCompletedTxt() {
        return requestCompletedTxt;
    }

    public String getRequestTxt() {
        return requestTxt;
    }

    public List<Time> getTimes() {
        return times;
    }

    public String getTip() {
        return tip;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMissing(String missing) {
        this.missing = missing;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRequestCompletedTxt(String requestCompletedTxt) {
        this.requestCompletedTxt = requestCompletedTxt;
    }

    public void setRequestTxt(String requestTxt) {
        this.requestTxt = requestTxt;
    }

    public void setTimes(List<Time> times) {
        this.times = times;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
