/*
 * Detail of one finished order, fetched by orderDetail with its order id and car type. It holds
 * the fare pieces from start price through deductions, a remark, and the rating score and text.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;

/**
 * @Description 订单详情 isEvaluate: 1 已评价
 */
public class OrderInfo implements Serializable {
    private String userId; // 乘客
    private double startMileage; // 起步里程
    private double startMoney; // 起步价
    private double mileage;
    private double mileageMoney;
    private double waitMoney;
    private double serverMoney;
    private double otherMoney;
    private double deducMoney; // 抵扣
    private String remark;
    /**
     * Only the value 1 means rated.
     */
    private int isEvaluate;
    /**
     * A float, like Appraise.score, while every money field here is a double.
     */
    private float score;
    private String content; // 评价内容

    /**
     * All fields keep Java defaults, 0 or null, until something fills them.
     */
    public OrderInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public double getStartMileage() {
        return startMileage;
    }

    public double getStartMoney() {
        return startMoney;
    }

    public double getMileage() {
        return mileage;
    }

    public double getMileageMoney() {
        return mileageMoney;
    }

    public double getWaitMoney() {
        return waitMoney;
    }

    public double getServerMoney() {
        return serverMoney;
    }

    public double getOtherMoney() {
        return otherMoney;
    }

    public double getDeducMoney() {
        return deducMoney;
    }

    public String getRemark() {
        return remark;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public float getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }
}
