/*
 * Shows the user's currently bound bank card (bank name, card number and logo) and offers a
 * right-hand button to replace it. Setup reads the user id from shared preferences, shows a
 * loading dialog and fetches the card through HttpManager.getBank, whose success callback fills
 * the three views from the JSON reply. The replace button starts BindBankCardActivity for a
 * result, and a RESULT_OK return fetches the card again so the new one appears.
 */
package com.brilalio.payxsj.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.JsonUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

/**
 * 更换绑定银行卡
 */

public class ChangeBindBankCardActivity extends TitleActivity {

    @BindView(R.id.image)
    SimpleDraweeView imageView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_card_number)
    TextView tv_card_number;

    String driverId;

    @Override
    protected int setContentId() {
        return R.layout.activity_change_bind_bank_card;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("绑定银行卡");
        // driverId has to be read before getData runs, because the request sends it.
        driverId = SharedPreferencesUtils.getString("userId");
        addRightButton("更换", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.create(mContext).go(BindBankCardActivity.class).startForResult(0);
            }
        });
        showDialog();
        getData();
    }


    void getData() {
        HttpManager.getBank(driverId).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                JsonUtils json = new JsonUtils(jsonObject);
                tv_name.setText(json.optString("bankName"));
                tv_card_number.setText(json.optString("bankNum"));
                // The logo field is treated as an image URI and handed to the Fresco view to load.
                imageView.setImageURI(Uri.parse(json.optString("logo")));
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any activity returning RESULT_OK here triggers a
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            showDialog();
            getData();
        }
    }
}
