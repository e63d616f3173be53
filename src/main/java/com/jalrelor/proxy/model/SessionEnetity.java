package com.jalrelor.proxy.model;

/**
 * data of a successful login: the session id and the user.
 */
public class SessionEnetity {
    /**
     * At sign-in, session becomes LoginInfo's session id and userInfo fills AppState.
     */
    private String session;
    private UserEnetity userInfo;

    public String getSession() {
        return session;
    }

    public UserEnetity getUserInfo() {
        return userInfo;
    }
}
