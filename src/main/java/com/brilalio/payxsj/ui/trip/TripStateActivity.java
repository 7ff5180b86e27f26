/*
 * Runs one order on the driver's screen, from heading to the pickup through waiting, the trip and
 * settlement. It keys everything on a status of 1 to 4, and location fixes, route results and
 * button presses all branch on it. A location client reports a fix about every five seconds; each
 * fix moves one driver marker and, by status, uploads the position, requests a route and asks the
 * server for the running fare. The action button confirms with a dialog and calls the server; only
 * on success does it advance status and call changeState. Settlement screens start for result with
 * request code 0, and pushes arrive through an RxBus channel.
 */
package com.brilalio.payxsj.ui.trip;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.application.MTApplication;
import com.brilalio.payxsj.bean.Order;
import com.brilalio.payxsj.bean.OrderExpense;
import com.brilalio.payxsj.navi.utils.NavUtils;
import com.brilalio.payxsj.network.HttpManager;
import com.brilalio.payxsj.network.Method;
import com.brilalio.payxsj.ui.view.overlay.DrivingRouteOverlay;
import com.brilalio.payxsj.utils.RxBus;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DensityUtil;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.JsonUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.TimeUtils;
import com.dralalia.xldutils.utils.Utils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 接客中
 * 去接客
 */
