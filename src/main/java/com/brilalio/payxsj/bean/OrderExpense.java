/*
 * Read-only fee breakdown that HttpManager.endBilling returns when billing stops; Order also
 * carries one and parcels it through Java serialisation.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;

/**
 * @Description 结束计费后的费用明细
 */
public class OrderExpense implements Serializable {
    /**
     * Total as sent by the server; nothing here checks that it equals the sum of the parts.
     */
    private double orderMoney; // 总价
    private double startPrice; // 起步价
    private long duration; // 等待时长(秒)
    private double durationMoney; // 等待费
    private double mileage; // 里程(公里)
    private double mileageMoney; // 里程费
    private double serverMoney; // 服务费

    public double getOrderMoney() {
        return orderMoney;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public long getDuration() {
        return duration;
    }

    public double getDurationMoney() {
        return durationMoney;
    }

    public double getMileage() {
        return mileage;
    }

    public double getMileageMoney() {
        return mileageMoney;
    }

    public double getServerMoney() {
        return serverMoney;
    }
}
