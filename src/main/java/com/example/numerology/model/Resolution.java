/*
 * Groups the ResolutionDatum entries listed under one Numbers value in the resolution JSON
 * section.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Resolution {

    @SerializedName("Numbers")
    @Expose
    private String numbers;
    /**
     * Starts empty, so getResolutionData is non-null for a new object; Gson fills it from the
     * ResolutionData key.
     */
    @SerializedName("ResolutionData")
    @Expose
    private List<ResolutionDatum> resolutionData = new ArrayList<ResolutionDatum>();

    public String getNumbers() {
        return numbers;
    }

    public List<ResolutionDatum> getResolutionData() {
        return resolutionData;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public void setResolutionData(List<ResolutionDatum> resolutionData) {
        this.resolutionData = resolutionData;
    }
}
