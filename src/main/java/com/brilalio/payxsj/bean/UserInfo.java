/*
 * Driver profile returned by personalCenter and getCharterBusDriverInfo, with identity, car,
 * rating figures, comments as Appraise items and uploaded photos as DriverImage items.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 司机个人信息
 */
public class UserInfo implements Serializable {
    private String headUrl;
    private String name;
    private String cardNum; // 身份证号
    private String carNum;
    private String carName;
    private String score;
    private String average; // 平均评分
    private int totalCount;
    private String cancel;
    private String driverAgeStr; // 驾龄
    private ArrayList<Appraise> commentList;
    private ArrayList<DriverImage> imgList;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCarName() {
        return carName;
    }

    public String getScore() {
        return score;
    }

    public String getAverage() {
        return average;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getCancel() {
        return cancel;
    }

    public String getDriverAgeStr() {
        return driverAgeStr;
    }

    /**
     * Unlike getImgList, this returns null when no comments were loaded.
     */
    public ArrayList<Appraise> getCommentList() {
        return commentList;
    }

    /**
     * On the first call with no loaded list, this creates and stores an empty one, so callers
     * always get a list they can add to and the same list on later calls.
     */
    public ArrayList<DriverImage> getImgList() {
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        return imgList;
    }
}
