/*
 * Immutable coordinates, parsed once from strings in the constructor and then only read.
 */
package com.rallarex.calendar.model;

/**
 * Coordinates of an event's place, stored as JSON in the event's structuredLocation.
 */
public class LocationModel {
    private double longitude;
    private double latitude;

    /**
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on text
     * like "abc", so bad input stops construction. " 1.5 " still parses, because surrounding
     * whitespace is trimmed.
     */
    public LocationModel(String longitude, String latitude) {
        this.longitude = Double.parseDouble(longitude);
        this.latitude = Double.parseDouble(latitude);
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
