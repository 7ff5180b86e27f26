/*
 * Collects and submits a complaint about an order. initView loads the user ID from shared
 * preferences and the other party's ID, order ID and order type from the intent. The text watcher
 * and radio callbacks keep content and reason current as the user edits. On the action click,
 * complaint validates both fields and sends them through HttpManager.addComplaint on an IO thread.
 * It observes the result on the main thread, where success shows the server message and closes the
 * screen.
 */
package com.brilalio.payxsj.ui;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplaintActivity extends TitleActivity {
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.rbtn_other)
    RadioButton rbtn_other;

    private String userId;
    /**
     * initView overwrites this with the "id" extra, which may be null if the caller did not supply
     * it.
     */
    private String otherId = "";
    private String reason;
    /**
     * Starting at "" lets the empty check in complaint work even if the user never types.
     */
    private String content = "";
    private String orderId;
    /**
     * Set to -1 by initView when the "type" extra is missing.
     */
    private int orderType;

    @Override
    protected void initView() {
        super.initView();
        setTitle("我要投诉");
        userId = SharedPreferencesUtils.getString("userId");
        otherId = getIntent().getStringExtra("id");
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getIntExtra("type", -1);
    }

    @OnTextChanged(R.id.et_content)
    void onTextChanged() {
        // The text is trimmed, so input made only of spaces counts as empty in the "other" check.
        content = et_content.getText().toString().trim();
    }

    @OnCheckedChanged({R.id.rbtn_0, R.id.rbtn_1, R.id.rbtn_2, R.id.rbtn_3, R.id.rbtn_4, R.id.rbtn_5, R.id.rbtn_6, R.id.rbtn_other})
    void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only checked events are handled; unchecks are ignored, so reason always holds the tag of
        // the most recently checked button. Each listed button needs a tag in the layout, or
        // toString throws on null.
        if (isChecked) {
            reason = button.getTag().toString();
        }
    }

    @OnClick(R.id.tv_action)
    void complaint() {
        if (TextUtils.isEmpty(reason)) {
            showToast("请选择至少一项投诉原因！");
            return;
        }
        // Choosing the "other" reason additionally requires typed text; the other reasons may be
        // sent without it.
        if (rbtn_other.isChecked() && TextUtils.isEmpty(content)) {
            showToast("请输入其他投诉的具体原因！");
            return;
        }
        showDialog();
        HttpManager.addComplaint(userId, 1, otherId, reason, content, orderId, orderType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        // On success the message from the server is shown before the activity
                        // closes.
                        ComplaintActivity.this.showToast(message);
                        ComplaintActivity.this.finish();
                    }
                });
    }

    @Override
    protected int setContentId() {
        return R.layout.activity_complaint;
    }
}
