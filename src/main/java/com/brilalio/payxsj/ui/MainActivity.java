/*
 * Main driver screen: it loads the driver's home statistics, lets the driver go on or off duty,
 * and turns server pushes from an RxBus key into a queue of order offers. Offers are shown one at
 * a time, each with a 60-second countdown. AMap location fixes arrive every 5 seconds and are
 * uploaded only while the driver is on duty, is not in a trip, and has not been displaced by
 * another login. The flags state, isService, isTakeOrderState and isOtherLogin are shared by the
 * push, location, offer and click paths and gate what each one does. Grabbing an offer calls
 * robOrder and starts a screen for result with request code 0; that result clears isService so
 * offers flow again. signOut and onDestroy both unregister from the bus and stop the location
 * client.
 */
package com.brilalio.payxsj.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.adapter.ChooseRoleAdapter;
import com.brilalio.payxsj.application.MTApplication;
import com.brilalio.payxsj.bean.HomeInfo;
import com.brilalio.payxsj.bean.Order;
import com.brilalio.payxsj.bean.PushData;
import com.brilalio.payxsj.network.HttpManager;
import com.brilalio.payxsj.network.Method;
import com.brilalio.payxsj.network.netty.service.CoreService;
import com.brilalio.payxsj.ui.dialog.ChooseRoleDialog;
import com.brilalio.payxsj.ui.trip.TripStateActivity;
import com.brilalio.payxsj.ui.wallet.MineWalletActivity;
import com.brilalio.payxsj.utils.RxBus;
import com.brilalio.payxsj.xfyun.TTSController;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DensityUtil;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.PermissionManager;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.TimeUtils;
import com.dralalia.xldutils.utils.Utils;
import com.dralalia.xldutils.view.XTwoTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements AMapLocationListener so that the client built in initView delivers its fixes straight
 * to onLocationChanged.
 */
public class MainActivity extends TitleActivity implements AMapLocationListener {

