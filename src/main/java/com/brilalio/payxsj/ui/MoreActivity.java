/*
 * A settings-style screen that shows the app version and the service phone number. Taps route to
 * sub-screens, a phone call or sign-out. Signing out, here or from a returning child screen,
 * always stops CoreService, sets result 11 and finishes, so the caller learns of the sign-out
 * through that result code. onActivityResult also hands every result to the Umeng share API.
 */
package com.brilalio.payxsj.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.API;
import com.brilalio.payxsj.application.MTApplication;
import com.brilalio.payxsj.network.netty.service.CoreService;
import com.brilalio.payxsj.ui.more.AboutUsActivity;
import com.brilalio.payxsj.ui.more.AccountSafeActivity;
import com.brilalio.payxsj.ui.more.FeedBackActivity;
import com.brilalio.payxsj.ui.more.MessageCenterActivity;
import com.brilalio.payxsj.ui.more.PlatformAgreementActivity;
import com.umeng.socialize.UMShareAPI;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.Utils;
import com.dralalia.xldutils.view.TwoTextLinearView;

public class MoreActivity extends TitleActivity {

    @BindView(R.id.tv_version)
    TwoTextLinearView ttlv_version;

    @BindView(R.id.tv_platform_service)
    TwoTextLinearView tv_platform_service;

    @Override
    protected int setContentId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("更多");
        // Both right-side texts are set once here and not refreshed later.
        ttlv_version.setRightText(Utils.getAppVersion(this));
        tv_platform_service.setRightText(MTApplication.servicePhone);
    }

    /**
     * tv_version is in this list but has no case below, so its taps reach default and do nothing.
     */
    @OnClick({R.id.tv_account, R.id.action_sign_out, R.id.tv_platform_agreement,
                     R.id.tv_about_us, R.id.tv_platform_service,R.id.tv_messages,R.id.tv_feedback,
                     R.id.tv_share, R.id.tv_version})
    void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                ActivityUtil.create(this)
                            .go(InviteFriendsActivity.class)
                            .start();
                break;
            case R.id.tv_feedback:
                ActivityUtil.create(mContext).go(FeedBackActivity.class).start();
                break;
            case R.id.tv_messages:
                ActivityUtil.create(mContext).go(MessageCenterActivity.class).start();
                break;
            case R.id.action_sign_out:
                // The sign-out steps run only from the dialog's confirm listener.
                DialogUtils.createNoticeDialog(this, "请注意", "确定退出登录？", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // CoreService is stopped before finishing, and result 11 reports
                                // the sign-out to the screen that opened this one.
                                stopService(new Intent(MoreActivity.this,CoreService.class));
                                setResult(11);
                                finish();
                            }
                        });
                break;
            case R.id.tv_platform_service:
                // Dials the same servicePhone shown in the row.
                Utils.callPhone(this, MTApplication.servicePhone);
                break;
            case R.id.tv_platform_agreement:
                ActivityUtil.create(mContext)
                            .go(PlatformAgreementActivity.class)
                            .put("url",API.local("http://203.0.113.10:8080/app/resources/platform/driver/1477548159575.html"))
                            .start();
                break;
            case R.id.tv_about_us:
                ActivityUtil.create(mContext)
                            .go(AboutUsActivity.class)
                            .put("url",API.local("http://203.0.113.10:8080/app/resources/agreement/about/1477548159575.html"))
                            .start();
                break;
            case R.id.tv_account:
                // Started for result with request code 0; its result codes 13 and 11 are handled
                // in onActivityResult.
                ActivityUtil.create(mContext).go(AccountSafeActivity.class).startForResult(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Umeng share API first, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A child returning 13 or 11 triggers the same sign-out steps as the dialog; the two
        // checks cannot both match, so finish runs once.
        if (resultCode == 13) {
            stopService(new Intent(MoreActivity.this,CoreService.class));
            setResult(11);
            finish();
        }
        if(resultCode==11){
            stopService(new Intent(MoreActivity.this,CoreService.class));
            setResult(11);
            finish();
        }
    }
}
