/*
 * One universalYear entry read through Gson: a Numbers value and its Reading text.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UniversalYear {

    @SerializedName("Numbers")
    @Expose
    private String numbers;
    @SerializedName("Reading")
    @Expose
    private String reading;

    public String getNumbers() {
        return numbers;
    }

    public String getReading() {
        return reading;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }
}
