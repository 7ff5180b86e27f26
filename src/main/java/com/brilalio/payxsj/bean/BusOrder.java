/*
 * Charter minibus work order returned by the shift, history and order-info requests. getStateStr
 * turns the numeric state into a label, and setState is the only mutator.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;

/**
 * @Description 包车小巴工单 state: 0 待发车 1 已发车 2 已到达 3 已删除
 */
public class BusOrder implements Serializable {
    private String shiftId;
    private int state;
    private String startPoint;
    private String endPoint;
    private String time; // 发车时间
    private String date; // 日期
    private int should; // 应坐人数
    private int sit; // 已坐人数

    /**
     * Values outside 0-3 fall to 已完成, so state 5 reads 已完成 and the label is never null.
     */
    public String getStateStr() {
        switch (state) {
            case 0:
                return "待发车";
            case 1:
                return "已发车";
            case 2:
                return "已到达";
            case 3:
                return "已删除";
            default:
                return "已完成";
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getShiftId() {
        return shiftId;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public int getShould() {
        return should;
    }

    public int getSit() {
        return sit;
    }
}
