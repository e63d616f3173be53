/*
 * Holds a name, a password and a remember flag. All three are set once in the constructor and only
 * read after that.
 */
package com.jalrelor.proxy.event;

/**
 * Carries the credentials that fill the login form.
 */
public class LoginEvent {
    private String loginName;
    private String loginPassword;
    private boolean rememberPassword;

    public LoginEvent(String loginName, String loginPassword, boolean rememberPassword) {
        this.loginName = loginName;
        this.loginPassword = loginPassword;
        this.rememberPassword = rememberPassword;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }
}
