/*
 * Lets the user type feedback and submit it from a right-side title button. A click trims and
 * checks the text, disables the button and posts the stored user id and the text on an io thread.
 * On success it shows the server's message and closes the screen; on failure it re-enables the
 * button so the user can retry. canClick stores the text in content and sendFeedBackData reads it,
 * so the check must run before each send.
 */
package com.brilalio.payxsj.ui.more;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends TitleActivity {


    private String userId;
    /**
     * Trimmed text from the last canClick; it is only sent after canClick returned true.
     */
    private String content;
    private View rightView;
    private EditText et_content;

    @Override
    protected int setContentId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("意见反馈");
        addRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick()) {
                    // Disabling before the request stops a second submission while one is still in
                    // flight.
                    rightView.setEnabled(false);
                    sendFeedBackData();
                } else {
                    showToast("文字不能为空！");
                }
            }
        });
        rightView=getRightButton(0);
        userId = SharedPreferencesUtils.getString("userId");
        et_content = bind(R.id.et_content);
    }

    private boolean canClick() {
        // Whitespace-only input trims to empty and is rejected; for example "   " becomes "".
        content = et_content.getText().toString().trim();
        return !TextUtils.isEmpty(content);
    }

    private void sendFeedBackData() {
        showDialog();
        HttpManager.addFeedBack(userId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String message, JsonObject object) {
                        rightView.setEnabled(true);
                        showToast(message);
                        finish();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        // Keeps the base error handling and only adds re-enabling of the button.
                        super.onError(errorCode, errorMsg);
                        rightView.setEnabled(true);
                    }
                });
    }
}
