/*
 * Describes a place by name, formatted address, geometry and a location string. The address is
 * stored as an untyped Object, shaped like the array in the sample, and getAddress turns it into
 * text.
 */
package com.rallarex.calendar.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PoisBean implements Serializable {

    /**
     * address : [{"type":"string","address":"string"}]
     * geometry : {"location":"116.080802,40.07863"}
     * name : string
     */

    private Object address;
    private String formatted_address;
    private Geometry geometry;
    private String location;
    private String name;

    /**
     * Returns "" when the address is null. Otherwise it uses toString() and turns "[]" (an empty
     * list's text) into "" as well, so a missing address and an empty one read the same. A
     * non-empty value comes back as its toString() text, not as a parsed address.
     */
    public String getAddress() {
        if (address == null) {
            return "";
        }
        // This local variable hides the field of the same name from here to the end of the method.
        String address = this.address.toString();
        if (TextUtils.equals("[]", address)) {
            address = "";
        }
        return address;
    }


    public String getFormatted_address() {
        return formatted_address;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }
}
