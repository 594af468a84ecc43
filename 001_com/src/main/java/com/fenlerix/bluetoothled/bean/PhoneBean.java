/*
 * Holds two strings, principal and credentials, each stored and returned exactly as set, with no
 * checks.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * Request body of POST /login: principal and credentials.
 */
public class PhoneBean {
    private String principal;
    private String credentials;

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getCredentials() {
        return credentials;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }
}
