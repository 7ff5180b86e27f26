/*
 * Trip order returned by pullPageData and robOrder, with car type, trip state, start and end
 * points, passenger details and, after billing ends, an OrderExpense. It is Parcelable so it can
 * travel in intents, and the parcel carries the expense through Java serialisation. clone makes a
 * shallow copy, so the copy shares the same OrderExpense object.
 */
package com.brilalio.payxsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * @Description 订单 carType: 0 快车 1 出租车 2 专车 3 代驾 4 特殊; state -1 表示没有行程; errState 恢复时的行程状态 1-4
 */
public class Order implements Parcelable, Cloneable {
    private String orderNum;
    private int carType;
    private int state;
    private int errState;
    private String startLoc;
    private String endLoc;
    private double startLat;
    private double startLon;
    private double endLat;
    private double endLon;
    private long appointmentTime; // 预约时间, 0 为实时单
    private double gratuity; // 小费
    private int num; // 乘车人数
    private double distance; // 离司机的距离(公里)
    private String userId; // 乘客
    private String headUrl;
    private String nickName;
    private String uPhone;
    private OrderExpense orderExpense;

    public Order() {
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getCarType() {
        return carType;
    }

    public int getState() {
        return state;
    }

    public int getErrState() {
        return errState;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLon() {
        return endLon;
    }

    /**
     * Builds a new LatLng on every call from startLat and startLon; there is no getter for the raw
     * start coordinates.
     */
    public LatLng getStartLatLng() {
        return new LatLng(startLat, startLon);
    }

    /**
     * Works like getStartLatLng but for the end point; getEndLat and getEndLon also return the raw
     * values.
     */
    public LatLng getEndLatLng() {
        return new LatLng(endLat, endLon);
    }

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public double getGratuity() {
        return gratuity;
    }

    public int getNum() {
        return num;
    }

    public double getDistance() {
        return distance;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getuPhone() {
        return uPhone;
    }

    public OrderExpense getOrderExpense() {
        return orderExpense;
    }

    @Override
    public Order clone() {
        try {
            // Object.clone copies fields one to one, so the strings and orderExpense are shared,
            // not duplicated. Because Order implements Cloneable, the catch is not reached.
            return (Order) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Must read in the exact order writeToParcel writes: orderNum, carType, state, errState, both
     * locations, four coordinates, time, tip, seats, distance, four passenger strings, then the
     * expense.
     */
    protected Order(Parcel in) {
        orderNum = in.readString();
        carType = in.readInt();
        state = in.readInt();
        errState = in.readInt();
        startLoc = in.readString();
        endLoc = in.readString();
        startLat = in.readDouble();
        startLon = in.readDouble();
        endLat = in.readDouble();
        endLon = in.readDouble();
        appointmentTime = in.readLong();
        gratuity = in.readDouble();
        num = in.readInt();
        distance = in.readDouble();
        userId = in.readString();
        headUrl = in.readString();
        nickName = in.readString();
        uPhone = in.readString();
        // The expense travels as a Serializable because OrderExpense implements Serializable, not
        // Parcelable; a null expense is written and read back as null.
        orderExpense = (OrderExpense) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNum);
        dest.writeInt(carType);
        dest.writeInt(state);
        dest.writeInt(errState);
        dest.writeString(startLoc);
        dest.writeString(endLoc);
        dest.writeDouble(startLat);
        dest.writeDouble(startLon);
        dest.writeDouble(endLat);
        dest.writeDouble(endLon);
        dest.writeLong(appointmentTime);
        dest.writeDouble(gratuity);
        dest.writeInt(num);
        dest.writeDouble(distance);
        dest.writeString(userId);
        dest.writeString(headUrl);
        dest.writeString(nickName);
        dest.writeString(uPhone);
        // Last field written; any new field must be added at the same spot in the Parcel
        // constructor.
        dest.writeSerializable(orderExpense);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
