/*
 * Serves only as a namespace for the nested beans: ResultsBean holds a place's name, address and
 * coordinates, and LocationBean holds latitude and longitude as doubles.
 */
package com.rallarex.calendar.model;

/**
 * A place search result in the old address format; UserStore keeps recent picks as LocationBean.
 */
public class OldAddressModel {
    /**
     * Getters only, so name and address stay null and location stays null unless filled from
     * outside.
     */
    public static class ResultsBean {
        private String name;
        private String address;
        private LocationBean location;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public LocationBean getLocation() {
            return location;
        }

        /**
         * Static nested, so it can be created without an enclosing ResultsBean; an unfilled bean
         * reports 0.0 for both coordinates.
         */
        public static class LocationBean {
            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
