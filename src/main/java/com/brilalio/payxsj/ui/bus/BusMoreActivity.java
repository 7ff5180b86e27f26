/*
 * Shows the driver's "more" menu: version and service phone rows, links to wallet, messages,
 * account, feedback, invite, agreement and about pages, and a sign-out button. Signing out,
 * whether confirmed here or reported by a child screen through result code 13 or 11, stops
 * CoreService and finishes with result 11, which BusMainActivity handles by clearing the saved
 * session and opening sign-in.
 */
package com.brilalio.payxsj.ui.bus;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.API;
import com.brilalio.payxsj.application.MTApplication;
import com.brilalio.payxsj.network.netty.service.CoreService;
import com.brilalio.payxsj.ui.InviteFriendsActivity;
import com.brilalio.payxsj.ui.more.AboutUsActivity;
import com.brilalio.payxsj.ui.more.AccountSafeActivity;
import com.brilalio.payxsj.ui.more.FeedBackActivity;
import com.brilalio.payxsj.ui.more.MessageCenterActivity;
import com.brilalio.payxsj.ui.more.PlatformAgreementActivity;
import com.brilalio.payxsj.ui.wallet.MineWalletActivity;
import com.umeng.socialize.UMShareAPI;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.Utils;
import com.dralalia.xldutils.view.TwoTextLinearView;

public class BusMoreActivity extends TitleActivity {

    @BindView(R.id.tv_version)
    TwoTextLinearView ttlv_version;
    @BindView(R.id.tv_platform_service)
    TwoTextLinearView tv_platform_service;

    @Override
    protected int setContentId() {
        return R.layout.activity_bus_more;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("更多");
        // The version row shows the installed app version on its right side.
        ttlv_version.setRightText(Utils.getAppVersion(this));
        // The number comes from the static that BusMainActivity loaded from preferences.
        tv_platform_service.setRightText(MTApplication.servicePhone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Umeng share SDK so that share flows started from this
        // screen receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
        // A child returning 13 or 11 ends the session: CoreService is stopped here, then 11 passes
        // the sign-out on to the main screen.
        if (resultCode == 13 || resultCode == 11) {
            stopService(new Intent(this, CoreService.class));
            setResult(11);
            finish();
        }
    }

    @OnClick({R.id.tv_mine_income, R.id.tv_messages, R.id.tv_account, R.id.tv_feedback, R.id.tv_share, R.id.tv_platform_agreement, R.id.tv_about_us, R.id.tv_version, R.id.action_sign_out, R.id.tv_platform_service})
    void onClick(View v){
        switch (v.getId()){
            case R.id.tv_mine_income:
                ActivityUtil.create(mContext).go(MineWalletActivity.class).start();
                break;
            case R.id.tv_messages:
                ActivityUtil.create(mContext).go(MessageCenterActivity.class).start();
                break;
            case R.id.tv_account:
                // Started for a result so that a session-ending code from the account screen
                // reaches onActivityResult here.
                ActivityUtil.create(mContext).go(AccountSafeActivity.class).startForResult(0);
                break;
            case R.id.tv_feedback:
                ActivityUtil.create(mContext).go(FeedBackActivity.class).start();
                break;
            case R.id.tv_share:
                //邀请朋友
                ActivityUtil.create(this).go(InviteFriendsActivity.class).start();
                break;
            case R.id.tv_platform_agreement:
                // The page address goes through API.local and is passed under "url" for the
                // agreement screen to load.
                ActivityUtil.create(mContext).go(PlatformAgreementActivity.class)
                        .put("url", API.local("http://203.0.113.10:8080/app/resources/platform/driver/1477548159575.html")).start();
                break;
            case R.id.tv_about_us:
                ActivityUtil.create(mContext).go(AboutUsActivity.class)
                        .put("url", API.local("http://203.0.113.10:8080/app/resources/agreement/about/1477548159575.html")).start();
                break;
            case R.id.action_sign_out:
                // Nothing happens until the driver confirms; confirming stops CoreService and
                // returns 11 so the main screen performs the sign-out.
                DialogUtils.createNoticeDialog(this, "请注意", "确定退出登录？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopService(new Intent(BusMoreActivity.this, CoreService.class));
                        setResult(11);
                        finish();
                    }
                });
                break;
            case R.id.tv_platform_service:
                // Dials the service number loaded into MTApplication.servicePhone.
                Utils.callPhone(this, MTApplication.servicePhone);
                break;
            // The version row is clickable, but this case does nothing.
            case R.id.tv_version:

                break;
        }
    }
}
