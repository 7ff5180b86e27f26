/*
 * One row of the order list fetched with orderList; OrderAdapter reads it to draw car type, state
 * text, route, amount and the unpaid mark. setDState is the only mutator, so the payment state is
 * the one field that can change after loading.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;

/**
 * @Description 订单列表项 DState: 0/-1 未支付 1 已支付; isCashPay: 1 现金支付
 */
public class OrderItem implements Serializable {
    private String id;
    private String orderNum;
    private int carType;
    private int isCashPay;
    private int DState;
    /**
     * Label supplied by the server and shown as is; unlike BusOrder, there is no mapping from a
     * code here.
     */
    private String stateStr;
    private String startLoc;
    private String endLoc;
    private double orderMoney;
    private String userPhone;

    public String getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getCarType() {
        return carType;
    }

    public int getIsCashPay() {
        return isCashPay;
    }

    public int getDState() {
        return DState;
    }

    public void setDState(int DState) {
        this.DState = DState;
    }

    public String getStateStr() {
        return stateStr;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
