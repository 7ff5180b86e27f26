/*
 * Shows one message in a web view. On start it reads the message id and list position from the
 * intent, reports the message to the server and loads the content URL from the reply. A successful
 * reply sets shouldRefresh, and finish then returns RESULT_OK with the position so the caller can
 * update that row. Otherwise no result is set.
 */
package com.brilalio.payxsj.ui.more;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.WebViewActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.JsonUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

public class MessageDetailActivity extends WebViewActivity {

    private String userId;
    private String msgId;
    private int position;
    /**
     * Set only by a successful server reply; it decides whether finish reports a result.
     */
    private boolean shouldRefresh = false;

    @Override
    protected void initView() {
        super.initView();
        setTitle("消息详情");
        userId = SharedPreferencesUtils.getString("userId");
        msgId = getIntent().getStringExtra("id");
        // This is -1 when the caller passed no position.
        position = getIntent().getIntExtra("position",-1);
        // A missing id becomes an empty string so the request still gets a non-null value.
        if (msgId == null) {
            msgId = "";
        }
        updateMsg();
    }

    private void updateMsg() {
        HttpManager.updateNoticeMsg(userId, msgId)
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    protected boolean shouldShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(String message, JsonObject object) {
                        shouldRefresh = true;
                        JsonUtils jsonUtils = new JsonUtils(object);
                        String url = jsonUtils.optString("contenturl");
                        loadUrl(url);
                    }
                });
    }

    @Override
    protected boolean resetTitle() {
        return false;
    }

    @Override
    public void finish() {
        if(shouldRefresh){
            Intent intent = new Intent();
            intent.putExtra("position",position);
            setResult(RESULT_OK,intent);
        }
        super.finish();
    }
}
