/*
 * Describes one theme inside a DataModel category as Gson reads it: an Id, info text, a name and
 * big and small thumbnail references, with getters and setters that store values unchanged.
 */
package com.example.numerology.model.moreapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThemeModel {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Theme_Info")
    @Expose
    private String themeInfo;
    @SerializedName("Theme_Name")
    @Expose
    private String themeName;
    /**
     * The key must match the JSON spelling "Thumnail_Big" exactly; if the reply spells it another
     * way, Gson leaves this field null.
     */
    @SerializedName("Thumnail_Big")
    @Expose
    private String thumnailBig;
    @SerializedName("Thumnail_Small")
    @Expose
    private String thumnailSmall;

    /**
     * The explicit no-argument constructor lets Gson create the instance before it fills the
     * fields by reflection.
     */
    public ThemeModel() {
    }

    public Integer getId() {
        return this.id;
    }

    public String getThemeInfo() {
        return this.themeInfo;
    }

    public String getThemeName() {
        return this.themeName;
    }

    public String getThumnailBig() {
        return this.thumnailBig;
    }

    public String getThumnailSmall() {
        return this.thumnailSmall;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setThemeInfo(String themeInfo) {
        this.themeInfo = themeInfo;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setThumnailBig(String thumnailBig) {
        this.thumnailBig = thumnailBig;
    }

    public void setThumnailSmall(String thumnailSmall) {
        this.thumnailSmall = thumnailSmall;
    }
}
