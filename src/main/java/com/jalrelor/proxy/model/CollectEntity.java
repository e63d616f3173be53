/*
 * Holds a group's id and name plus the show flag. show starts false and changes only through
 * setShow.
 */
package com.jalrelor.proxy.model;

/**
 * A collect group (pond/group_list); show = delete button visible while editing.
 */
public class CollectEntity {
    private int id;
    private String name;
    private boolean show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
