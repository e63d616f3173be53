/*
 * A message row for a multi-type list adapter. getItemType returns the constant 1, so every
 * instance uses the adapter's type-1 layout whatever its content. It is Serializable and all its
 * fields are Strings, so the whole object can go into an Intent extra. read_flag is kept as a
 * String and compared as text.
 */
package com.jalrelor.proxy.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Body row (type 1) of the message list; also the extra of SystemMsgDescActivity.
 */
public class ChildMsg implements MultiItemEntity, Serializable {
    private String msgId;
    private String title;
    private String content;
    private String read_flag;
    private String send_date;

    @Override
    public int getItemType() {
        return 1;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(String read_flag) {
        this.read_flag = read_flag;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }
}
