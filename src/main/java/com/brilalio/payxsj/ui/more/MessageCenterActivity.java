/*
 * Shows a titled screen with two tabs; each tab's fragment comes from MessagesFragment.newInstance
 * with the tab index, so index 0 pairs with the first title and 1 with the second.
 */
package com.brilalio.payxsj.ui.more;

import android.support.v4.app.Fragment;

import com.brilalio.payxsj.ui.fragment.MessagesFragment;
import com.dralalia.xldutils.activitys.TabLayoutActivity;

public class MessageCenterActivity extends TabLayoutActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("消息中心");
    }

    @Override
    protected Fragment getFragment(int index) {
        return MessagesFragment.newInstance(index);
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"平台消息", "系统消息"};
    }


}
