/*
 * Groups the daily readings listed for one Numbers value in the dailynumbers JSON section.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DailyNumber {

    @SerializedName("Numbers")
    @Expose
    private String numbers;
    /**
     * Starts as an empty list, so getDaily is non-null for a new object; Gson replaces it when the
     * daily key is present.
     */
    @SerializedName("daily")
    @Expose
    private List<Daily> daily = new ArrayList<Daily>();

    public List<Daily> getDaily() {
        return daily;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setDaily(List<Daily> daily) {
        this.daily = daily;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }
}
