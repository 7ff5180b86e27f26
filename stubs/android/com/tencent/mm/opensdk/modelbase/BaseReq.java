// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelbase.BaseReq), the base of
// requests sent to the WeChat app. Payments through it answer unpaid.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