public class TripStateActivity extends TitleActivity implements RouteSearch.OnRouteSearchListener, AMapLocationListener, SlidingUpPanelLayout.PanelSlideListener {
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout sliding_layout;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.headImage)
    SimpleDraweeView headImage;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_driving_price)
    TextView tv_driving_price;
    @BindView(R.id.tv_driving_distance)
    TextView tv_driving_distance;
    @BindView(R.id.tv_action)
    TextView tv_action;
    @BindView(R.id.tv_request_location)
    ImageView tv_request_location;
    @BindView(R.id.tv_guide)
    ImageView tv_guide;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.ll_driving_state)
    LinearLayout ll_driving_state;

    //1:去接客
    private int status = 1;

    /**
     * Saved state from onCreate, held so initView can hand it to mapView.onCreate.
     */
    private Bundle bundle;
    /**
     * Order read from the "data" intent extra; addresses, coordinates, order number and car type
     * all come from it, and initView stops before changeState when it is null.
     */
    private Order order;
    private AMap aMap;
    /**
     * The single driver marker; it is set to null whenever the map is cleared, so the next update
     * adds a new marker instead of changing one that is no longer on the map.
     */
    private Marker driverMarker;
    private RouteSearch routeSearch;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Last accepted position: the first fix always, later fixes only when both coordinates pass
     * the decimal check in onLocationChanged; route searches, the marker drawn on a status change
     * and navigation start from it.
     */
    private LatLng newLatLng;

    /**
     * Right title button that cancels the order; changeState hides it at status 2 and 3.
     */
    private TextView titleRightView;

    /**
     * Route drawn from the latest successful drive search; clearAllMarker removes it.
     */
    private DrivingRouteOverlay drivingRouteOverlay;

    //进入类型：1继续接单情况
    private int type = 0;

    //筹单的车主id
    private String userId;

    //车主的角色类型
    private int role;

    //等候起始时间戳
    private long startWaitTime = 0;
    //订单的金额
    private double orderMoney;
    //行驶时间戳
    private long drivingTime = 0L;
    //计费类型
    private int typeId = -1;

    /**
     * savedInstanceState is kept in bundle for the map view set up in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = savedInstanceState;
    }

    @Override
    protected int setContentId() {
        return R.layout.activity_trip_state;
    }

    /**
     * Sets up the panel, map, location client, route search and push subscription, then picks the
     * starting status and fills the address and avatar views from the order. The location client
     * and the subscription are started before the order null check, and onDestroy releases them on
     * every path.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle("去接客户");
        // The cancel button only opens a confirmation; cancelOrder runs from the dialog's confirm
        // action.
        addRightButton("取消订单", v -> DialogUtils.createNoticeDialog(mContext, "提示", "你确定要取消该订单吗？", "确定", (dialog, which) -> {
            cancelOrder();
        }));
        titleRightView = getRightButton(0);
        titleRightView.setTextColor(ContextCompat.getColor(this, R.color.green42));
        sliding_layout.setClipPanel(false);
        sliding_layout.setOverlayed(true);
        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        sliding_layout.addPanelSlideListener(this);
        // Offset 1 matches the panel starting EXPANDED, placing the guide button 170 dp from the
        // top.
        setGuideLayout(1);

        mapView.onCreate(bundle);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);

        //实例化定位client对象
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //高精度
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //每5秒定位一次
        locationOption.setInterval(5000);
        //设置定位监听
        locationClient.setLocationListener(this);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();

        // Drive route results come back to onDriveRouteSearched on this activity.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // Each string posted under this RxBus tag is JSON handed to onMessageComing on the main
        // thread; onDestroy unregisters the same tag and observable.
        receiveObs = RxBus.get().register("com.brilalio.payxsj.action.receive", String.class);
        receiveObs.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        // The driver's own id from preferences, sent with location uploads, fare requests and end
        // billing. Role 1 selects the taxi layout and settlement; role 3 skips settlement.
        userId = SharedPreferencesUtils.getString("userId");
        role = getIntent().getIntExtra("role", 0);
        type = getIntent().getIntExtra("type", 0);
        // Type 1 takes its starting status from the order's error state, so a resumed order opens
        // at whatever status that value holds; any other type starts at 1.
        if (type == 1) {
            order = getIntent().getParcelableExtra("data");
            if (order != null)
                status = order.getErrState();
        } else {
            order = getIntent().getParcelableExtra("data");
        }
        // This check runs after location updates have already been started above, so they are
        // stopped here before the error dialog.
        if (order == null) {
            locationClient.stopLocation();
            DialogUtils.createNoticeDialog(this, "抱歉", "获取订单信息出现异常！无法进行订单操作。", "确定", (dialog, which) -> finish());
            return;
        }
        // changeState lays the screen out once for the starting status; at status 4 it opens a
        // settlement screen or finishes right away.
        changeState();
        tv_start_address.setText(order.getStartLoc());
        tv_end_address.setText(order.getEndLoc());
        tv_tips.setVisibility(View.VISIBLE);
        headImage.setImageURI(Uri.parse(order.getHeadUrl()));
    }

    private Observable<String> receiveObs;

    /**
     * Returning false keeps the title bar's left button off; together with the empty
     * onBackPressed, the screen closes through cancel, push, error or settlement paths.
     */
    @Override
    protected boolean showLeftButton() {
        return false;
    }


    /**
     * The map view needs the activity's lifecycle calls forwarded to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    /**
     * Every settlement launch uses request code 0. When settlement returns RESULT_OK, this screen
     * closes with RESULT_OK too. Any other result leaves status at 4, where the action button
     * reopens settlement.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Drops what initView registered: the map view, the panel listener, the RxBus registration and
     * its subscriber, the location client with its listener, and the route search listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (sliding_layout != null) {
            sliding_layout.removePanelSlideListener(this);
        }
        RxBus.get().unregister("com.brilalio.payxsj.action.receive", receiveObs);
        if (!subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient.unRegisterLocationListener(this);
            locationClient = null;
            locationOption = null;
        }
        if (null != routeSearch) {
            routeSearch.setRouteSearchListener(null);
            routeSearch = null;
        }
    }

    /**
     * Receives push strings from the bus; onCompleted and onError do nothing, so an error in the
     * stream ends delivery with no sign on screen.
     */
    private Subscriber<String> subscriber = new Subscriber<String>() {
        @Override
        public void onNext(String s) {
            onMessageComing(s);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }
    };


    //接到消息
    private void onMessageComing(String s) {
        // Parses a push as JSON. Only a message whose method equals Method.PUSH_CANCEL_ORDER with
        // code 0 acts; it closes the screen with result 12, the same code cancelOrder returns, so
        // the caller sees both cancellations alike. A missing code reads as -1 and is ignored;
        // text that is not JSON is printed and dropped.
        try {
            JSONObject jsonObject = new JSONObject(s);
            String method = jsonObject.optString("method");
            int code = jsonObject.optInt("code", -1);
            //用户取消订单的消息推送
            if (TextUtils.equals(method, Method.PUSH_CANCEL_ORDER) && code == 0) {
                showToast("用户已取消订单！");
                setResult(12);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Shows the progress dialog and asks the server to cancel by order number. On success it
        // toasts the server's message and finishes with result 12; a failure is left to
        // ResultDataSubscriber and the screen stays open.
        showDialog();
        HttpManager.cancelOrder(order.getOrderNum()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject data) {
                showToast(msg);
                setResult(12);
                finish();
            }
        });
    }

    /**
     * 改变状态
     */
    private void changeState() {
        // Lays the screen out for status 1 heading to the pickup, 2 waiting there, 3 carrying the
        // passenger, or 4 settlement. It runs after each successful server step and from
        // onActionClick at status 4, so each branch sets its own title, button text and marker
        // rather than building on the previous status.
        if (status == 1) {
            // Centres on the position held in MTApplication at zoom 18, since this screen may have
            // no fix of its own yet.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MTApplication.lat, MTApplication.lng), 18));
            tv_tips.setText(String.format("去%s接%s", order.getStartLoc(), order.getNickName()));
        } else if (status == 2) {
            if (role == 1)
                tv_action.setText("开始服务");
            else
                tv_action.setText("开始计费");
            setTitle("等候客户");
            //从等待列表进入，不用重置开始等待时间
            if (type != 1) {
                startWaitTime = System.currentTimeMillis();
            }
            titleRightView.setVisibility(View.GONE);
            ll_driving_state.setVisibility(View.GONE);
            // With the driving-state panel hidden, the re-locate button sits 50 dp from the
            // bottom.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_request_location.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dip2px(this, 50);
            tv_request_location.setLayoutParams(layoutParams);
            tv_tips.setText(String.format("您已到达乘客预约地点等待%s上车", order.getNickName()));
            clearAllMarker();
            // newLatLng may still be null here; updateDriverWaitTime then returns, and the wait
            // marker appears with the next fix. That fix also sets startWaitTime for a resumed
            // order.
            updateDriverWaitTime(newLatLng);
        } else if (status == 3) {
            if (role == 1)
                tv_action.setText("结束服务");
            else
                tv_action.setText("结束计费");
            // Role 1 gets no fare panel, so the locate button stays at 50 dp. Other roles show
            // distance and price, so the button moves up to 120 dp above the panel.
            if (role == 1) {
                ll_driving_state.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_request_location.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dip2px(this, 50);
                tv_request_location.setLayoutParams(layoutParams);
            } else {
                ll_driving_state.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_request_location.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dip2px(this, 120);
                tv_request_location.setLayoutParams(layoutParams);
            }
            setTitle("服务中");
            tv_tips.setText(String.format("正在送%s去往%s", order.getNickName(), order.getEndLoc()));
            titleRightView.setVisibility(View.GONE);
            clearAllMarker();
            //从待处理订单进入
            if (type == 1) {
                // A resumed order starts from its stored distance and the current orderMoney;
                // otherwise zeros are shown. The first calDrivingCost reply overwrites both.
                updateDrivingStatus(order.getDistance(), orderMoney);
            } else {
                updateDrivingStatus(0, 0);
            }
            updateDriverDrivingTime(newLatLng);
        } else if (status == 4) {
            //车主结算信息
            OrderExpense total = order.getOrderExpense();
            Utils.systemErr(total);
            // Role or car type 3 needs no settlement screen and closes with RESULT_OK. Role or car
            // type 1 goes to taxi settlement with the whole order; any other goes to general
            // settlement with the order's expense. The role 3 / car type 3 test runs first, so
            // role 3 with car type 1 still closes.
            if (role == 3 || order.getCarType() == 3) {
                setResult(RESULT_OK);
                finish();
            } else if (role == 1 || order.getCarType() == 1) {
                ActivityUtil.create(mContext).go(TaxiSettlementActivity.class).put("orderNum", order.getOrderNum()).put("order", order).startForResult(0);
            } else {
                ActivityUtil.create(mContext).go(SettlementOrderActivity.class).put("orderNum", order.getOrderNum()).put("total", total).startForResult(0);
            }
        }
    }

    //清除所有覆盖物
    private void clearAllMarker() {
        // aMap.clear removes every marker and line, so driverMarker is nulled to force a new
        // marker on the next update; the route overlay is also told to remove its own items.
        aMap.clear();
        driverMarker = null;
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.removeFromMap();
        }
    }

    //计算距离（公里）
    private double calculatedDistance(LatLng latLng1, LatLng latLng2) {
        // Straight-line distance, not road distance: 1534 m gives 1.534, which the marker text
        // prints as "1.53".
        float meters = AMapUtils.calculateLineDistance(latLng1, latLng2);
        return meters / 1000.0F;
    }

    /**
     * 设置司机位置
     * 赶往接客地点
     */
    private void setDriverLocation(LatLng latLng) {
        // While heading to the pickup, shows the driver at latLng with the straight-line distance
        // left to the pickup; a null fix is ignored. The first call adds the marker and returns.
        // Later calls recycle the old icon bitmap and swap in one built from a freshly inflated
        // view.
        if (latLng == null) {
            return;
        }
        //去接客
        if (driverMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            View view = View.inflate(this, R.layout.view_location_layout, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(String.format(Locale.CHINA, "距您约%.2f公里", calculatedDistance(latLng, order.getStartLatLng())));
            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            markerOptions.position(latLng);
            driverMarker = aMap.addMarker(markerOptions);
            return;
        }
        driverMarker.getIcons().get(0).recycle();
        View view = View.inflate(this, R.layout.view_location_layout, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(String.format(Locale.CHINA, "距您约%.2f公里", calculatedDistance(latLng, order.getStartLatLng())));
        driverMarker.setIcon(BitmapDescriptorFactory.fromView(view));
        driverMarker.setPosition(latLng);
    }

    /**
     * 等候乘客
     */
    private void updateDriverWaitTime(LatLng latLng) {
        // While waiting, shows the time from startWaitTime to now, formatted by
        // TimeUtils.getTimeIntervalMMSS. A start time of 0, as on a resumed order, is set to now
        // on the first call, so counting begins at the first fix shown.
        if (latLng == null) {
            return;
        }
        if (startWaitTime <= 0) {
            startWaitTime = System.currentTimeMillis();
        }
        if (driverMarker == null) {
            // Creating the marker clears the map first, dropping any pickup route left from status
            // 1. It then centres on the driver at zoom 18.
            aMap.clear();
            MarkerOptions markerOptions = new MarkerOptions();
            View view = View.inflate(this, R.layout.view_location_layout, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(String.format("您已等待%s", TimeUtils.getTimeIntervalMMSS(startWaitTime, System.currentTimeMillis())));
            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            markerOptions.position(latLng);
            driverMarker = aMap.addMarker(markerOptions);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        } else {
            driverMarker.getIcons().get(0).recycle();
            View view = View.inflate(this, R.layout.view_location_layout, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(String.format("您已等待%s", TimeUtils.getTimeIntervalMMSS(startWaitTime, System.currentTimeMillis())));
            driverMarker.setIcon(BitmapDescriptorFactory.fromView(view));
            driverMarker.setPosition(latLng);
        }

    }


    /**
     * 正在行驶：送乘客抵达目的地
     */
    private void updateDriverDrivingTime(LatLng latLng) {
        // During the trip, roles other than 1 see the driving time last returned by
        // calDrivingCost; role 1 sees a fixed in-service text. drivingTime is only assigned by
        // fare replies, so the time shown changes only when the server reports a new total.
        if (latLng == null) {
            return;
        }
        if (driverMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            View view = View.inflate(this, R.layout.view_location_layout, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            if (role != 1) {
                tv_content.setText(String.format("您已行驶%s", TimeUtils.getTimeIntervalMMSS(drivingTime)));
            } else {
                tv_content.setText("正在服务中...");
            }
            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            markerOptions.position(latLng);
            driverMarker = aMap.addMarker(markerOptions);
            return;
        }
        driverMarker.getIcons().get(0).recycle();
        View view = View.inflate(this, R.layout.view_location_layout, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        if (role != 1) {
            tv_content.setText(String.format("您已行驶%s", TimeUtils.getTimeIntervalMMSS(drivingTime)));
        } else {
            tv_content.setText("正在服务中...");
        }
        driverMarker.setIcon(BitmapDescriptorFactory.fromView(view));
        driverMarker.setPosition(latLng);

    }

    /**
     * 更新行驶信息
     */
    private void updateDrivingStatus(double distance, double money) {
        // Writes distance and fare into the panel. The span from index 3 to length−2 covers just
        // the number: 3.456 km gives "行驶:3.46公里", length 9, span 3 to 7, which is "3.46". In the
        // price text, the span is only the final "元".
        String text = String.format(Locale.CHINA, "行驶:%.2f公里", distance);
        tv_driving_distance.setText(StringUtils.getSpannableString(this, text, 3, text.length() - 2, R.color.orange, 20));
        text = String.format(Locale.CHINA, "%.2f元", money);
        tv_driving_price.setText(StringUtils.getSpannableString(this, text, text.length() - 1, text.length(), R.color.textColor66, 14));
    }

    /**
     * True while a drive search is outstanding. onLocationChanged calls routeSearch on every fix
     * in status 1 and 3, and this flag drops those calls until onDriveRouteSearched clears it.
     */
    private boolean isRouteSearch = false;

    //行程规划
    private void routeSearch(LatLonPoint startPoint, LatLonPoint endPoint) {
        if (isRouteSearch) {
            return;
        }
        isRouteSearch = true;
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Mode 0 with no pass points, avoid areas or avoid road.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        //发送行车路线规划请求
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 持续计费（高频）
     */
    private void calDrivingCost(double curLat, double curLng) {
        // Asks the server for the running fare from the current position to the order's
        // destination. The request carries the passenger id, this driver's id, the role and the
        // typeId from startForYou (-1 if none). It runs on every status-3 fix without waiting for
        // earlier replies. Each reply overwrites orderMoney and drivingTime, reading missing
        // fields as 0.
        HttpManager.frequentCompute(order.getUserId(), userId, curLat, curLng, order.getEndLat(), order.getEndLon(), order.getOrderNum(), role, typeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject data) {
                JsonUtils jsonUtils = new JsonUtils(data);
                orderMoney = jsonUtils.optDouble("totalMoney", 0);
                double totalKm = jsonUtils.optDouble("totalKm", 0);
                drivingTime = jsonUtils.optLong("totalTime", 0L);
                updateDrivingStatus(totalKm, orderMoney);
                updateDriverDrivingTime(newLatLng);
            }
        });
    }


    /**
     * 上传位置
     */
    private void uploadLocation(LatLng latLng) {
        // Reports the raw fix in status 1 and 3; error toasts are turned off so a failed upload on
        // the five-second cycle stays silent, and the reply is ignored.
        HttpManager.uploadLoc(userId, latLng.latitude, latLng.longitude, role).subscribe(new ResultDataSubscriber<JsonObject>(this) {

            @Override
            protected boolean shouldShowErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(String msg, JsonObject data) {

            }
        });

    }

    /**
     * Code 1000 is the success code checked here. The flag is reset first so a failed search still
     * allows the next one. On success the first path replaces everything on the map, so the driver
     * marker is redrawn for whatever status holds when the reply arrives. An empty path list
     * leaves the map unchanged.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
        isRouteSearch = false;
        if (code == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    clearAllMarker();
                    DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);
                    drivingRouteOverlay = new DrivingRouteOverlay(this,
                            aMap, drivePath, driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos());
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    if (status == 1)
                        setDriverLocation(newLatLng);
                    else if (status == 2) {
                        updateDriverWaitTime(newLatLng);
                    } else if (status == 3) {
                        updateDriverDrivingTime(newLatLng);
                    }
                } else if (driveRouteResult.getPaths() == null) {
                    Utils.systemErr("路径规划失败！");
                }
            } else {
                Utils.systemErr("路径规划失败！");
            }
        } else {
            Utils.systemErr("路径规划失败！");
        }
    }

    /**
     * Advances the order after a confirmation dialog: at 1 it reports arrival, at 2 it starts
     * service, at 3 it ends billing. Ending uses the taxi call for role or car type 1 and the
     * general call otherwise. The dialog wording tests role 3, while changeState's button labels
     * test role 1. Status changes only in success callbacks, so after a failed call the driver can
     * press again.
     */
    @OnClick(R.id.tv_action)
    void onActionClick() {
        if (status == 1) {
            //去接客
            DialogUtils.createNoticeDialog(this, "提示", "你确定已经到达客户约定地点吗？", "确定", (dialog, which) -> {
                showDialog();
                arriveAddress();
            });
        } else if (status == 2) {
            //客户准备好，开始服务、开始计费
            DialogUtils.createNoticeDialog(this, "提示", role == 3 ? "你确定客户已准备好，开始服务吗？" : "你确定客户已准备好，开始计费吗？", "确定", (dialog, which) -> {
                showDialog();
                startForYou();
            });
        } else if (status == 3) {
            //服务完成，结束服务、结束计费
            DialogUtils.createNoticeDialog(this, "提示", role == 3 ? "你确定已服务完成，结束服务吗？" : "你确定已送达乘客，结束计费吗？", "确定", (dialog, which) -> {
                showDialog();
                if (role == 1 || order.getCarType() == 1)
                    taxiEndBilling();
                else
                    endBilling();
            });
        } else if (status == 4) {
            // Settling: a driver who backed out of the settlement screen opens it again.
            changeState();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int code) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int code) {

    }

    /**
     * The panel's slide offset drives the guide button's position.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        setGuideLayout(slideOffset);
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

    }

    /**
     * Top margin in dp is 20 + offset × 150: collapsed 0 gives 20, halfway 0.5 gives 95, expanded
     * 1 gives 170.
     */
    private void setGuideLayout(float slideOffset) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_guide.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dip2px(this, 20 + (slideOffset * 150));
        tv_guide.requestLayout();
    }

    /**
     * Handles each fix. newLatLng takes the first fix, then only fixes whose printed coordinates
     * carry enough decimals. Routes start from newLatLng, while the marker and uploads use the raw
     * fix. Status 2 only refreshes the wait marker; status 4 does nothing.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A failed fix carries an error code and no position.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {

            LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            String lngText = String.valueOf(latLng.longitude);
            String latText = String.valueOf(latLng.latitude);
            //newLatLng 不存在的时候直接赋值
            if (newLatLng == null) {
                newLatLng = latLng;
            }
            //定位是否准确，差不多只针对高精度定位
            if (lngText.contains(".") && latText.contains(".")) {
                // The value is the count of digits after the point plus two, so 6 needs at least
                // four decimals: "116.3971" has length 8 with the point at 3, giving 8 − 3 + 1 =
                // 6, which passes.
                int lngPrecision = lngText.length() - lngText.indexOf(".") + 1;
                int latPrecision = latText.length() - latText.indexOf(".") + 1;
                if (lngPrecision >= 6 && latPrecision >= 6) {
                    newLatLng = latLng;
                }
            }
            if (status == 1) {
                // In status 1 the route runs to the pickup; in status 3 it runs to the
                // destination.
                routeSearch(new LatLonPoint(newLatLng.latitude, newLatLng.longitude), new LatLonPoint(order.getStartLatLng().latitude, order.getStartLatLng().longitude));
                setDriverLocation(latLng);
                uploadLocation(latLng);
            } else if (status == 2) {
                updateDriverWaitTime(latLng);
            } else if (status == 3) {
                uploadLocation(latLng);
                //持续计费
                calDrivingCost(amapLocation.getLatitude(), amapLocation.getLongitude());
                routeSearch(new LatLonPoint(newLatLng.latitude, newLatLng.longitude), new LatLonPoint(order.getEndLatLng().latitude, order.getEndLatLng().longitude));
                updateDriverDrivingTime(latLng);
            }
        }
    }

    /**
     * 用户上车前(去接客)
     */
    private void arriveAddress() {
        // Tells the server the driver has reached the pickup. On success status becomes 2, the
        // guide button shows and changeState switches to the waiting layout. Error code 2 closes
        // with RESULT_CANCELED after the base handling; other errors keep status 1.
        HttpManager.arriveAddress(order.getOrderNum()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        showToast(msg);
                        //到达约定地点，等候乘客
                        status = 2;
                        tv_guide.setVisibility(View.VISIBLE);
                        changeState();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (code == 2) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }
                });
    }

    /**
     * 用户上车返回计费类型
     */
    private void startForYou() {
        // Starts the trip. On success status becomes 3, and typeId is read from the reply (-1 if
        // absent) before changeState switches to the trip layout. Every later calDrivingCost call
        // sends that typeId.
        HttpManager.startForYou(order.getOrderNum()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        showToast(msg);
                        //开始为乘客服务
                        status = 3;
                        JsonUtils jsonUtils = new JsonUtils(data);
                        typeId = jsonUtils.optInt("typeId", -1);
                        changeState();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (code == 2) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }
                });
    }

    /**
     * 结束计费
     */
    private void endBilling() {
        // Ends billing for other orders. It sends the order's planned destination rather than the
        // current fix, longitude first as the call's arguments are ordered. On success status is 4
        // and general settlement opens with the returned expense under request code 0.
        String orderNum = order.getOrderNum();
        LatLng latLng = order.getEndLatLng();
        HttpManager.endBilling(userId, orderNum, latLng.longitude, latLng.latitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<OrderExpense>(this) {
                    @Override
                    public void onSuccess(String msg, OrderExpense orderExpense) {
                        status = 4;
                        Utils.systemErr(orderExpense);
                        ActivityUtil.create(mContext).go(SettlementOrderActivity.class).put("orderNum", orderNum).put("total", orderExpense).startForResult(0);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (code == 2) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }
                });
    }

    /**
     * 散客结束计费
     */
    private void taxiEndBilling() {
        // Taxi variant: only the order number is sent. On success status is 4 and taxi settlement
        // opens with the order itself; error code 2 closes the screen as in the other calls.
        String orderNum = order.getOrderNum();
        HttpManager.taxiEndBilling(orderNum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        status = 4;
                        ActivityUtil.create(mContext).go(TaxiSettlementActivity.class).put("orderNum", orderNum).put("order", order).startForResult(0);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (code == 2) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }
                });

    }

    /**
     * Call dials the passenger's phone, and re-locate restarts the location client. Guide opens
     * navigation from newLatLng to the pickup in status 1 or to the destination in status 3. In
     * status 2 it only shows a notice.
     */
    @OnClick({R.id.tv_call_phone, R.id.tv_guide, R.id.tv_request_location, R.id.tv_call_emergency})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call_phone:
                //拨打电话
                Utils.callPhone(this, order.getuPhone());
                break;
            case R.id.tv_request_location:
                locationClient.startLocation();
                break;
            case R.id.tv_guide:
                LatLng latLng = null;
                if (status == 1) {
                    latLng = order.getStartLatLng();
                } else if (status == 2) {
                    showToast("您正在等待乘客上车，请在乘客上车后再执行导航操作！");
                    return;
                } else if (status == 3) {
                    latLng = order.getEndLatLng();
                }
                NavUtils.goNav(this, newLatLng, latLng);
                break;
            case R.id.tv_call_emergency:
                break;
        }
    }

    /**
     * Empty override that skips super, so the back key leaves this screen open.
     */
    @Override
    public void onBackPressed() {

    }

}
