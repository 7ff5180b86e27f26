/*
 * Account settings screen that shows the stored phone number masked and offers rebinding the
 * phone, changing the password and unregistering. The phone text is read from SharedPreferences in
 * both initView and onResume, so a number saved by BindPhoneActivity shows up when the user comes
 * back. Password change is started with request code 1, and an OK result finishes this screen with
 * result code 13. Unregistering needs a confirmation, calls HttpManager.unregister and, on
 * success, finishes with result code 11.
 */
package com.brilalio.payxsj.ui.more;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.view.TwoTextLinearView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AccountSafeActivity extends TitleActivity {
    /**
     * Read once in initView and used by unregister.
     */
    private String userId;

    @BindView(R.id.ttlv_bind_phone)
    TwoTextLinearView ttlv_bind_phone;

    @Override
    protected void initView() {
        super.initView();
        setTitle("帐号安全");
        userId = SharedPreferencesUtils.getString("userId");
        String phone = SharedPreferencesUtils.getString("userPhone");
        ttlv_bind_phone.setRightText(StringUtils.hidePhoneNumber(phone));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, because BindPhoneActivity saves the new number under
        // "userPhone" before returning, and its request code 0 is not handled in onActivityResult.
        String phone = SharedPreferencesUtils.getString("userPhone");
        ttlv_bind_phone.setRightText(StringUtils.hidePhoneNumber(phone));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Only the password screen's OK result ends this screen; the caller receives 13.
            setResult(13);
            finish();
        }
    }

    @OnClick({R.id.ttlv_bind_phone, R.id.tv_password, R.id.tv_unregister})
    void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_unregister:
                // Only the confirm button is wired to unregister; dismissing the dialog does
                // nothing.
                DialogUtils.createNoticeDialog(this, "请注意",
                        "是否确认注销示例平台司机账户？一旦注销，不可恢复！", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                unregister();
                            }
                        });
                break;
            case R.id.ttlv_bind_phone:
                ActivityUtil.create(mContext)
                        .go(BindPhoneActivity.class)
                        .startForResult(0);
                break;
            case R.id.tv_password:
                ActivityUtil.create(mContext)
                        .go(ModifyPasswordActivity.class)
                        .startForResult(1);
                break;
        }
    }

    private void unregister() {
        HttpManager.unregister(userId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(AccountSafeActivity.this) {
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        showToast("注销成功");
                        // Result 11 tells the caller the account was removed, as distinct from 13
                        // for a password change.
                        setResult(11);
                        finish();
                    }
                });
    }

    @Override
    protected int setContentId() {
        return R.layout.activity_account_safe;
    }
}
