package com.jalrelor.proxy.manager;

/**
 * The signed-in user's values, kept in memory for this run. The login screens fill it from the
 * user info of the login answer (title = username, nickname = phone, pageSize = user id, remark =
 * expiry text, message = coupon, notified = three-day-expiry flag, ...).
 */
public class AppState {
    private static AppState instance;

    private String account;
    private String message;
    private String title;
    private String email;
    private String token;
    private String url;
    private String avatarUrl;
    private String nickname;
    private double balance;
    private String mode;
    private String remark;
    private String region;
    private String code;
    private String payload;
    private boolean enabled;
    private String pageSize;
    private String notified;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getNotified() {
        return notified;
    }

    public void setNotified(String notified) {
        this.notified = notified;
    }
}
