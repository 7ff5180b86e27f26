/*
 * One read-only passenger of a shift as listed by getPassengerList. PassengerAdapter shows num
 * with 人 and treats only verify 1 as checked.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;

/**
 * @Description 乘客 verify: 1 已验票
 */
public class Passenger implements Serializable {
    private String name;
    private String phone;
    private int num; // 座位数
    private int verify;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getNum() {
        return num;
    }

    public int getVerify() {
        return verify;
    }
}
