/*
 * Groups the yearly Reading objects listed under one Numbers value in the yearlynumbers section.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class YearlyNumber {

    @SerializedName("Numbers")
    @Expose
    private String numbers;
    /**
     * Unlike most other models here, reading holds a list of Reading objects, not a single string,
     * and starts empty.
     */
    @SerializedName("reading")
    @Expose
    private List<Reading> reading = new ArrayList<Reading>();

    public String getNumbers() {
        return numbers;
    }

    public List<Reading> getReading() {
        return reading;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public void setReading(List<Reading> reading) {
        this.reading = reading;
    }
}
