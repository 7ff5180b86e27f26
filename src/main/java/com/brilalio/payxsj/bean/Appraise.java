/*
 * Read-only rating entry held in UserInfo.commentList, with a time string, comment text and a
 * float score.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;

/**
 * @Description 评价
 */
public class Appraise implements Serializable {
    private String timeStr;
    private String content;
    private float score;

    public String getTimeStr() {
        return timeStr;
    }

    public String getContent() {
        return content;
    }

    public float getScore() {
        return score;
    }
}
