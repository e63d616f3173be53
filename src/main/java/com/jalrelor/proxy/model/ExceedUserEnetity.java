/*
 * Read-only; fields are set by deserialization and keep their underscore names. Every field is a
 * String, so the Serializable object can travel in an Intent or Bundle.
 */
package com.jalrelor.proxy.model;

import java.io.Serializable;

/**
 * One signed-in device of the account (login answer "overtop", account/online_list).
 */
public class ExceedUserEnetity implements Serializable {
    private String login_ip;
    private String platform;
    private String session_id;
    private String username;

    public String getLogin_ip() {
        return login_ip;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getUsername() {
        return username;
    }
}
