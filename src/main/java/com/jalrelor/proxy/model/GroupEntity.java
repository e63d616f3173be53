package com.jalrelor.proxy.model;

/**
 * data of pond/update_group: the new group.
 */
public class GroupEntity {
    /**
     * Only id is read; it is 0 when the reply has none.
     */
    private int id;

    public int getId() {
        return id;
    }
}