    /**
     * ButterKnife binds the views from R.layout.activity_main. ll_normal_status and ll_new_order
     * swap visibility whenever an offer is shown or closed.
     */
    @BindView(R.id.ll_wallet)
    LinearLayout ll_wallet;
    @BindView(R.id.tv_car_pool)
    TextView tv_car_pool;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.xttv_orderTotalCount)
    XTwoTextView xttv_orderTotalCount;
    @BindView(R.id.xttv_score)
    XTwoTextView xttv_score;
    @BindView(R.id.xttv_orderCancelScale)
    XTwoTextView xttv_orderCancelScale;
    @BindView(R.id.bottom)
    RelativeLayout bottomView;
    @BindView(R.id.ll_normal_status)
    LinearLayout ll_normal_status;
    @BindView(R.id.ll_new_order)
    FrameLayout ll_new_order;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_orderTotalMoney)
    TextView tv_orderTotalMoney;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_work_status)
    TextView tv_work_status;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_red_pack)
    TextView tv_red_pack;
    @BindView(R.id.tv_num)
    TextView tv_num;
    /**
     * Created in initView and set to null by signOut and onDestroy; the null checks elsewhere
     * depend on that.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Read from preferences in initView and sent with every HttpManager call in this screen and
     * with the heartbeat.
     */
    private String userId;
    /**
     * Set only once READ_PHONE_STATE is granted, either directly in initView or later in the
     * request-code-12 permission callback.
     */
    private String uuid;
    private Gson mGson;
    private Observable<String> receiveObs;
    /**
     * The last successful fix, kept as 0 until the first fix arrives; robOrder and uploadLoc send
     * these values.
     */
    private double lng;
    private double lat;
    // 0 不在线 > 0 在线
    private int state;
    /**
     * Starts as an empty HomeInfo and is replaced by each successful driverHome reply;
     * showChooseRoleDialog reads its role list.
     */
    private HomeInfo homeInfo;
    private TTSController mTtsManager;
    /**
     * True while a trip is being handled, so new offers are dropped and location uploads stop; the
     * request-code-0 result sets it back to false.
     */
    private boolean isService = false;
    /**
     * True while the offer panel is visible. showNewOrder will not replace the current offer, and
     * the work-status button is ignored.
     */
    private boolean isTakeOrderState = false;
    /**
     * FIFO queue of offers. Only the head is displayed; closeNewOrderView removes it, and a
     * successful grab clears the whole queue.
     */
    private List<Order> orders = new ArrayList<>();
    /**
     * The offer currently on screen, which is always the head of orders when it was shown.
     */
    private Order order;
    /**
     * Set by a DRIVER_LOGIN push and never reset in this class. It stops heartbeat replies and
     * location uploads.
     */
    private boolean isOtherLogin = false;
    /**
     * Number of passes made by layoutListener; the listener removes itself once this reaches 5.
     */
    private int count = 0;
    /**
     * First read from preferences, then overwritten by the server's current role or by the
     * role-dialog choice. It is sent to startOrStopWork, uploadLoc and the trip screen.
     */
    private int role;
    // 让状态区域和新订单区域填满钱包与底栏之间的剩余高度，最多调整5次后移除监听
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int refreshHeight = mSwipeRefreshLayout.getMeasuredHeight();
            Utils.systemErr(refreshHeight);
            int walletBottom = ll_wallet.getBottom();
            int bottomViewHeight = bottomView.getMeasuredHeight();
            // Example: a refresh layout of 1600 px, a wallet ending at 400 px and a 200 px bottom
            // bar give 1000 px to the status area. The offer area gets 8 dp less than that.
            int minHeight = refreshHeight - walletBottom - bottomViewHeight;
            ll_normal_status.getLayoutParams().height = minHeight;
            ll_new_order.getLayoutParams().height = minHeight - DensityUtil.dip2px(mContext, 8f);
            // Removal happens when count is 5, after five earlier passes. This sixth pass still
            // applies its heights, so at most six passes take effect.
            if (count >= 5)
                mSwipeRefreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            // requestLayout causes another layout, which fires the listener again while it is
            // still registered. The heights therefore follow size changes until the listener is
            // removed.
            ll_normal_status.requestLayout();
            ll_new_order.requestLayout();
            count++;
        }
    };
    /**
     * Placeholders are the car-type name, the start address, and the end address with the distance
     * text appended to it.
     */
    String newOrderSpeechFormat = "您收到新的%s订单，从%s出发，去往%s";
    /**
     * Counts down 60 s with a tick every second. showNewOrder restarts it for each offer shown.
     * When it finishes, the offer is closed as if dismissed, which brings up the next queued
     * offer.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Stops a late tick from writing to views after the activity is gone.
            if (isDestroy())
                return;
            // Integer division shows whole seconds, for example 59400 ms left displays as "抢单"
            // followed by 59 on a new line.
            tv_order_status.setText(String.format("抢单\n%s", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            closeNewOrderView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this activity is shown, so an incoming offer is
        // visible without waking the device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("畅途约车司机");
        ((MTApplication) getApplication()).initUmeng();
        addRightButton(R.mipmap.home_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1: a RESULT_OK result sends the driver to sign-in and finishes this
                // screen.
                ActivityUtil.create(mContext).go(MoreActivity.class).startForResult(1);
            }
        });
        setLeftButtonTextLeft("", R.mipmap.home_user_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.create(mContext).go(DriverInfoActivity.class).start();
            }
        });
        MTApplication.servicePhone = SharedPreferencesUtils.getString("servicePhone");
        userId = SharedPreferencesUtils.getString("userId");
        role = SharedPreferencesUtils.getInt("userRole");
        mGson = new Gson();
        PermissionManager.request(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问本地存储", 15);
        // When this returns true, the UUID is read now; otherwise the request-code-12 callback
        // reads it once the permission is granted.
        if (PermissionManager.request(this, Manifest.permission.READ_PHONE_STATE, "获取拨打电话", 12)) {
            uuid = Utils.getUUID(this);
        }
        // Receives server pushes; signOut and onDestroy unregister this key.
        receiveObs = RxBus.get().register("com.brilalio.payxsj.action.receive", String.class);
        // Delivered on the main thread because onNewMessageComing changes views and the offer
        // queue.
        receiveObs.observeOn(AndroidSchedulers.mainThread())//指定主线程
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        onNewMessageComing(data);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        // A shared speech instance that announces duty changes, payments and offers; onDestroy
        // destroys it.
        mTtsManager = TTSController.getInstance(getApplicationContext());
        mTtsManager.init();
        mTtsManager.startSpeaking();
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(5000);
        locationClient.setLocationListener(this);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // Location starts here only if the permission is already held; otherwise the
        // request-code-10 callback starts it.
        if (PermissionManager.request(this, Manifest.permission.ACCESS_FINE_LOCATION, "获取您的位置信息", 10))
            locationClient.startLocation();
        // Registered before the first layout so that the area heights are set as soon as the views
        // are measured.
        mSwipeRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomeInfo();
            }
        });
        homeInfo = new HomeInfo();
        showDialog();
        getHomeInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0 && grantResults.length > 0) {
            SharedPreferencesUtils.save(permissions[0], false);
            if (requestCode == 10) {
                if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION))
                        DialogUtils.createNoticeDialog(this, "请注意", "本应用需要使用访问您的位置信息，否则无法正常使用！", false, "确定",
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                    else finish();
                } else locationClient.startLocation();
            } else if (requestCode == 12)
                if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    uuid = Utils.getUUID(this);
                }
        }
    }

    /**
     * A value of 1.0 forces full brightness while an offer shows. Negative values, such as the -1
     * used in closeNewOrderView, return control to the user's preferred brightness.
     */
    private void setWindowBrightness(float brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 0到1,调整亮度暗到全亮
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                isService = false;
            } else if (requestCode == 1) {
                ActivityUtil.create(this).go(SignInActivity.class).start();
                finish();
            }
        } else if (resultCode == 12 || resultCode == RESULT_CANCELED) {
            if (requestCode == 0) {
                isService = false;
            }
        } else if (resultCode == 11)
            signOut();
    }

    /**
     * Clears all preferences, then writes back isFirst=false and accept=true so those two survive
     * logout. It then stops CoreService, opens sign-in, releases the bus and location, and
     * finishes.
     */
    private void signOut() {
        SharedPreferencesUtils.clear();
        SharedPreferencesUtils.save("isFirst", false);
        SharedPreferencesUtils.save("accept", true);
        stopService(new Intent(this, CoreService.class));
        ActivityUtil.create(mContext).go(SignInActivity.class).start();
        if (receiveObs != null)
            RxBus.get().unregister("com.brilalio.payxsj.action.receive", receiveObs);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient = null;
        }
        finish();
    }

    /**
     * Parses each push and acts only when code is 0; a missing code defaults to -1 and is ignored.
     * The four offer methods behave the same: they drop the offer when off duty or in a trip,
     * otherwise they queue it and try to show it. Malformed JSON is logged and skipped.
     */
    private void onNewMessageComing(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String method = jsonObject.optString("method");
            int code = jsonObject.optInt("code", -1);
            if (code == 0) {
                if (TextUtils.equals(method, Method.t1001)) {
                    if (state == 0 || isService)
                        return;
                    PushData<Order> distributionOrder = mGson.fromJson(msg, new TypeToken<PushData<Order>>() {
                    }.getType());
                    orders.add(distributionOrder.getData());
                    showNewOrder();
                } else if (TextUtils.equals(method, Method.t1101)) {
                    if (state == 0 || isService)
                        return;
                    PushData<Order> distributionOrder = mGson.fromJson(msg, new TypeToken<PushData<Order>>() {
                    }.getType());
                    orders.add(distributionOrder.getData());
                    showNewOrder();
                } else if (TextUtils.equals(method, Method.t1201)) {
                    if (state == 0 || isService)
                        return;
                    PushData<Order> distributionOrder = mGson.fromJson(msg, new TypeToken<PushData<Order>>() {
                    }.getType());
                    orders.add(distributionOrder.getData());
                    showNewOrder();
                } else if (TextUtils.equals(method, Method.t1301)) {
                    if (state == 0 || isService)
                        return;
                    PushData<Order> distributionOrder = mGson.fromJson(msg, new TypeToken<PushData<Order>>() {
                    }.getType());
                    orders.add(distributionOrder.getData());
                    showNewOrder();
                } else if (TextUtils.equals(method, Method.ping)) {
                    if (!isOtherLogin)
                        sendHeartBeat();
                } else if (TextUtils.equals(method, Method.DRIVER_LOGIN)) {
                    // Marks this session as displaced, which stops heartbeats and uploads. It then
                    // halts location and the service and opens OtherLoginActivity with request
                    // code 1.
                    isOtherLogin = true;
                    if (locationClient != null)
                        if (locationClient.isStarted())
                            locationClient.stopLocation();
                    stopService(new Intent(mContext, CoreService.class));
                    ActivityUtil.create(this).go(OtherLoginActivity.class).startForResult(1);
                } else if (TextUtils.equals(method, Method.PUSH_USER_PAY)) {
                    mTtsManager.playText("用户已支付");
                    // Refreshes the home figures so the new payment shows up in the totals.
                    getHomeInfo();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Restarts CoreService on every resume when the application flag reports it is not
        // running.
        super.onResume();
        if (!MTApplication.isServiceRunning)
            startService(new Intent(this, CoreService.class));
    }

    /**
     * Reply to a server PING. It always sends role 1, not the driver's role field. It is posted on
     * the outgoing "com.brilalio.payxsj.action" key, not the receive key.
     */
    private void sendHeartBeat() {
        Map<String, Object> response = new HashMap<>();
        response.put("method", Method.ok);
        response.put("code", 0);
        response.put("msg", "SUCCESS");
        Map<String, Object> con = new HashMap<>();
        con.put("id", userId);
        con.put("role", 1);
        con.put("token", uuid);
        // con is nested as a JSONObject so that it serializes as an object inside the reply rather
        // than as a string.
        response.put("con", new JSONObject(con));
        JSONObject object = new JSONObject(response);
        RxBus.get().post("com.brilalio.payxsj.action", object.toString());
    }

    /**
     * Shows the head of the queue without removing it. It returns early when the queue is empty or
     * an offer is already displayed, which keeps it to one offer at a time.
     */
    private void showNewOrder() {
        if (orders.size() <= 0)
            return;
        if (isTakeOrderState)
            return;
        order = orders.get(0);
        if (order.getAppointmentTime() != 0) {
            tv_start_time.setVisibility(View.VISIBLE);
            // An appointment time of 0 means an immediate order, so the line is hidden.
            tv_start_time.setText(String.format(Locale.CHINA, "预约时间：%s", TimeUtils.getTimeYYYYMMDDHHmm(order.getAppointmentTime())));
        } else tv_start_time.setVisibility(View.GONE);
        if (order.getGratuity() != 0) {
            tv_red_pack.setVisibility(View.VISIBLE);
            // Example: a gratuity of 5 displays as 小费：5.00元.
            tv_red_pack.setText(String.format(Locale.CHINA, "小费：%.2f元", order.getGratuity()));
        } else tv_red_pack.setVisibility(View.GONE);
        tv_start_address.setText(order.getStartLoc());
        tv_end_address.setText(order.getEndLoc());
        tv_num.setText(order.getNum() + "人");
        // Example: a distance of 3.456 displays as 距您约3.46公里.
        String distance = String.format(Locale.CHINA, "距您约%.2f公里", order.getDistance());
        int carType = order.getCarType();
        String carTypeName;
        // Car type 3, 1 and 2 have their own names; any other value, including 0, is announced as
        // 快车.
        if (carType == 3)
            carTypeName = "代驾";
        else if (carType == 1)
            carTypeName = "出租车";
        else if (carType == 2)
            carTypeName = "专车";
        else carTypeName = "快车";
        // Example: car type 2 from A to B at 1.5 km is spoken as 您收到新的专车订单，从A出发，去往B距您约1.50公里.
        String announcement = String.format(newOrderSpeechFormat, carTypeName, order.getStartLoc(), order.getEndLoc() + distance);
        if (!TextUtils.isEmpty(announcement))
            mTtsManager.playText(announcement);
        tv_distance.setText(distance);
        // Set before the timer starts, so pushes arriving during the countdown only join the
        // queue.
        isTakeOrderState = true;
        tv_order_status.setSelected(true);
        ll_new_order.setVisibility(View.VISIBLE);
        ll_normal_status.setVisibility(View.GONE);
        timer.start();
        setWindowBrightness(1.0f);
    }

    /**
     * A locked account is signed out before any field is shown. Otherwise the server's current
     * role replaces the stored one, and state becomes 0 for off duty or 1 for any other driver
     * state.
     */
    private void getHomeInfo() {
        showDialog();
        HttpManager.driverHome(userId).subscribe(new ResultDataSubscriber<HomeInfo>(this) {
            @Override
            public void onSuccess(String msg, HomeInfo data) {
                if (data.getIsLock() == 1) {
                    showToast("你的账户已锁定！暂时无法使用服务！");
                    signOut();
                    return;
                }
                MTApplication.role = data.getCurrentRole();
                role = data.getCurrentRole();
                setTitle(String.format("%s司机", getRoleName(role)));
                mSwipeRefreshLayout.setRefreshing(false);
                Utils.systemErr(data);
                homeInfo = data;
                tv_time.setText(TimeUtils.getTimeAndWeek(data.getCurrentTime()));
                xttv_orderTotalCount.setBottomText(String.valueOf(data.getTotalCount()));
                xttv_score.setBottomText(data.getScore());
                xttv_orderCancelScale.setBottomText(data.getCancel());
                tv_orderTotalMoney.setText(String.format(Locale.CHINA, "¥%.2f", data.getSeeMoney()));
                tv_status.setText(String.format("抢单:%s", data.getSum()));
                int driverState = data.getState();
                if (driverState == 0) {
                    state = 0;
                    tv_order_status.setEnabled(false);
                    tv_order_status.setText("待接单");
                    tv_work_status.setText("上班");
                    tv_work_status.setSelected(false);
                    mTtsManager.playText("您下班休息中！");
                } else {
                    state = 1;
                    tv_order_status.setEnabled(true);
                    tv_order_status.setText("接单中");
                    tv_work_status.setText("下班");
                    tv_work_status.setSelected(true);
                    mTtsManager.playText("您正在上班中！");
                }
                // Driver states 2 and 3 also check for a running trip, but checkIsInService makes
                // a request only for type 0.
                if (driverState == 2)
                    checkIsInService(0);
                else if (driverState == 3)
                    checkIsInService(1);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Stops the pull-to-refresh spinner even on failure, so the driver can pull again.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Only type 0 fetches the current trip. A trip state of -1 means there is none. Otherwise a
     * dialog offers to reopen the trip with request code 0 and type 1. Errors are silent.
     */
    private void checkIsInService(int type) {
        if (type == 0)
            HttpManager.pullPageData(userId).subscribe(new ResultDataSubscriber<Order>(this) {
                @Override
                public void onSuccess(String msg, final Order object) {
                    // The running trip goes to its screen as is; order stays the offer on screen.
                    if (object.getState() == -1)
                        isService = false;
                    else
                        DialogUtils.createNoticeDialog(mContext, "请注意", "您有进行中的行程，是否进入？", false, "进入行程", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isService = true;
                                ActivityUtil.create(mContext).go(TripStateActivity.class).put("data", object).put("type", 1).put("role", role).startForResult(0);
                            }
                        }, null);
                }

                @Override
                protected boolean shouldShowErrorToast() {
                    return false;
                }
            });
    }

    /**
     * The role list comes from the latest homeInfo with its first entry preselected. On OK, a role
     * id above -1 starts work in that role. Any other id resets role to 0 and sends no request,
     * although the title has already changed.
     */
    private void showChooseRoleDialog() {
        ChooseRoleDialog dialog = new ChooseRoleDialog(this);
        ChooseRoleAdapter adapter = new ChooseRoleAdapter(getRoles(homeInfo.getRoleList()));
        dialog.setAdapter(adapter);
        dialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                role = adapter.getSelectRoleId();
                setTitle(String.format("%s司机", adapter.getSelectRoleName()));
                if (role > -1)
                    startOrStopWork(0);
                else role = 0;
            }
        });
        dialog.show();
    }

    /**
     * Changes the given list in place and returns that same list. Each entry gets its display name
     * and only index 0 is selected; an empty list selects nothing.
     */
    private List<HomeInfo.Role> getRoles(List<HomeInfo.Role> roleList) {
        for (int i = 0; i < roleList.size(); i++) {
            HomeInfo.Role role = roleList.get(i);
            role.setName(getRoleName(role.getRole()));
            if (i == 0)
                role.setSelected(true);
            else role.setSelected(false);
        }
        return roleList;
    }

    /**
     * Callers pass 0 to start work and 1 to stop. The views and state change only on success, so a
     * failed request leaves the current duty state shown.
     */
    private void startOrStopWork(int type) {
        showDialog();
        HttpManager.startOrStopWork(userId, type, role).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject object) {
                showToast(msg);
                if (type == 0) {
                    state = 1;
                    // The application-wide role is updated only when work starts.
                    MTApplication.role = role;
                    tv_order_status.setEnabled(true);
                    tv_order_status.setText("接单中");
                    tv_work_status.setText("下班");
                    tv_work_status.setSelected(true);
                    mTtsManager.playText("您正在上班中！");
                } else {
                    state = 0;
                    tv_order_status.setEnabled(false);
                    tv_order_status.setText("待接单");
                    tv_work_status.setText("上班");
                    tv_work_status.setSelected(false);
                    mTtsManager.playText("您下班休息中！");
                }
            }
        });
    }

    /**
     * Restores brightness and the status panel, then removes the shown offer from the queue,
     * matching it with contains and remove. isTakeOrderState must be false before the final
     * showNewOrder, or the next queued offer would not appear with its fresh 60 s.
     */
    private void closeNewOrderView() {
        setWindowBrightness(-1.0f);
        isTakeOrderState = false;
        tv_order_status.setSelected(false);
        ll_new_order.setVisibility(View.GONE);
        ll_normal_status.setVisibility(View.VISIBLE);
        timer.cancel();
        if (orders.size() > 0 && orders.contains(order))
            orders.remove(order);
        if (state == 0) {
            tv_order_status.setEnabled(false);
            tv_order_status.setText("待接单");
            tv_work_status.setText("上班");
            tv_work_status.setSelected(false);
        } else {
            tv_order_status.setEnabled(true);
            tv_order_status.setText("接单中");
            tv_work_status.setText("下班");
            tv_work_status.setSelected(true);
        }
        showNewOrder();
    }

    /**
     * Sends the grab with the current coordinates. On success the queue is emptied, so the closing
     * call's showNewOrder finds nothing left to show.
     */
    private void takeOrder() {
        showDialog();
        // The offer tapped: if the countdown ends before the reply, order already holds the next one.
        final Order grabbed = order;
        HttpManager.robOrder(userId, grabbed.getOrderNum(), lng, lat).subscribe(new ResultDataSubscriber<Order>(this) {
            @Override
            public void onSuccess(String msg, Order data) {
                showToast(msg);
                timer.cancel();
                isService = true;
                // Offers still queued are dropped, as new ones are during the trip.
                orders.clear();
                ActivityUtil util = ActivityUtil.create(mContext)
                        .put("role", role)
                        .put("data", grabbed.clone());
                // The trip screen is targeted except when role is 1 and the grabbed car type is 4.
                if (!(role == 1 && grabbed.getCarType() == 4))
                    util.go(TripStateActivity.class);
                util.startForResult(0);
                closeNewOrderView();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                // Error code 3 closes the offer and moves on to the next one. Other errors leave
                // the offer open so the driver can retry until the countdown ends.
                if (code == 3) {
                    timer.cancel();
                    closeNewOrderView();
                }
            }
        });
    }

    private void uploadLocation() {
        // The request is fire-and-forget: success is ignored and errors are silent, and the next
        // fix simply tries again.
        HttpManager.uploadLoc(userId, lat, lng, role).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject object) {
            }

            @Override
            protected boolean shouldShowErrorToast() {
                return false;
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A failed fix carries an error code and no position.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
            MTApplication.lat = lat;
            MTApplication.lng = lng;
            MTApplication.address = aMapLocation.getAddress();
            if (state == 1 && !isService && !isOtherLogin)
                uploadLocation();
        }
    }

    /**
     * When off duty, the role dialog starts work from its OK button. When on duty, a confirmation
     * dialog stops work.
     */
    private void changeWorkState() {
        if (state == 0)
            showChooseRoleDialog();
        else
            DialogUtils.createNoticeDialog(this, "请注意", "您确定要现在下班吗？", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startOrStopWork(1);
                }
            });
    }

    @OnClick({R.id.tv_order_status, R.id.tv_work_status, R.id.tv_order, R.id.tv_closeOrderView, R.id.ll_wallet})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_status:
                // Tapping the status button does nothing unless an offer is displayed.
                if (isTakeOrderState)
                    takeOrder();
                break;
            case R.id.tv_closeOrderView:
                timer.cancel();
                closeNewOrderView();
                break;
            case R.id.tv_work_status:
                // Duty cannot change while an offer is open.
                if (isTakeOrderState)
                    return;
                changeWorkState();
                break;
            case R.id.tv_order:
                ActivityUtil.create(this).go(OrderListActivity.class).start();
                break;
            case R.id.ll_wallet:
                ActivityUtil.create(mContext).go(MineWalletActivity.class).start();
                break;
        }
    }

    @Override
    protected int setContentId() {
        // The layout that holds every view bound above.
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from calling closeNewOrderView after destruction. The bus
        // key is released, speech is destroyed, and location is stopped.
        super.onDestroy();
        if (timer != null)
            timer.cancel();
        if (receiveObs != null)
            RxBus.get().unregister("com.brilalio.payxsj.action.receive", receiveObs);
        if (mTtsManager != null)
            mTtsManager.destroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
    }

    /**
     * Time of the last back press that showed the toast; 0 means the next press only shows the
     * toast again.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the toast. A press at t+1500 ms sends the task to the
        // background without finishing it, so pushes still arrive. A press at t+2500 ms shows the
        // toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次回到桌面");
            exitTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
            exitTime = 0;
        }
    }

    /**
     * Role ids 0 to 3 map to names, and any other id gives an empty string, so the title reads
     * just 司机. This differs from the car-type naming, where 0 falls to the default.
     */
    private String getRoleName(int role) {
        String roleStr = "";
        switch (role) {
            case 0:
                roleStr = "快车";
                break;
            case 1:
                roleStr = "出租车";
                break;
            case 2:
                roleStr = "专车";
                break;
            case 3:
                roleStr = "代驾";
                break;
        }
        return roleStr;
    }
}
