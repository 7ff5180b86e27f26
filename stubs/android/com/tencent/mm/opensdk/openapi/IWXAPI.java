// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.openapi.IWXAPI), a billing service:
// no WeChat app is reached, so requests are not sent and nothing gets paid.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    void unregisterApp();

    boolean sendReq(BaseReq req);
}
