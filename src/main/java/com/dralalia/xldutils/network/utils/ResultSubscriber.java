/*
 * Closes the activity's loading dialog on each item, on completion and on error. Errors also show
 * a toast: the server message for a ResultException and a fixed network message otherwise. Every
 * callback uses the activity, so the activity passed in must not be null.
 */
package com.dralalia.xldutils.network.utils;

import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.utils.Utils;

import rx.Subscriber;

/**
 * 普通订阅者：收到数据或结束时关闭加载框，出错时关闭加载框并提示。
 * 匿名子类会直接调用外部类的方法和字段，所以这里除了回调外只有私有成员。
 */
public class ResultSubscriber<T> extends Subscriber<T> {

    private static final String NETWORK_ERROR = "网络连接失败，请检查网络后重试";

    private BaseActivity activity;

    public ResultSubscriber(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(T t) {
        // Dismissed on each item as well as on completion, so in a multi-item stream the dialog
        // closes after the first item.
        activity.dismissDialog();
    }

    @Override
    public void onCompleted() {
        activity.dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissDialog();
        if (e instanceof ResultException) {
            activity.showToast(e.getMessage());
        } else {
            Utils.systemErr(e);
            activity.showToast(NETWORK_ERROR);
        }
    }
}
