/*
 * Getters only; uuid and token stay null unless filled from outside this class.
 */
package com.rallarex.calendar.model;

/**
 * The result of creating a booking page: its uuid and share token.
 */
public class TokensModel {
    private String uuid;
    private String token;

    public String getUuid() {
        return uuid;
    }

    public String getToken() {
        return token;
    }
}
