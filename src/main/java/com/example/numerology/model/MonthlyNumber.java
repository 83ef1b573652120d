/*
 * Gson model of one monthlynumbers entry: a Numbers value and its text from the Reading_1 key.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthlyNumber {

    @SerializedName("Numbers")
    @Expose
    private String numbers;
    @SerializedName("Reading_1")
    @Expose
    private String reading1;

    public String getNumbers() {
        return numbers;
    }

    public String getReading1() {
        return reading1;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public void setReading1(String reading1) {
        this.reading1 = reading1;
    }
}
