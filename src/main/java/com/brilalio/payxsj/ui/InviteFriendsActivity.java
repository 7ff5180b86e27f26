/*
 * Shows how many friends the signed-in user has invited and lets them share an invite link.
 * initView reads userId from shared preferences and draws the label with 0. getData then fetches
 * the real count, and setCountText redraws the label with it. The same userId is added to the
 * share link in onViewClick.
 */
package com.brilalio.payxsj.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.API;
import com.brilalio.payxsj.network.HttpManager;
import com.share.utils.ShareUtils;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.JsonUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;

import java.util.Locale;

public class InviteFriendsActivity extends TitleActivity {

    @BindView(R.id.tv_count)
    TextView tv_count;

    private String userId;

    @Override
    protected int setContentId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("邀请好友");
        // The title-bar button opens the list of invitees in InviteRecordsActivity.
        addRightButton("邀请记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.create(mContext).go(InviteRecordsActivity.class).start();
            }
        });
        // Drawing the label with 0 first gives readable text before the request returns.
        setCountText(0);
        // userId must be read before getData and before any share click, since both use it.
        userId = SharedPreferencesUtils.getString("userId");
        showDialog();
        getData();
    }

    void getData() {
        HttpManager.getInviteCount(userId).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                JsonUtils data=new JsonUtils(jsonObject);
                setCountText(data.optInt("num"));
            }
        });
    }

    void setCountText(int num) {
        // The highlight span starts at 6 because the text before the number is six characters
        // long; for num 12, count is "12" and characters 6 to 8 are coloured.
        String text=String.format(Locale.CHINA,"已经成功邀请%s位好友注册",num);
        String count = String.valueOf(num);
        tv_count.setText(StringUtils.getSpannableString(this, text, 6, 6 + count.length(), R.color.orange_fd));
    }

    @OnClick(R.id.action_sure)
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.action_sure:
                String msg="我已加入星途出行司机，你也快来吧，兼职外快把钱赚，轻轻松松月入万！";
                String title="星途出行司机";
                // The share link ends with ?userId= plus the stored id, so each shared link
                // carries this user's id.
                String url=API.local("http://203.0.113.10:8080/app/resources/")
                        + "91share/down.html?userId="+userId;
                ShareUtils.share(this, msg, title,url);
                break;
        }
    }
}
