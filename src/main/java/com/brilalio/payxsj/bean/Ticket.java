/*
 * Read-only ticket that HttpManager.driverScanVerify returns for a scanned ticket number,
 * describing the booked ride, its contact and whether it has been checked.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;

/**
 * @Description 车票 verify: 1 已验票
 */
public class Ticket implements Serializable {
    /**
     * Order number of the booking this ticket belongs to.
     */
    private String orderNum;
    private String takeTimeStr; // 乘车日期
    private String time; // 发车时间
    private String startArea;
    private String endArea;
    private String startPont; // 上车点
    private String endPoint; // 下车点
    private long addTime; // 下单时间
    /**
     * The seat count arrives as a String here, unlike the int num in Passenger.
     */
    private String passenger; // 乘车人数
    private String name; // 联系人
    private String phone;
    /**
     * Only 1 means checked, the same rule as Passenger.verify.
     */
    private int verify;

    public String getOrderNum() {
        return orderNum;
    }

    public String getTakeTimeStr() {
        return takeTimeStr;
    }

    public String getTime() {
        return time;
    }

    public String getStartArea() {
        return startArea;
    }

    public String getEndArea() {
        return endArea;
    }

    public String getStartPont() {
        return startPont;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getPassenger() {
        return passenger;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getVerify() {
        return verify;
    }
}
