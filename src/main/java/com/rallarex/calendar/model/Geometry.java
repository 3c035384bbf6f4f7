/*
 * Serializable holder of a raw HashMap; its keys and values are untyped, so whoever reads location
 * has to cast what it takes out.
 */
package com.rallarex.calendar.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The geometry of a map search result; location holds "lat"/"lng".
 */
public class Geometry implements Serializable {
    private HashMap location;

    public HashMap getLocation() {
        return location;
    }

    public void setLocation(HashMap location) {
        this.location = location;
    }
}
