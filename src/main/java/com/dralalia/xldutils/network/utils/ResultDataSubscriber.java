/*
 * Unwraps each ResultData: code 0 goes to onSuccess with the message and data, and any other code
 * becomes a ResultException fed through onError(Throwable). That overload reduces every failure to
 * onError(code, msg). That method and onCompleted dismiss the loading dialog through the activity,
 * or through the fragment if no activity was given, while onSuccess leaves the dialog open until
 * completion. The toast goes through the activity, or through the fragment's host when that host
 * is a BaseActivity.
 */
package com.dralalia.xldutils.network.utils;

import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.bean.ResultData;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.utils.Utils;

import rx.Subscriber;

/**
 * 处理服务器统一返回格式：result_code为0时回调onSuccess，否则回调onError(code, msg)。
 * 结束或出错时关闭加载框，出错时默认提示错误信息。
 * 匿名子类会直接调用外部类的方法和字段，所以这里除了回调外只有私有成员。
 */
public abstract class ResultDataSubscriber<T> extends Subscriber<ResultData<T>> {

    private static final String NETWORK_ERROR = "网络连接失败，请检查网络后重试";

    private BaseActivity activity;
    private RecyclerViewFragment fragment;

    public ResultDataSubscriber(BaseActivity activity) {
        this.activity = activity;
    }

    public ResultDataSubscriber(RecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(ResultData<T> result) {
        if (result.getResult_code() == 0) {
            onSuccess(result.getMessage(), result.getData());
        } else {
            // Routed through the Throwable overload, so server errors and transport errors end in
            // the same onError(code, msg).
            onError(new ResultException(result.getResult_code(), result.getMessage()));
        }
    }

    @Override
    public void onCompleted() {
        hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ResultException) {
            onError(((ResultException) e).getCode(), e.getMessage());
        } else {
            Utils.systemErr(e);
            // -1 marks a failure that did not come from a server code, such as a transport or
            // parsing failure, and the user sees the fixed network message.
            onError(-1, NETWORK_ERROR);
        }
    }

    public abstract void onSuccess(String msg, T data);

    /**
     * hideLoading is private, so an override that skips super leaves the dialog open and shows no
     * toast.
     */
    protected void onError(int code, String msg) {
        hideLoading();
        if (shouldShowErrorToast()) {
            toast(msg);
        }
    }

    /**
     * Override to return false to suppress the toast while keeping the dialog dismissal.
     */
    protected boolean shouldShowErrorToast() {
        return true;
    }

    private void hideLoading() {
        if (activity != null) {
            activity.dismissDialog();
        } else if (fragment != null) {
            fragment.dismissDialog();
        }
    }

    private void toast(String text) {
        if (activity != null) {
            activity.showToast(text);
        } else if (fragment != null && fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) fragment.getActivity()).showToast(text);
        }
    }
}
