/*
 * Calendar cell for charter shifts holding a weekday number, a short date and whether a shift
 * exists. week starts at -1, the placeholder value, until something assigns it.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;

/**
 * @Description 包车日历中的一天, week 为 -1 时是占位格
 */
public class CharterBusDay implements Serializable {
    private int week = -1;
    private String shortTime;
    private boolean check; // 当天有班次

    public int getWeek() {
        return week;
    }

    public String getShortTime() {
        return shortTime;
    }

    public boolean isCheck() {
        return check;
    }
}
