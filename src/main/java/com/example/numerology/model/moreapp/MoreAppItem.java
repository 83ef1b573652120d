/*
 * Holds one promoted app entry that Gson reads from JSON: display text, image references, a store
 * package, a link scheme and URL, and several show flags kept as strings. The fields are public
 * and the getters only mirror them, so nothing here checks values, and any key missing from the
 * JSON leaves its field null.
 */
package com.example.numerology.model.moreapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoreAppItem {

    @SerializedName("banner")
    @Expose
    public String banner;
    @SerializedName("logo")
    @Expose
    public String logo;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * The JSON key "pkg" fills packageName, and likewise each annotation, not the field name,
     * decides which key is read.
     */
    @SerializedName("pkg")
    @Expose
    public String packageName;
    @SerializedName("publisher")
    @Expose
    public String publisher;
    @SerializedName("scheme")
    @Expose
    public String scheme;
    /**
     * The show flags arrive as text, not booleans, so callers must compare the strings themselves,
     * and a missing key gives null rather than false.
     */
    @SerializedName("showcompoptsad")
    @Expose
    public String showCompOptsAd;
    @SerializedName("showindex")
    @Expose
    public String showIndex;
    @SerializedName("showmidad")
    @Expose
    public String showMidAd;
    @SerializedName("showondetail")
    @Expose
    public String showOnDetail;
    @SerializedName("subtitle")
    @Expose
    public String subTitle;
    /**
     * Filled from the key "app_url", not "url".
     */
    @SerializedName("app_url")
    @Expose
    public String url;

    public String getBanner() {
        return this.banner;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPublisher() {
        return this.publisher;
    }

    public String getScheme() {
        return this.scheme;
    }

    public String getShowCompOptsAd() {
        return this.showCompOptsAd;
    }

    public String getShowIndex() {
        return this.showIndex;
    }

    public String getShowMidAd() {
        return this.showMidAd;
    }

    public String getShowOnDetail() {
        return this.showOnDetail;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getUrl() {
        return this.url;
    }
}
