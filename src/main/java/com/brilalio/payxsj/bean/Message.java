/*
 * One system message or platform notice, shared by the message and notice lists. setIsRead is the
 * only mutator, so the read mark is the one field that can change after loading.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;

/**
 * @Description 消息/通知 isRead: 1 已读
 */
public class Message implements Serializable {
    private String id;
    private String title;
    private String content;
    private String timeStr;
    private String contenturl; // 详情页地址
    private int isRead;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getContenturl() {
        return contenturl;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
