/*
 * String codes for the socket protocol: keep-alive and reply words, the driver login method,
 * numeric message types, push types and location-upload codes. PUSH_CANCEL_ORDER has the same
 * value as t1009, so a check against either matches the same messages.
 */
package com.brilalio.payxsj.network;

/**
 * @Description socket 消息method类型
 */

public class Method {

    /**
     * Matched as exact strings, so case matters.
     */
    public static final String ping = "PING";
    public static final String ok = "OK";

    // 司机登录
    public static final String DRIVER_LOGIN = "DRIVER_LOGIN";

    // 消息类型
    public static final String
            t1001 = "1001",
            t1008 = "1008",
            t1009 = "1009",
            t1010 = "1010",
            t1101 = "1101",
            t1201 = "1201",
            t1301 = "1301";

    // 司机app 推送类型
    public static final String
            PUSH_CANCEL_ORDER = "1009",
            PUSH_USER_PAY = "1308";

    // 上传地址
    public static final String[] locationMethods = new String[]{"1007","2007","3007","4007"};


}
