/*
 * Base for the library's screens. It records the context and screen width, keeps every created
 * activity on a static stack until it is destroyed, and offers a loading dialog and toasts whose
 * methods post to the UI thread. The destroyed flag set in onDestroy stops a posted showDialog
 * from showing a dialog on a screen that is going away.
 */
package com.dralalia.xldutils.activitys;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dralalia.xldutils.R;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Base of every screen: context and screen width for subclasses, a loading dialog and toasts that
 * may be called from any thread, and a stack of live activities for closeAll.
 */
public class BaseActivity extends AppCompatActivity {

    private static final Stack<BaseActivity> activities = new Stack<>();

    protected Context mContext;
    protected int mScreenWidth;

    private Dialog loadingDialog;
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mScreenWidth is in pixels, taken from the display metrics of the resources.
        mContext = this;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        super.onCreate(savedInstanceState);
        activities.push(this);
    }

    @Override
    protected void onDestroy() {
        // Set first, so a showDialog runnable still queued on the UI thread sees it and does
        // nothing. A dialog left showing is dismissed here because its window belongs to this
        // activity.
        destroyed = true;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * Shows the modal loading dialog; calling it while it is showing does nothing.
     */
    public void showDialog() {
        // runOnUiThread runs the block at once when already on the UI thread and posts it from any
        // other thread. The dialog is built once and reused, and touches outside it do not close
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (loadingDialog == null) {
                    loadingDialog = new Dialog(BaseActivity.this, R.style.xld_loading_dialog);
                    loadingDialog.setContentView(R.layout.xld_dialog_loading);
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void dismissDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void showToast(final String text) {
        // TextUtils.isEmpty is also true for null, so null and empty text show nothing.
        if (TextUtils.isEmpty(text)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True once onDestroy has run.
     */
    public boolean isDestroy() {
        return destroyed;
    }

    protected <T extends View> T bind(int id) {
        return findViewById(id);
    }

    /**
     * Finishes every live activity.
     */
    protected void closeAll() {
        // Loops over a copy, so entries that onDestroy removes from the stack cannot disturb the
        // iteration.
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
