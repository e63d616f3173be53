/*
 * Holds the user fields a login or account reply returns, each kept as a string and read through
 * getters only, so Gson fills them reflectively. RegistActivity copies them into AppState after
 * registration, parsing money with Double.valueOf. It also stores threeDayExpire as the notified
 * flag, which MainActivity compares with "1" to decide whether to show the expiry dialog.
 */
package com.jalrelor.proxy.model;

/**
 * A user as the login and account/get_user_all answer it.
 */
public class UserEnetity {
    private String id;
    private String avatar;
    private String username;
    private String award_flag;
    private String nick_name;
    private String change;
    private String email;
    private String phone;
    /**
     * Held as text. Double.valueOf in RegistActivity throws NumberFormatException when it is not a
     * number, and NullPointerException when it is absent.
     */
    private String money;
    private String status;
    private String expire_time_format;
    private String last_time;
    private String last_time_type;
    private String token;
    private String coupoum;
    private String threeDayExpire;
    private String msgCount;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getAward_flag() {
        return award_flag;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getChange() {
        return change;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }

    public String getExpire_time_format() {
        return expire_time_format;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getLast_time_type() {
        return last_time_type;
    }

    public String getToken() {
        return token;
    }

    public String getCoupoum() {
        return coupoum;
    }

    /**
     * "1" when the account runs out within three days.
     */
    public String getThreeDayExpire() {
        return threeDayExpire;
    }

    public String getMsgCount() {
        return msgCount;
    }
}
