package com.brilalio.payxsj.bean;

import com.google.gson.JsonObject;

/**
 * @Description 推送消息 {"method", "code", "msg", "con", "data"}
 */
public class PushData<T> {
    private String method;
    private int code;
    private String msg;
    private JsonObject con;
    private T data;

    public T getData() {
        return data;
    }
}
