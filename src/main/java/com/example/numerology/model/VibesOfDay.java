/*
 * Wraps the single vibes string from one VibesOfDay JSON entry.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VibesOfDay {

    @SerializedName("vibes")
    @Expose
    private String vibes;

    public String getVibes() {
        return vibes;
    }

    public void setVibes(String vibes) {
        this.vibes = vibes;
    }
}
