// Stand-in for the WeChat open SDK's payment request (com.tencent.mm.opensdk.modelpay.PayReq).
// Payments through it answer unpaid: IWXAPI.sendReq never reaches a WeChat app.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
