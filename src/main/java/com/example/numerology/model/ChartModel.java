/*
 * Holds one chart entry for display: a chart number, colour, heading, icon and the
 * missing-reading, request, completed-request and tip texts. It can instead mark its slot as a
 * native ad, carrying a NativeAdLoader. Every field has a plain getter and setter with no checks,
 * and the class implements Serializable.
 */
package com.example.numerology.model;

import ads.NativeAdLoader;

import java.io.Serializable;

public class ChartModel implements Serializable {
    /**
     * Public and false by default, so a new entry counts as content, not an ad, until set either
     * directly or through setNativeAd(boolean).
     */
    public boolean isNativeAd = false;
    private NativeAdLoader nativeAd;
    public NativeAdLoader getNativeAd() {
        return nativeAd;
    }
    public void setNativeAd(NativeAdLoader nativeAd) {
        this.nativeAd = nativeAd;
    }
    /**
     * This overload sets only the flag, and the NativeAdLoader overload sets only the loader, so
     * setting one leaves the other unchanged.
     */
    public void setNativeAd(boolean nativeAd) {
        isNativeAd = nativeAd;
    }

    public String getChartNumber() {
        return chartNumber;
    }

    public String getColor() {
        return color;
    }

    public String getHeading() {
        return heading;
    }

    public String getIcon() {
        return icon;
    }

    public String getReading_missing() {
        return reading_missing;
    }

    public String getRequest_completed_txt() {
        return request_completed_txt;
    }

    public String getRequest_txt() {
        return request_txt;
    }

    public String getTips() {
        return tips;
    }

    public boolean isNativeAd() {
        return isNativeAd;
    }

    public boolean isNumber() {
        return isNumber;
    }

    public void setChartNumber(String chartNumber) {
        this.chartNumber = chartNumber;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNumber(boolean number) {
        isNumber = number;
    }

    public void setReading_missing(String reading_missing) {
        this.reading_missing = reading_missing;
    }

    public void setRequest_completed_txt(String request_completed_txt) {
        this.request_completed_txt = request_completed_txt;
    }

    public void setRequest_txt(String request_txt) {
        this.request_txt = request_txt;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Package-private, so other classes in this package can also reach these fields without the
     * accessors; each String starts as null.
     */
    String chartNumber;
    String color;
    String heading;
    String icon;
    /**
     * Read through isNumber() and written through setNumber(boolean); false until set.
     */
    boolean isNumber;
    String reading_missing ;
    String request_completed_txt ;
    String request_txt ;
    String tips ;
}
