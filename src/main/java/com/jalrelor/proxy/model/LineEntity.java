/*
 * Holds one server line as read from a reply: a numeric id, a display name, an address and port, a
 * separate proxy address and port, and an agreement type, exposed through getters only.
 */
package com.jalrelor.proxy.model;

/**
 * A line (server/get_rand_srv_new, server/get_server_list).
 */
public class LineEntity {
    private int id;
    private String name;
    private String ip;
    /**
     * Ports are strings, not ints, so a caller must parse them before any numeric use.
     */
    private String newPort;
    private String proxyIp;
    private String proxyPort;
    private String agreeType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getNewPort() {
        return newPort;
    }

    public String getProxyIp() {
        return proxyIp;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public String getAgreeType() {
        return agreeType;
    }
}
