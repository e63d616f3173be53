/*
 * Wraps the lineInfo list of LineEntity servers from one reply; it is null when the key is absent.
 */
package com.jalrelor.proxy.model;

import java.util.List;

/**
 * data of server/get_server_list.
 */
public class ServerEnetity {
    private List<LineEntity> lineInfo;

    public List<LineEntity> getLineInfo() {
        return lineInfo;
    }
}
