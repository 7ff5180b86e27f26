/*
 * A splash screen that shows a server-chosen image and then routes to the right home screen.
 * onCreate fetches the start page, and success and failure both lead to next(). next() shows
 * RuleDialog until "accept" reads true, then asks for fine location. Once permission is settled,
 * either in next() or in onRequestPermissionsResult, a 3-second timer sends the user to the home
 * screen for their stored role, or to sign-in, and finishes this activity.
 */
package com.brilalio.payxsj.ui;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.HttpManager;
import com.brilalio.payxsj.ui.bus.BusMainActivity;
import com.brilalio.payxsj.ui.carpool.CarPoolMainActivity;
import com.brilalio.payxsj.ui.dialog.RuleDialog;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.network.utils.ResultSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.JsonUtils;
import com.dralalia.xldutils.utils.PermissionManager;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.image)
    SimpleDraweeView image;
    // The 3-second routing timer; onDestroy cancels it, so a splash that was left opens nothing.
    private Subscription timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);
        // The full-screen flag hides the status bar for the splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the image and routing calls happen.
        HttpManager.getStartPage()
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                       @Override
                       public void onSuccess(String msg, JsonObject jsonObject) {
                           JsonUtils data = new JsonUtils(jsonObject);
                           String url = data.optString("fileName");
                           // fileName is parsed as the image URI for the Fresco view.
                           image.setImageURI(Uri.parse(url));
                           next();
                       }

                       @Override
                       protected void onError(int code, String err) {
                           super.onError(code, err);
                           // A failed start-page request still continues, so a network error does
                           // not leave the user on the splash.
                           next();
                       }

                       @Override
                       protected boolean shouldShowErrorToast() {
                           // Errors here stay silent; the splash simply moves on.
                           return false;
                       }
                   });

    }

    private void next() {
        // Until "accept" reads true, each next() call ends at the rule dialog and schedules no
        // routing.
        if (SharedPreferencesUtils.getBoolean("accept")) {
            // When request returns false, nothing is scheduled here; routing then waits for
            // onRequestPermissionsResult, which gets request code 10.
            if (PermissionManager.request(this, Manifest.permission.ACCESS_FINE_LOCATION, "获取您的位置信息",
                    10)) {
                ResultSubscriber<Long> subscriber = new ResultSubscriber<Long>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // A stored login picks the home screen by userRole: 5 goes to
                        // CarPoolMainActivity, 4 to BusMainActivity, and anything else to
                        // MainActivity. Without a login the user goes to SignInActivity.
                        if (SharedPreferencesUtils.getBoolean("userIsLogin")) {
                            ActivityUtil util = ActivityUtil.create(mContext);
                            int role = SharedPreferencesUtils.getInt("userRole");
                            switch (role) {
                                case 5:
                                    util.go(CarPoolMainActivity.class);
                                    break;
                                case 4:
                                    util.go(BusMainActivity.class);
                                    break;
                                default:
                                    util.go(MainActivity.class);
                                    break;
                            }
                            util.start();
                        } else {
                            ActivityUtil.create(mContext).go(SignInActivity.class).start();
                        }
                        // finish removes the splash so Back from the new screen does not return
                        // here.
                        LauncherActivity.this.finish();
                    }
                };
                // The 3-second delay keeps the splash image visible before leaving; the
                // subscription is kept so onDestroy can cancel it.
                timer = Observable.timer(3, TimeUnit.SECONDS).subscribe(subscriber);
            }
        } else {
            // Accepting calls next() again. That call shows the dialog once more unless "accept"
            // is now stored as true. After a rotation the restored dialog is still shown; it
            // gets the callback instead of a second dialog.
            RuleDialog shown = (RuleDialog) getSupportFragmentManager().findFragmentByTag("rule");
            RuleDialog dialog = shown != null ? shown : new RuleDialog();
            dialog.setCallback(new RuleDialog.OnClickCallback() {
                @Override
                public void onOk() {
                    next();
                }
            });
            if (shown == null)
                dialog.show(getSupportFragmentManager(), "rule");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs the same routing as next() after 3 seconds; grantResults is not read, so routing
        // follows whether or not location was granted.
        ResultSubscriber subscriber = new ResultSubscriber<Long>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Long aLong) {
                super.onNext(aLong);
                if (SharedPreferencesUtils.getBoolean("userIsLogin")) {
                    ActivityUtil util = ActivityUtil.create(mContext);
                    int role = SharedPreferencesUtils.getInt("userRole");
                    switch (role) {
                        case 5:
                            util.go(CarPoolMainActivity.class);
                            break;
                        case 4:
                            util.go(BusMainActivity.class);
                            break;
                        default:
                            util.go(MainActivity.class);
                            break;
                    }
                    util.start();
                } else {
                    ActivityUtil.create(mContext).go(SignInActivity.class).start();
                }
                LauncherActivity.this.finish();
            }
        };
        timer = Observable.timer(3, TimeUnit.SECONDS).subscribe(subscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null when no routing was scheduled, such as while the rule dialog is open.
        if (timer != null)
            timer.unsubscribe();
    }
}
