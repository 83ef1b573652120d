/*
 * Gson model of one plane entry: a number, heading, icon, and two alternative texts for when the
 * plane is complete or missing, all strings with getters and setters.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plane {

    /**
     * complete and missing hold the two alternative texts; this class does not choose between
     * them.
     */
    @SerializedName("complete")
    @Expose
    private String complete;
    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("missing")
    @Expose
    private String missing;
    @SerializedName("number")
    @Expose
    private String number;

    public String getComplete() {
        return complete;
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

    public void setComplete(String complete) {
        this.complete = complete;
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
}
