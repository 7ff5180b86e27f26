/*
 * Rebinds the account to a new phone number in two steps: request an SMS code for the new number,
 * then check the code and, if it passes, update the phone on the server. Text watchers keep
 * oldPhone, newPhone and code current. tv_getCode is enabled only for a valid new number while no
 * countdown runs. A successful code request starts a 60-second timer that shows the remaining
 * seconds on the button and re-enables it at the end if newPhone is still valid. On success the
 * number is saved under "userPhone" and RESULT_OK is returned.
 */
package com.brilalio.payxsj.ui.more;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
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
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BindPhoneActivity extends TitleActivity {
    /**
     * True during the countdown, so the new-phone watcher does not re-enable the button early.
     */
    private boolean isTimerStart = false;
    /**
     * driverId is the stored "userId", sent along with both numbers in updatePhone.
     */
    private String oldPhone, newPhone, code, driverId;

    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    @BindView(R.id.tl_code)
    TextInputLayout tl_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tl_new_phone)
    TextInputLayout tl_new_phone;
    @BindView(R.id.et_new_phone)
    EditText et_new_phone;
    @BindView(R.id.tl_old_phone)
    TextInputLayout tl_old_phone;
    @BindView(R.id.et_old_phone)
    EditText et_old_phone;

    @Override
    protected int setContentId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("绑定手机");
        driverId = SharedPreferencesUtils.getString("userId");
    }

    /**
     * Counts 60 seconds in 1-second ticks. The label is whole seconds left, so 42500 ms shows
     * "42".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips tick updates once the activity is destroyed; onDestroy also cancels the timer.
            if (isDestroy()) return;
            tv_getCode.setText(String.format("%s", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tv_getCode.setText("获取验证码");
            isTimerStart = false;
            // Re-enables the button only if newPhone is non-empty, exactly 11 characters and
            // passes isPhoneNumberValid; otherwise it stays disabled.
            if (TextUtils.isEmpty(newPhone) || newPhone.length() != 11 || !StringUtils.isPhoneNumberValid(newPhone)) {
                tv_getCode.setEnabled(false);
            } else {
                tv_getCode.setEnabled(true);
            }
        }
    };

    private void getCode() {
        HttpManager.sendCodeSms(newPhone, 1, 2)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(BindPhoneActivity.this) {
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        showToast(message);
                        // The countdown and the disabled button start only after the server
                        // accepts the request, so a failed request leaves the button usable.
                        timer.start();
                        isTimerStart = true;
                        tv_getCode.setEnabled(false);
                    }
                });
    }

    private void updatePhone() {
        // The code is checked first, and a result code of 0 chains into updatePhone, so the
        // subscriber below receives the update response, not the check response.
        HttpManager.checkSms(newPhone, code)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<ResultData<JsonObject>, Observable<ResultData<JsonObject>>>() {
                             @Override
                             public Observable<ResultData<JsonObject>> call(final ResultData<JsonObject> data) {
                                 if (data.getResult_code() == 0) {
                                     return HttpManager.updatePhone(oldPhone, newPhone, driverId);
                                 } else {
                                     showToast(data.getMessage());
                                     return null;
                                 }

                             }
                         },
                        new Func1<Throwable, Observable<? extends ResultData<JsonObject>>>() {
                            @Override
                            public Observable<? extends ResultData<JsonObject>> call(Throwable throwable) {
                                throwable.printStackTrace();
                                showToast("请求出错啦！");
                                return null;
                            }
                        }, new Func0<Observable<? extends ResultData<JsonObject>>>() {
                            @Override
                            public Observable<? extends ResultData<JsonObject>> call() {
                                return null;
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        // Saved so AccountSafeActivity shows the new number when it resumes.
                        SharedPreferencesUtils.save("userPhone", newPhone);
                        showToast(message);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    @OnTextChanged(R.id.et_new_phone)
    void onNewPhoneTextChange() {
        // Trimmed, so surrounding spaces do not fail validation.
        newPhone = et_new_phone.getText().toString().trim();
        if (StringUtils.isPhoneNumberValid(newPhone)) {
            tl_new_phone.setErrorEnabled(false);
            tl_new_phone.setError(null);
            // While the countdown runs, a valid number only clears the error and leaves the button
            // disabled.
            if (!isTimerStart) tv_getCode.setEnabled(true);
        } else {
            tl_new_phone.setErrorEnabled(true);
            tl_new_phone.setError("请输入正确手机号");
            tv_getCode.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.et_old_phone)
    void onOldPhoneTextChange() {
        oldPhone = et_old_phone.getText().toString().trim();
        if (StringUtils.isPhoneNumberValid(oldPhone)) {
            tl_old_phone.setErrorEnabled(false);
            tl_old_phone.setError(null);
        } else {
            tl_old_phone.setErrorEnabled(true);
            tl_old_phone.setError("请输入正确手机号");
        }
    }

    @OnTextChanged(R.id.et_code)
    void onCodeChanged(Editable text) {
        // The field is read from the EditText, while the error state follows the passed text; both
        // hold the same content.
        code = et_code.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            tl_code.setErrorEnabled(false);
            tl_code.setError(null);
        } else {
            tl_code.setErrorEnabled(true);
            tl_code.setError("验证码不能为空！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so no ticks or onFinish reach views of a destroyed activity.
        timer.cancel();
    }

    @OnClick({R.id.tv_action, R.id.tv_getCode})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // Only emptiness is checked here, because the watcher already keeps the button
                // disabled for an invalid number.
                if (TextUtils.isEmpty(newPhone)) {
                    showToast("请输入绑定手机号再获取验证码！");
                } else {
                    getCode();
                }
                break;
            case R.id.tv_action:
                // The watchers only show errors and do not block this button, so every input is
                // checked again before the request is sent.
                if (!StringUtils.isPhoneNumberValid(oldPhone)) {
                    showToast("请输入正确的原手机号！");
                } else if (!StringUtils.isPhoneNumberValid(newPhone)) {
                    showToast("请输入正确的绑定手机号！");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else {
                    updatePhone();
                }
                break;
        }
    }
}
