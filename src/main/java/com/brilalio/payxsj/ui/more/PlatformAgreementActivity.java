/*
 * Shows a web page under a fixed title; resetTitle returns false, as it does in
 * MessageDetailActivity.
 */
package com.brilalio.payxsj.ui.more;

import com.dralalia.xldutils.activitys.WebViewActivity;

public class PlatformAgreementActivity extends WebViewActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("平台协议");
    }

    @Override
    protected boolean resetTitle() {
        return false;
    }
}
