/*
 * Gson model of one daily reading: the prediction, a list of things to avoid, the reading text and
 * tips, each read from its own JSON key.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Daily {

    @SerializedName("Daily_prediction")
    @Expose
    private String dailyPrediction;
    /**
     * The JSON key is spelled Donot; if the annotation value stops matching it, doNot stays null
     * after parsing.
     */
    @SerializedName("Donot")
    @Expose
    private String doNot;
    @SerializedName("Reading")
    @Expose
    private String reading;
    @SerializedName("tips")
    @Expose
    private String tips;

    public String getDailyPrediction() {
        return dailyPrediction;
    }

    public String getDoNot() {
        return doNot;
    }

    public String getReading() {
        return reading;
    }

    public String getTips() {
        return tips;
    }

    public void setDailyPrediction(String dailyPrediction) {
        this.dailyPrediction = dailyPrediction;
    }

    public void setDoNot(String doNot) {
        this.doNot = doNot;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
