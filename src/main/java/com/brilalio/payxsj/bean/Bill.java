/*
 * One row of the income or withdrawal lists: a time string and an amount, with getters only.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;

/**
 * @Description 收益/提现明细
 */
public class Bill implements Serializable {
    private String timeStr;
    private double balance;

    public String getTimeStr() {
        return timeStr;
    }

    public double getBalance() {
        return balance;
    }
}
