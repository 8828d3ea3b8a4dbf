/*
 * Request body holding a username and a password as plain Strings, with setters that return this
 * so both can be chained.
 */
package com.fenmero.xw.business.main.mvp.model.entity.login;

public class LoginPost {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public LoginPost setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public LoginPost setPassword(String password) {
        this.password = password;
        return this;
    }
}
