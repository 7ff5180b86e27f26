/*
 * Unchecked exception that carries the server's non-zero result_code beside its message;
 * ResultDataSubscriber reads both back in onError.
 */
package com.dralalia.xldutils.network.utils;

/**
 * 服务器返回的错误(result_code不为0)
 */
public class ResultException extends RuntimeException {

    private int code;

    public ResultException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
