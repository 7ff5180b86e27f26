/*
 * Second step of binding a card: it reads the bank name, card number, holder name and logo from
 * the intent and the user id from SharedPreferences. As the reserved phone number is typed, it
 * shows or clears an error and enables the get-code button only while the number is valid and no
 * countdown is running. A successful SMS send starts a 60-second countdown that keeps the button
 * disabled. Upload checks the SMS code first and binds the card only if that check passes; on
 * success it returns RESULT_OK to the first step and closes. isTimerStart is shared by the phone
 * watcher and the timer to keep the button state consistent.
 */
package com.brilalio.payxsj.ui.wallet;

import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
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
import com.dralalia.xldutils.network.utils.ResultException;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.view.TwoTextLinearView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BindBankCardStepTwoActivity extends TitleActivity {

    @BindView(R.id.tl_phone)
    TextInputLayout tl_phone;
    @BindView(R.id.tl_code)
    TextInputLayout tl_code;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    @BindView(R.id.ttlv_carType)
    TwoTextLinearView ttlv_carType;
    private String bankName;
    private String bankCardNum;
    private String cardUserName;
    private String logo;
    /**
     * Read under the "userId" key in initView and passed as the first argument of the bind
     * request.
     */
    private String driverId;
    private String phone;
    private String code;
    /**
     * True from a successful code send until the timer finishes.
     */
    private boolean isTimerStart = false;

    @Override
    protected int setContentId() {
        return R.layout.activity_bind_bank_card_step_two;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("绑定银行卡");
        driverId = SharedPreferencesUtils.getString("userId");
        bankName = getIntent().getStringExtra("bankName");
        bankCardNum = getIntent().getStringExtra("bankCardNum");
        cardUserName = getIntent().getStringExtra("cardUserName");
        logo = getIntent().getStringExtra("logo");

        // Shows the bank-and-type text built by the first step.
        ttlv_carType.setRightText(bankName);
    }

    @OnTextChanged(R.id.et_phone)
    void onPhoneChanged(Editable editable) {
        phone = editable.toString().trim();
        // A trimmed empty string fails here; the length of 11 is required on top of
        // isPhoneNumberValid.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11 && StringUtils.isPhoneNumberValid(phone)) {
            tl_phone.setError(null);
            tl_phone.setErrorEnabled(false);
            // While a countdown runs, entering a valid number again does not re-enable the button.
            if (!isTimerStart) {
                tv_getCode.setEnabled(true);
            }
        } else {
            tl_phone.setError("请输入正确的手机号");
            tl_phone.setErrorEnabled(true);
            // An invalid number disables the button even during a countdown; onFinish works out
            // the state again when the countdown ends.
            tv_getCode.setEnabled(false);

        }
    }

    @OnTextChanged(R.id.et_code)
    void onCodeChanged(Editable editable) {
        // Trimmed, so a code made only of spaces counts as empty.
        code = editable.toString().trim();
        if (!TextUtils.isEmpty(code)) {
            tl_code.setErrorEnabled(false);
            tl_code.setError(null);
        } else {
            tl_code.setErrorEnabled(true);
            tl_code.setError("验证码不能为空！");

        }
    }

    @OnClick({R.id.action_upload, R.id.tv_getCode})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_upload:
                // Upload checks only isPhoneNumberValid here, not the 11-character length the
                // watcher also requires.
                if (!StringUtils.isPhoneNumberValid(phone)) {
                    showToast("银行卡预留手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("验证码不能为空");
                    return;
                }
                // Shown before the chained requests start; the flatMap dismisses it when the code
                // check fails.
                showDialog();
                bindBankCard();
                break;
            case R.id.tv_getCode:
                if (!StringUtils.isPhoneNumberValid(phone)) {
                    showToast("银行卡预留手机号格式不正确");
                    return;
                }
                // sendSMSCode shows its own dialog once the request is subscribed.
                sendSMSCode();
                break;
        }

    }

    /**
     * 60000 ms in total with a tick every 1000 ms.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // 如果活动已销毁，不再更新倒计时文字
            if (isDestroy()) {
                return;
            }

            // Integer division drops the fraction, so 45800 ms left shows 45.
            tv_getCode.setText(String.format("重新获取(%s)", (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            tv_getCode.setText("获取验证码");
            isTimerStart = false;
            // Same rule as onPhoneChanged, applied to the last number typed, to decide whether
            // sending again is allowed.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11 && StringUtils.isPhoneNumberValid(phone)) {
                tv_getCode.setEnabled(true);
            } else {
                tv_getCode.setEnabled(false);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks after the activity is destroyed.
        timer.cancel();
    }

    private void sendSMSCode() {
        // Runs on the io scheduler and delivers on the main thread, so onSuccess can update views.
        HttpManager.sendCodeSms(phone, 1, 4)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(BindBankCardStepTwoActivity.this) {
                    @Override
                    public void onSuccess(String resultMsg, JsonObject result) {
                        showToast(resultMsg);
                        // The countdown starts only in onSuccess, so when sending fails the button
                        // stays enabled and the user can try again.
                        timer.start();
                        isTimerStart = true;
                        tv_getCode.setEnabled(false);
                    }
                });
    }

    private void bindBankCard() {
        // The bind request runs only if the SMS check returns result_code 0.
        HttpManager.checkSms(phone, code)
                .flatMap(new Func1<ResultData<JsonObject>, Observable<ResultData<JsonObject>>>() {
                    @Override
                    public Observable<ResultData<JsonObject>> call(ResultData<JsonObject> data) {
                        if (data.getResult_code() == 0) {
                            return HttpManager.bindBankCard(driverId, bankName, bankCardNum, logo, cardUserName, phone);
                        } else {
                            dismissDialog();
                            // A non-zero result becomes a ResultException carrying the server
                            // message, so the error goes down the chain and no bind request is
                            // sent.
                            return Observable.error(new ResultException(-1, data.getMessage()));
                        }
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>(BindBankCardStepTwoActivity.this) {
                    @Override
                    public void onSuccess(String message, JsonObject result) {
                        showToast(message);
                        // The first step's onActivityResult sees RESULT_OK and closes as well.
                        setResult(RESULT_OK);
                        finish();
                    }
                });

    }
}
