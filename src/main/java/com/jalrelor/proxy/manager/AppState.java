/*
 * Holds one process-wide instance, created lazily. Its fields are plain and unsynchronized and are
 * never written to storage, so every value resets when the process restarts. Only message,
 * username, phone, remark, loggedIn, userId and notified can be read back through getters; the
 * other values only have setters.
 */
package com.jalrelor.proxy.manager;

/**
 * The signed-in user's values, kept in memory for this run. The login screens fill it from the
 * user info of the login answer (remark = expiry text, message = coupon, notified = three-day-expiry
 * flag, ...).
 */
public class AppState {
    private static AppState instance;

    private String avatar;
    private String message;
    private String username;
    private String awardFlag;
    private String nickname;
    private String url;
    private String email;
    private String phone;
    private double balance;
    private String mode;
    private String remark;
    private String region;
    private String code;
    private String token;
    /**
     * Starts false on each process start. It is separate from the logged_in flag that LoginInfo
     * keeps on disk, so the two can differ until a login sets this one.
     */
    private boolean loggedIn;
    private String userId;
    private String notified;

    /**
     * The lazy null check runs under the class lock, so two threads racing on the first call still
     * share one instance.
     */
    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAwardFlag(String awardFlag) {
        this.awardFlag = awardFlag;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNotified() {
        return notified;
    }

    public void setNotified(String notified) {
        this.notified = notified;
    }
}
