/*
 * Shows a dialog-style screen that back presses and outside taps cannot close, and whose single
 * action signs the user out. A click on tv_action reaches onClick through the ButterKnife binding.
 * That click then resets stored preferences, stops CoreService, closes open screens and opens
 * SignInActivity.
 */
package com.brilalio.payxsj.ui;

import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.netty.service.CoreService;
import com.dralalia.xldutils.activitys.DialogActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

public class OtherLoginActivity extends DialogActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_other_login;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // setFinishOnTouchOutside exists only from API 11, so the call is guarded to keep older
        // devices from failing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
    }

    /**
     * Left empty so the back key does nothing and the dialog stays up.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.tv_action)
    void onClick() {
        signOut();
    }

    private void signOut() {
        //退出登录
        SharedPreferencesUtils.clear();
        // Written after clear so these two values survive the reset. Setting isFirst to false
        // stops SignInActivity.initView from opening ShowPageActivity again.
        SharedPreferencesUtils.save("isFirst", false);
        SharedPreferencesUtils.save("accept", true);
        stopService(new Intent(this, CoreService.class));
        closeAll();
        ActivityUtil.create(mContext).go(SignInActivity.class).start();
    }

    @Override
    protected int exitAnim() {
        return R.anim.fade_out;
    }

    @Override
    protected void setLayout() {
        super.setLayout();
        // The width is 80% of the screen and the height follows the content. For example, a 1080
        // px wide screen gives (int) 864.0 = 864 px.
        getWindow().setLayout((int) (mScreenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
