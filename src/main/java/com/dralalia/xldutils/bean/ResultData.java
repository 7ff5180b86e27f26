/*
 * Holds one server response and has getters only; the field names match the JSON keys result_code,
 * message and data.
 */
package com.dralalia.xldutils.bean;

/**
 * 服务器统一返回格式 {"result_code":0,"message":"","data":...}，result_code为0表示成功
 */
public class ResultData<T> {

    private int result_code;
    private String message;
    private T data;

    public int getResult_code() {
        return result_code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
