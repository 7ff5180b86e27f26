/*
 * Shows a dialog-style screen that can appear over the lock screen, turns the display on and keeps
 * it on. It offers two actions: closing the screen, or opening MainActivity with the keyguard
 * disabled. A keyguard lock taken by the second action is released again in onDestroy.
 */
package com.brilalio.payxsj.ui;

import android.app.KeyguardManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilalio.payxsj.R;
import com.dralalia.xldutils.activitys.DialogActivity;
import com.dralalia.xldutils.utils.ActivityUtil;

public class NewOrder4LockedActivity extends DialogActivity{

    @BindView(R.id.tv_closeOrderView)
    TextView tv_closeOrderView;
    /**
     * Null until tv_order_status is tapped, so onDestroy re-enables the keyguard only if this
     * screen disabled it.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_new_order4_locked;
    }

    @Override
    protected void initView() {
        // Outside taps are ignored, so the screen closes only through its own buttons.
        setCancelOnTouchOutside(false);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window flags are added before super.onCreate runs. They let the screen show over
        // the lock screen, dismiss a non-secure keyguard, turn the display on and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mKeyguardLock != null)
            mKeyguardLock.reenableKeyguard();
    }

    @OnClick({R.id.tv_order_status,R.id.tv_closeOrderView})
    void onViewClick(View view){
        switch (view.getId()){
            case R.id.tv_closeOrderView:
                    // Closing leaves the keyguard as it is; it was changed only if tv_order_status
                    // was tapped first.
                    finish();
                break;
            case R.id.tv_order_status:
                    // The keyguard is disabled before MainActivity is started, so that screen
                    // opens without the lock screen in front; onDestroy enables it again.
                    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                    mKeyguardLock = keyguardManager.newKeyguardLock("");
                    mKeyguardLock.disableKeyguard();
                    ActivityUtil.create(this).go(MainActivity.class).start();
                break;

        }
    }
}
