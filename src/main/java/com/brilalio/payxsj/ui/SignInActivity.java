/*
 * Signs a user in with a phone number and password, then opens a main screen chosen by the
 * returned role. The two text-change handlers keep phone and password in step with the fields,
 * show inline errors and enable the sign-in button only while canClick holds. A sign-in click
 * calls signIn, which sends the password's MD5 hash through HttpManager. On success, signIn stores
 * the login data in shared preferences, starts the role's screen and finishes. The other two
 * buttons open password recovery or a sign-up web page.
 */
package com.brilalio.payxsj.ui;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.API;
import com.brilalio.payxsj.ShowPageActivity;
import com.brilalio.payxsj.bean.LoginInfo;
import com.brilalio.payxsj.network.HttpManager;
import com.brilalio.payxsj.ui.bus.BusMainActivity;
import com.brilalio.payxsj.ui.carpool.CarPoolMainActivity;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.activitys.WebViewActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.Md5;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class SignInActivity extends TitleActivity {

    @BindView(R.id.tl_phone)
    TextInputLayout tl_phone;
    @BindView(R.id.tl_password)
    TextInputLayout tl_password;
    @BindView(R.id.action_sign_in)
    TextView action_sign_in;
    /**
     * These hold the latest text of the two fields. They stay null until the first text change,
     * and both canClick and signIn read them.
     */
    private String phone;
    private String password;

    @Override
    protected int setContentId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("示例出行司机");
        hideLeftButton(true);
        // Defaults to true, so ShowPageActivity opens on a first launch; OtherLoginActivity's
        // sign-out writes false here.
        if (SharedPreferencesUtils.getBoolean("isFirst", true)) {
            ActivityUtil.create(this).go(ShowPageActivity.class).start();
        }
    }

    @OnTextChanged(R.id.et_phone)
    void onPhoneTextChanged(Editable s) {
        // A null Editable is stored as an empty string rather than null.
        phone = null == s ? "" : s.toString();
        if (TextUtils.isEmpty(s) || !Utils.isPhoneNumber(s.toString())) {
            tl_phone.setErrorEnabled(true);
            tl_phone.setError("请输入正确的手机号");
        } else {
            tl_phone.setErrorEnabled(false);
            tl_phone.setError(null);
        }
        // Re-evaluated on every edit so the button reflects both fields, not just this one.
        action_sign_in.setEnabled(canClick());
    }

    @OnTextChanged(R.id.et_password)
    void onPasswordTextChanged(Editable s) {
        password = null == s ? "" : s.toString();
        // Only a minimum of 6 characters is checked here: 5 characters show the error and 6 clear
        // it.
        if (TextUtils.isEmpty(s) || s.length() < 6) {
            tl_password.setErrorEnabled(true);
            tl_password.setError("请输入6-20位字符");
        } else {
            tl_password.setErrorEnabled(false);
            tl_password.setError(null);
        }
        action_sign_in.setEnabled(canClick());
    }

    /**
     * Reads the stored strings rather than the views, so both handlers apply one rule. It returns
     * true only for a valid phone and a password of 6 or more characters.
     */
    boolean canClick() {
        return Utils.isPhoneNumber(phone) && !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    //登录
    private void signIn() {
        // Guards against an empty field by showing a toast instead of sending a request.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            return;
        }
        // The progress dialog is shown before the request starts, and the password goes to
        // HttpManager only as its MD5 hash.
        showDialog();
        HttpManager
                .signIn(phone, Md5.getMd5Value(password))
                .subscribe(new ResultDataSubscriber<LoginInfo>(this) {
                    @Override
                    public void onSuccess(String msg, LoginInfo loginInfo) {
                        SignInActivity.this.showToast(msg);
                        // All login values go into one map so that a single save call stores them;
                        // userIsLogin marks the session.
                        Map<String, Object> maps = new HashMap<>();
                        maps.put("userIsLogin", true);
                        maps.put("userRole", loginInfo.getRole());
                        maps.put("userId", loginInfo.getId());
                        maps.put("isForeign", loginInfo.getIsForeign());
                        maps.put("userPhone", loginInfo.getPhone());
                        maps.put("servicePhone", loginInfo.getServicePhone());
                        SharedPreferencesUtils.save(maps);
                        // Role 5 opens CarPoolMainActivity, role 4 opens BusMainActivity, and any
                        // other value opens MainActivity.
                        if (loginInfo.getRole() == 5) {
                            ActivityUtil.create(SignInActivity.this.mContext).go(CarPoolMainActivity.class).start();
                        } else if (loginInfo.getRole() == 4) {
                            ActivityUtil.create(SignInActivity.this.mContext).go(BusMainActivity.class).start();
                        } else {
                            ActivityUtil.create(SignInActivity.this.mContext).go(MainActivity.class).start();
                        }
                        // Finishing after the next screen starts removes sign-in from the back
                        // stack.
                        SignInActivity.this.finish();
                    }
                });
    }

    @OnClick({R.id.action_sign_in, R.id.action_forget_password, R.id.action_sign_up})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_sign_in:
                signIn();
                break;
            case R.id.action_forget_password:
                ActivityUtil.create(this).go(ForgetPasswordActivity.class).start();
                break;
            case R.id.action_sign_up:
                // The URL passes through API.local before WebViewActivity receives it under the
                // key url.
                ActivityUtil.create(this).go(WebViewActivity.class).put("url", API.local("http://203.0.113.10:8080/app/resources/agreement/reg/1477548159575.html")).start();
                break;
        }
    }

}
