/*
 * Carries login fields with hand-written accessors: username and password are stored as given,
 * while the client, secret, grant and scope values are fixed.
 */
package com.bririvik.ayd.model;

public class UserLoginModel {

    private String client_id;
    private String client_secet;
    private String grant_type;

    private String username;
    private String scope;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * These four setters ignore their argument and store a constant, so callers cannot change
     * these fields.
     */
    public void setGrant_type(String grant_type) {
        this.grant_type = "password";
    }

    public void setScope(String scope) {
        this.scope = "app";
    }

    public void setClient_id(String client_id) {
        this.client_id = "webApp";
    }

    public void setClient_secet(String client_secet) {
        this.client_secet = "webApp";
    }

    /**
     * These getters return the constant rather than the field, so they yield it even when the
     * matching setter was never called.
     */
    public String getClient_id() {
        return "webApp";
    }

    public String getClient_secet() {
        return "webApp";
    }

    public String getGrant_type() {
        return "password";
    }

    public String getScope() {
        return "app";
    }
}
