/*
 * Carries a status string and two lists of PoisBean entries, pois and candidates, with accessors
 * only for those three fields. Implementing Serializable lets the object pass through Java
 * serialization, which also requires the PoisBean items it holds to be serializable.
 */
package com.rallarex.calendar.model;

import java.io.Serializable;
import java.util.List;

public class AddressModel implements Serializable {
    private String status;
    private String count;
    private String info;
    private String infocode;
    private List<PoisBean> pois;
    private List<PoisBean> candidates;

    public List<PoisBean> getCandidates() {
        return candidates;
    }

    public List<PoisBean> getPois() {
        return pois;
    }

    public String getStatus() {
        return status;
    }

    public void setCandidates(List<PoisBean> candidates) {
        this.candidates = candidates;
    }

    public void setPois(List<PoisBean> pois) {
        this.pois = pois;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
