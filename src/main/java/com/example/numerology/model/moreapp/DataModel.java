/*
 * Maps one category object from JSON through Gson: a name, a numeric Id and the ThemeModel entries
 * under "themes", each reached through plain getters and setters.
 */
package com.example.numerology.model.moreapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataModel {

    @SerializedName("Cat_Name")
    @Expose
    private String catName;
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * Starts as an empty list, so a reply with no "themes" key still gives a non-null list;
     * setThemes stores the caller's list reference in its place.
     */
    @SerializedName("themes")
    @Expose
    private List<ThemeModel> themes = new ArrayList<>();

    public String getCatName() {
        return catName;
    }

    public Integer getId() {
        return id;
    }

    public List<ThemeModel> getThemes() {
        return themes;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setThemes(List<ThemeModel> themes) {
        this.themes = themes;
    }
}
