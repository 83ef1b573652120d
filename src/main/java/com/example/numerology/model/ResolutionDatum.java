package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One text of a resolution ("resolution" then "ResolutionData"). It may hold the <YEAR>
 * placeholder.
 */
public class ResolutionDatum {

    @SerializedName("desc")
    @Expose
    private String desc;

    public String getDesc() {
        return desc;
    }
}
