/*
 * Pairs a number and a plane number, both strings, with a PlaneStatus value; the constructor sets
 * all three, and setters can change them later.
 */
package com.example.numerology.model;

import enums.PlaneStatus;

public class PlaneModel {
    String number;

    /**
     * No argument is checked, so any of the three may be null.
     */
    public PlaneModel(String number, String plane_number, PlaneStatus plane) {
        this.number = number;
        this.plane_number = plane_number;
        this.plane = plane;
    }

    public PlaneStatus getPlane() {
        return plane;
    }

    public void setPlane(PlaneStatus plane) {
        this.plane = plane;
    }

    /**
     * Package-private, so other classes in this package can read and write these fields directly.
     */
    String plane_number;
    PlaneStatus plane;

    public String getNumber() {
        return number;
    }

    public String getPlane_number() {
        return plane_number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPlane_number(String plane_number) {
        this.plane_number = plane_number;
    }
}
