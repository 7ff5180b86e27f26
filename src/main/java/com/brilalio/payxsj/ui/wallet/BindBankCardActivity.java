/*
 * Collects the cardholder name and card number as the user types, then checks both when the next
 * button is pressed. It sends the card number to the card-detection request, and on error_code 0
 * opens the step-two screen, passing on the entered values plus the logo and bank text from the
 * response, with request code 0. When step two comes back with RESULT_OK, this screen passes
 * RESULT_OK to its own caller and closes, so the whole flow ends together.
 */
package com.brilalio.payxsj.ui.wallet;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.JsonUtils;
import com.dralalia.xldutils.utils.Utils;

import rx.functions.Action1;

public class BindBankCardActivity extends TitleActivity {
    @BindView(R.id.tl_name)
    TextInputLayout tl_name;
    @BindView(R.id.tl_card_number)
    TextInputLayout tl_card_number;
    /**
     * Set by onNameChanged on every edit; stays null until the field is first edited, which
     * TextUtils.isEmpty treats as empty.
     */
    private String cardUserName;
    private String bankCardNum;

    @Override
    protected void initView() {
        super.initView();
        setTitle("绑定银行卡");
    }

    @OnTextChanged(R.id.et_name)
    void onNameChanged(Editable editable) {
        // Stored untrimmed, so a name of only spaces passes the emptiness check in onClick.
        cardUserName = editable.toString();
    }

    @OnTextChanged(R.id.et_card_number)
    void onCardNumberChanged(Editable editable) {
        bankCardNum = editable.toString();
    }

    @OnClick(R.id.action_next)
    void onClick() {
        // The name is checked first, so when both fields are empty only the name toast appears.
        if (TextUtils.isEmpty(cardUserName)) {
            showToast("持卡人姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(bankCardNum)) {
            showToast("银行卡号不能为空");
            return;
        }

        nextStep();
    }

    private void nextStep() {
        // Both the success and the error callback dismiss this dialog.
        showDialog();
        HttpManager.detectionBankCard(bankCardNum).subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject object) {
                dismissDialog();
                Utils.systemErr(object);
                JsonUtils jsonUtils = new JsonUtils(object);
                // A response with no error_code defaults to -1 and so takes the failure branch,
                // showing the server's reason.
                int error_code = jsonUtils.optInt("error_code", -1);
                if (error_code == 0) {
                    JsonObject result = jsonUtils.optJsonObject("result");
                    JsonUtils resultUtils = new JsonUtils(result);
                    String bank = resultUtils.optString("bank");
                    String type = resultUtils.optString("type");
                    String logo = resultUtils.optString("logo");

                    // The bankName extra is bank and type joined with no separator; request code 0
                    // is the value onActivityResult checks for.
                    ActivityUtil.create(BindBankCardActivity.this)
                            .go(BindBankCardStepTwoActivity.class)
                            .put("cardUserName",cardUserName)
                            .put("bankCardNum",bankCardNum)
                            .put("logo",logo)
                            .put("bankName",bank + type)
                            .startForResult(0);

                } else {
                    showToast(jsonUtils.optString("reason"));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissDialog();
                throwable.printStackTrace();
                showToast("验证银行卡失败！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving step two with the back key gives a result other than RESULT_OK, so this screen
        // stays open and its fields can be edited.
        if(requestCode==0&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int setContentId() {
        return R.layout.activity_bind_bank_card;
    }
}
