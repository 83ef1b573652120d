/*
 * Top-level Gson target for a list of promoted apps, split into an Android list and an iOS list of
 * MoreAppItem.
 */
package com.example.numerology.model.moreapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MoreModel {

    @SerializedName("androidApps")
    @Expose
    private ArrayList<MoreAppItem> androidApps = new ArrayList<>();
    @SerializedName("iOSApps")
    @Expose
    private ArrayList<MoreAppItem> iOSApps = new ArrayList<>();

    /**
     * Returns the stored list itself, which is empty if the key was absent.
     */
    public ArrayList<MoreAppItem> getAndroidApps() {
        return androidApps;
    }

    public ArrayList<MoreAppItem> getiOSApps() {
        return iOSApps;
    }
}
