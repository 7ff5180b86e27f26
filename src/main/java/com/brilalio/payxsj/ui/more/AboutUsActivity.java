/*
 * Shows a page through WebViewActivity under a fixed title and returns false from resetTitle.
 */
package com.brilalio.payxsj.ui.more;

import com.dralalia.xldutils.activitys.WebViewActivity;

public class AboutUsActivity extends WebViewActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("关于我们");
    }

    @Override
    protected boolean resetTitle() {
        return false;
    }
}
