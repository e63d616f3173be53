/*
 * Holds one message header row for an expandable list: id, title, body text, read flag and send
 * date, all as strings, with ChildMsg entries as its expandable children through
 * AbstractExpandableItem. getItemType returns 0 for every instance, so all headers share one view
 * type.
 */
package com.jalrelor.proxy.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Header row (type 0) of the message list; its child is the message body.
 */
public class Level0Item extends AbstractExpandableItem<ChildMsg> implements MultiItemEntity {
    private String id;
    private String title;
    private String content;
    /**
     * Kept as a string; in SystemMsgBean the same field uses "0" for unread.
     */
    private String readFlag;
    private String send_date;

    @Override
    public int getItemType() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }
}
