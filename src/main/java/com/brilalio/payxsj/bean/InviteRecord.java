/*
 * One invitation entry with the invitee's avatar, name and phone and the add time as a long,
 * exposed through getters only.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;

/**
 * @Description 邀请记录
 */
public class InviteRecord implements Serializable {
    private String headUrl;
    private String bname; // 被邀请人
    private String bphone;
    private long addTime;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getBname() {
        return bname;
    }

    public String getBphone() {
        return bphone;
    }

    public long getAddTime() {
        return addTime;
    }
}
