/*
 * Resets a forgotten password by phone number, SMS code and a new password entered twice. Each
 * field's text-change handler trims and caches its value and shows an inline error, while the
 * submit click re-checks the cached values and blocks with a toast. Requesting a code starts a
 * 60-second countdown that keeps the get-code button disabled until it ends. Submitting first
 * checks the SMS code with the server and only on result code 0 sends the MD5 of the new password;
 * on success the screen closes.
 */
package com.brilalio.payxsj.ui;

import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.bean.ResultData;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.Md5;
import com.dralalia.xldutils.utils.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ForgetPasswordActivity extends TitleActivity {

    /**
     * Trimmed copies of the inputs, updated by the text-change handlers and read by onClick,
     * forgetPassword and sendSMSCode; they stay null until their field is first edited.
     */
    private String phone;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.tl_phone)
    TextInputLayout tl_phone;
    @BindView(R.id.tl_code)
    TextInputLayout tl_code;
    @BindView(R.id.et_code)
    EditText et_code;
    private String code;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.tl_password)
    TextInputLayout tl_password;
    @BindView(R.id.et_conform_password)
    EditText et_conform_password;
    @BindView(R.id.tl_conform_password)
    TextInputLayout tl_conform_password;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;

    /**
     * True while the countdown runs, so a valid phone edit does not re-enable the get-code button
     * early.
     */
    private boolean isTimerStart = false;
    private String password;
    private String conformPassword;
    /**
     * Counts 60 s in 1 s steps and shows whole seconds left by integer division, e.g. 42,700 ms
     * remaining shows "42".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips UI updates once the activity is destroyed, in case a tick arrives around
            // onDestroy's cancel.
            if (isDestroy())
                return;
            tv_getCode.setText(String.format("%s", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tv_getCode.setText("获取验证码");
            isTimerStart = false;
            // At the end of the countdown the button is enabled again only if the current phone is
            // still an 11-character valid number.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11 && StringUtils.isPhoneNumberValid(phone)) tv_getCode.setEnabled(true);
            else tv_getCode.setEnabled(false);
        }
    };

    @Override
    protected void initView() {
        super.initView();
        setTitle("忘记密码");
    }
    @OnTextChanged(R.id.et_phone)
    void onPhoneTextChanged() {
        phone = et_phone.getText().toString().trim();
        // A phone is accepted only when it is non-empty, exactly 11 characters and passes
        // StringUtils.isPhoneNumberValid; otherwise the code button is disabled at once.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !StringUtils.isPhoneNumberValid(phone)) {
            tl_phone.setError("请输入正确的手机号");
            tl_phone.setErrorEnabled(true);
            tv_getCode.setEnabled(false);
        } else {
            tl_phone.setError(null);
            tl_phone.setErrorEnabled(false);
            if (!isTimerStart) tv_getCode.setEnabled(true);
        }
    }

    @OnTextChanged(R.id.et_code)
    void onCodeChanged() {
        code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            tl_code.setErrorEnabled(true);
            tl_code.setError("验证码不能为空！");
        } else {
            tl_code.setErrorEnabled(false);
            tl_code.setError(null);
        }
    }

    @OnTextChanged(R.id.et_new_password)
    void onNewPasswordChanged() {
        password = et_new_password.getText().toString().trim();
        // Only the lower bound is enforced here: an empty or shorter-than-6 password shows the
        // error.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            tl_password.setErrorEnabled(true);
            tl_password.setError("请输入6-18位密码！");
        } else {
            tl_password.setErrorEnabled(false);
            tl_password.setError(null);
        }
    }

    @OnTextChanged(R.id.et_conform_password)
    void onConformPasswordChanged() {
        conformPassword = et_conform_password.getText().toString().trim();
        // The match is checked only when the confirm field changes, against the password cached at
        // that moment; editing the new password afterwards does not refresh this error.
        if (TextUtils.isEmpty(conformPassword) || !TextUtils.equals(password, conformPassword)) {
            tl_conform_password.setErrorEnabled(true);
            tl_conform_password.setError("两次密码不一致！");
        } else {
            tl_conform_password.setErrorEnabled(false);
            tl_conform_password.setError(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking after the screen closes.
        timer.cancel();
    }

    private void forgetPassword() {
        // The dialog is shown when the chain is subscribed; checkSms runs first and its result
        // decides whether the reset request is issued at all.
        HttpManager.checkSms(phone,code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                })
                .flatMap(new Func1<ResultData<JsonObject>, Observable<ResultData<JsonObject>>>() {
                    @Override
                    public Observable<ResultData<JsonObject>> call(ResultData<JsonObject> resultData) {
                        // Result code 0 means the code was accepted; any other code shows the
                        // server message and dismisses the dialog without sending the reset.
                        if (resultData.getResult_code() == 0) {
                            // The new password is sent as its MD5 value, never as the raw text.
                            return HttpManager.forgetPassword(phone,Md5.getMd5Value(password));
                        } else {
                            showToast(resultData.getMessage());
                            dismissDialog();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        showToast(message);
                        finish();
                    }
                });
    }

    private void sendSMSCode() {
        // On success the countdown starts and the button is disabled; a failed send leaves the
        // button enabled so the user can try again.
        HttpManager.sendCodeSms(phone, 1, 1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        showToast(message);
                        timer.start();
                        isTimerStart = true;
                        tv_getCode.setEnabled(false);
                    }
                });
    }

    @OnClick({
            R.id.tv_getCode,
            R.id.tv_action,
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                sendSMSCode();
                break;
            case R.id.tv_action:
                // Submission is gated only by these four checks, not by the inline error state of
                // the fields.
                if (!StringUtils.isPhoneNumberValid(phone)) {
                    showToast("不是有效的手机号码！");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("验证码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    showToast("请输入6-18位密码！");
                    return;
                }
                if (!TextUtils.equals(password, conformPassword)) {
                    showToast("两次密码不一致！");
                    return;
                }
                forgetPassword();
                break;
        }
    }

    @Override
    protected int setContentId() {
        return R.layout.activity_forget_password;
    }

}
