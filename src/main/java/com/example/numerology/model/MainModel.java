/*
 * Root object for the whole numerology JSON document read through Gson: a version string plus one
 * list per section, with each list element mapped by its own model class such as NumberReport,
 * Plane or DailyNumber. Every list starts empty, so a section absent from the JSON yields an empty
 * list, not null, when Gson builds the object through the no-argument constructor. Getters return
 * the stored lists themselves, so a caller that modifies a returned list changes this model's
 * data. Setters replace the list reference without copying.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MainModel {


    /**
     * Held as plain text; nothing in this class parses or compares it.
     */
    @SerializedName("version")
    @Expose
    private String version;
    /**
     * Per-number reports, each carrying its own nested list of Time entries.
     */
    @SerializedName("numbers")
    @Expose
    private List<NumberReport> numbers = new ArrayList<NumberReport>();
    @SerializedName("planes")
    @Expose
    private List<Plane> planes = new ArrayList<Plane>();
    /**
     * The key string compatibilty must match the JSON exactly, so its spelling can't be changed
     * here alone.
     */
    @SerializedName("compatibilty")
    @Expose
    private List<Compatibilty> compatibilty = new ArrayList<Compatibilty>();
    /**
     * The keys dailynumbers, monthlynumbers and yearlynumbers are all lowercase, and their getters
     * keep that form, as in getDailynumbers.
     */
    @SerializedName("dailynumbers")
    @Expose
    private List<DailyNumber> dailynumbers = new ArrayList<DailyNumber>();
    @SerializedName("monthlynumbers")
    @Expose
    private List<MonthlyNumber> monthlynumbers = new ArrayList<MonthlyNumber>();
    /**
     * The element type LuckyPrimaryColor differs from the key name; only the SerializedName value
     * decides which JSON key fills the field.
     */
    @SerializedName("primaryColor")
    @Expose
    private List<LuckyPrimaryColor> primaryColor = new ArrayList<LuckyPrimaryColor>();
    @SerializedName("complimentarySoft")
    @Expose
    private List<ComplimentarySoft> complimentarySoft = new ArrayList<ComplimentarySoft>();
    @SerializedName("complimentaryVibrant")
    @Expose
    private List<ComplimentaryVibrant> complimentaryVibrant = new ArrayList<ComplimentaryVibrant>();
    /**
     * Separate from monthlyResolution: a Resolution groups ResolutionDatum entries under a Numbers
     * value, while a MonthlyResolution is a flat number, resolution and title.
     */
    @SerializedName("resolution")
    @Expose
    private List<Resolution> resolution = new ArrayList<Resolution>();
    @SerializedName("yearlynumbers")
    @Expose
    private List<YearlyNumber> yearlynumbers = new ArrayList<YearlyNumber>();
    @SerializedName("monthlyResolution")
    @Expose
    private List<MonthlyResolution> monthlyResolution = new ArrayList<MonthlyResolution>();
    @SerializedName("universalYear")
    @Expose
    private List<UniversalYear> universalYear = new ArrayList<UniversalYear>();
    @SerializedName("faq")
    @Expose
    private List<Faq> faq = new ArrayList<Faq>();
    /**
     * The SerializedName values map snake-case keys to camelCase fields; under Gson's default
     * naming, dropping an annotation would make Gson look for the Java name instead.
     */
    @SerializedName("conductor_numbers")
    @Expose
    private List<ConductorNumber> conductorNumbers = new ArrayList<ConductorNumber>();
    @SerializedName("driver_numbers")
    @Expose
    private List<DriverNumber> driverNumbers = new ArrayList<DriverNumber>();
    /**
     * The keys sun_number and weekly_number are singular but each holds a list.
     */
    @SerializedName("sun_number")
    @Expose
    private List<SunNumber> sunNumber = new ArrayList<SunNumber>();
    @SerializedName("weekly_number")
    @Expose
    private List<WeeklyNumber> weeklyNumber = new ArrayList<WeeklyNumber>();
    /**
     * Unlike the other section keys, VibesOfDay begins with a capital letter.
     */
    @SerializedName("VibesOfDay")
    @Expose
    private List<VibesOfDay> vibesOfDay = new ArrayList<VibesOfDay>();

    public List<Compatibilty> getCompatibilty() {
        return compatibilty;
    }

    public List<ComplimentarySoft> getComplimentarySoft() {
        return complimentarySoft;
    }

    public List<ComplimentaryVibrant> getComplimentaryVibrant() {
        return complimentaryVibrant;
    }

    public List<ConductorNumber> getConductorNumbers() {
        return conductorNumbers;
    }

    public List<DailyNumber> getDailynumbers() {
        return dailynumbers;
    }

    public List<DriverNumber> getDriverNumbers() {
        return driverNumbers;
    }

    public List<Faq> getFaq() {
        return faq;
    }

    public List<MonthlyResolution> getMonthlyResolution() {
        return monthlyResolution;
    }

    public List<MonthlyNumber> getMonthlynumbers() {
        return monthlynumbers;
    }

    public List<NumberReport> getNumbers() {
        return numbers;
    }

    public List<Plane> getPlanes() {
        return planes;
    }

    public List<LuckyPrimaryColor> getPrimaryColor() {
        return primaryColor;
    }

    public List<Resolution> getResolution() {
        return resolution;
    }

    public List<SunNumber> getSunNumber() {
        return sunNumber;
    }

    public List<UniversalYear> getUniversalYear() {
        return universalYear;
    }

    public String getVersion() {
        return version;
    }

    public List<VibesOfDay> getVibesOfDay() {
        return vibesOfDay;
    }

    public List<WeeklyNumber> getWeeklyNumber() {
        return weeklyNumber;
    }

    public List<YearlyNumber> getYearlynumbers() {
        return yearlynumbers;
    }

    /**
     * Setters accept null, which replaces the empty default and makes the matching getter return
     * null.
     */
    public void setCompatibilty(List<Compatibilty> compatibilty) {
        this.compatibilty = compatibilty;
    }

    public void setComplimentarySoft(List<ComplimentarySoft> complimentarySoft) {
        this.complimentarySoft = complimentarySoft;
    }

    public void setComplimentaryVibrant(List<ComplimentaryVibrant> complimentaryVibrant) {
        this.complimentaryVibrant = complimentaryVibrant;
    }

    public void setConductorNumbers(List<ConductorNumber> conductorNumbers) {
        this.conductorNumbers = conductorNumbers;
    }

    public void setDailynumbers(List<DailyNumber> dailynumbers) {
        this.dailynumbers = dailynumbers;
    }

    public void setDriverNumbers(List<DriverNumber> driverNumbers) {
        this.driverNumbers = driverNumbers;
    }

    public void setFaq(List<Faq> faq) {
        this.faq = faq;
    }

    public void setMonthlyResolution(List<MonthlyResolution> monthlyResolution) {
        this.monthlyResolution = monthlyResolution;
    }

    public void setMonthlynumbers(List<MonthlyNumber> monthlynumbers) {
        this.monthlynumbers = monthlynumbers;
    }

    public void setNumbers(List<NumberReport> numbers) {
        this.numbers = numbers;
    }

    public void setPlanes(List<Plane> planes) {
        this.planes = planes;
    }

    public void setPrimaryColor(List<LuckyPrimaryColor> primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setResolution(List<Resolution> resolution) {
        this.resolution = resolution;
    }

    public void setSunNumber(List<SunNumber> sunNumber) {
        this.sunNumber = sunNumber;
    }

    public void setUniversalYear(List<UniversalYear> universalYear) {
        this.universalYear = universalYear;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVibesOfDay(List<VibesOfDay> vibesOfDay) {
        this.vibesOfDay = vibesOfDay;
    }

    public void setWeeklyNumber(List<WeeklyNumber> weeklyNumber) {
        this.weeklyNumber = weeklyNumber;
    }

    public void setYearlynumbers(List<YearlyNumber> yearlynumbers) {
        this.yearlynumbers = yearlynumbers;
    }
}
