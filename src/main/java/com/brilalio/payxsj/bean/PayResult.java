/*
 * Pulls the resultStatus code out of a raw pay result string and ignores the other parts.
 */
package com.brilalio.payxsj.bean;

/**
 * @Description 支付宝支付结果, 格式 resultStatus={9000};result={...};memo={...}
 */
public class PayResult {
    private String resultStatus; // 9000 成功 8000 处理中

    public PayResult(String raw) {
        for (String item : raw.split(";")) {
            if (item.startsWith("resultStatus")) {
                // resultStatus={9000} yields 9000; if no part starts with resultStatus, the field
                // stays null.
                resultStatus = item.substring(item.indexOf("={") + 2, item.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
