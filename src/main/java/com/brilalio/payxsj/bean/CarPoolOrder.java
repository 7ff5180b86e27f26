/*
 * Carpool shift order from the main and history lists. The one state field drives both the status
 * label and the label of the driver's next action, and setState is the only way to change it
 * afterwards.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;

/**
 * @Description 拼车订单 state: 1 待出发 2 行程中 3 已完成
 */
public class CarPoolOrder implements Serializable {
    private String shiftId;
    private int state;
    private String carImg;
    private String carName;
    private String carNum;
    private String startLoc;
    private String endLoc;
    private String takeTimeStr; // 乘车日期
    private String time; // 发车时间
    private int takeNumber; // 乘车人数

    /**
     * Any state other than 1 or 2, including 0 or 3, reads 已完成.
     */
    public String getStateStr() {
        switch (state) {
            case 1:
                return "待出发";
            case 2:
                return "行程中";
            default:
                return "已完成";
        }
    }

    /**
     * Pairs with getStateStr: state 1 offers 开始行程, state 2 offers 结束行程, and every other state
     * offers 删除订单.
     */
    public String getActionStr() {
        switch (state) {
            case 1:
                return "开始行程";
            case 2:
                return "结束行程";
            default:
                return "删除订单";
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

    public String getCarImg() {
        return carImg;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public String getTakeTimeStr() {
        return takeTimeStr;
    }

    public String getTime() {
        return time;
    }

    public int getTakeNumber() {
        return takeNumber;
    }
}
