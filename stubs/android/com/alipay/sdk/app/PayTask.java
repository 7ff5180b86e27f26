// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), a billing service: nothing is
// paid, every payment answers resultStatus 6001 (cancelled by the user, unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Returns the SDK's result string, "resultStatus={..};memo={..};result={..}", always unpaid.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
