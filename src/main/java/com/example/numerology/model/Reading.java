package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One topic of a yearly reading ("yearlynumbers" then "reading"). Serializable, because the year
 * screen hands it to the detail screen as an intent extra.
 */
public class Reading implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("detail")
    @Expose
    private String detail;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
