/*
 * Gson-mapped pair from one sun_number JSON entry: the numbers key and its detail text, both kept
 * as strings.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SunNumber {

    @SerializedName("detail")
    @Expose
    private String detail;
    @SerializedName("numbers")
    @Expose
    private String numbers;

    public String getDetail() {
        return detail;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }
}
