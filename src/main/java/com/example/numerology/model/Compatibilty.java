/*
 * Maps one entry of the compatibilty JSON list through Gson, filling three string fields from the
 * Combinations, heading and Reading keys.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Compatibilty {

    /**
     * Gson matches SerializedName values exactly, so the capitals in Combinations and Reading must
     * match the JSON.
     */
    @SerializedName("Combinations")
    @Expose
    private String combinations;
    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("Reading")
    @Expose
    private String reading;

    public String getCombinations() {
        return combinations;
    }

    public String getHeading() {
        return heading;
    }

    public String getReading() {
        return reading;
    }

    public void setCombinations(String combinations) {
        this.combinations = combinations;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }
}
