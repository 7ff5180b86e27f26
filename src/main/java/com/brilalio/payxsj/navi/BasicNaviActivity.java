/*
 * Drives a turn-by-turn navigation session on the AMap navigation SDK and speaks its events
 * through TTSController. onCreate starts speech and registers this activity as the AMapNavi
 * listener. onResume appends the current start and end points to the lists that onInitNaviSuccess
 * hands to calculateDriveRoute. A successful route starts emulated navigation. A subclass must
 * assign mAMapNaviView before onResume, because every lifecycle method forwards to it. Most SDK
 * callbacks are empty; guidance text, arrival, reroutes and failures are spoken, and a cancel from
 * the view finishes the activity.
 */
package com.brilalio.payxsj.navi;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.brilalio.payxsj.xfyun.TTSController;

import java.util.ArrayList;
import java.util.List;

public class BasicNaviActivity extends Activity implements AMapNaviListener,AMapNaviViewListener{
	/**
	 * Protected so a subclass can replace the default before onResume copies it into mEndList. A
	 * value assigned after that copy is not seen by route calculation.
	 */
	protected NaviLatLng mEndLatlng;
	protected NaviLatLng mStartLatlng;
	/**
	 * Route inputs for calculateDriveRoute. This class only ever appends to them, in onResume.
	 */
	List<NaviLatLng> mStartList;
	List<NaviLatLng> mEndList;
	/**
	 * 途径点坐标集合
	 */
	List<NaviLatLng> mWayPointList;
	/**
	 * Application-wide AMapNavi singleton. This activity registers itself as its listener and
	 * stops and destroys it in onDestroy.
	 */
	AMapNavi mAMapNavi;
	/**
	 * ui界面元素
	 */
	AMapNaviView mAMapNaviView;
	/**
	 * 语音播报
	 */
	TTSController mTtsManager;
	/**
	 * 初始化
	 */
	public BasicNaviActivity() {
		super();
		// These defaults are used only when a subclass leaves the points untouched until onResume.
		mEndLatlng = new NaviLatLng(39.925846, 116.432765);
		mStartLatlng = new NaviLatLng(39.925041, 116.437901);
		mStartList = new ArrayList<NaviLatLng>();
		mEndList = new ArrayList<NaviLatLng>();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content view is set; NaviActivity calls setContentView after
		// super.onCreate, so this order holds.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Speech is set up before the navigation listener is added, so callbacks that call
		// playText find mTtsManager assigned.
		mTtsManager = TTSController.getInstance(getApplicationContext());
		mTtsManager.init();
		mTtsManager.startSpeaking();
		//获取单例
		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
		//导航监听
		mAMapNavi.addAMapNaviListener(this);
		//导航模拟速度
		mAMapNavi.setEmulatorNaviSpeed(150);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Throws if the subclass has not assigned mAMapNaviView by now.
		mAMapNaviView.onResume();
		// The copy happens here, after a subclass's onCreate has had the chance to overwrite
		// mStartLatlng and mEndLatlng.
		mStartList.add(mStartLatlng);
		mEndList.add(mEndLatlng);	

	}

	@Override
	protected void onPause() {
		super.onPause();
		mAMapNaviView.onPause();
		// 停止语音功能 
		mTtsManager.stopSpeaking();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown runs in a fixed order: the view, then navigation is stopped and destroyed, then
		// speech.
		mAMapNaviView.onDestroy();
		// 停止导航
		mAMapNavi.stopNavi();
		// 销毁导航
		mAMapNavi.destroy();
		// 销毁语音功能
		mTtsManager.destroy();
	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {

	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {

	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {

	}

	@Override
	public void hideCross() {

	}

	@Override
	public void hideLaneInfo() {

	}

	@Override
	public void notifyParallelRoad(int parallelRoadType) {

	}
	/**
	 * Arrival, route ready, route failure, end of emulation, traffic reroute and yaw reroute each
	 * play a fixed spoken prompt.
	 */
	@Override
	public void onArriveDestination() {
		mTtsManager.playText("到达目的地");

	}

	@Override
	public void onArriveDestination(NaviStaticInfo info) {

	}

	@Override
	public void onArrivedWayPoint(int wayPointIndex) {

	}

	/**
	 * 路径计算成功后开始模拟导航
	 */
	@Override
	public void onCalculateRouteSuccess() {
		// Emulator mode replays the route at the speed set in onCreate instead of following the
		// device position. NaviActivity overrides this method.
		mAMapNavi.startNavi(AMapNavi.EmulatorNaviMode);
		mTtsManager.playText("路径计算就绪");


	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
		// errorCode is ignored, so every failure gives the same prompt.
		mTtsManager.playText("路径计算失败，请检查网络或输入参数");

	}

	@Override
	public void onCalculateMultipleRoutesSuccess(int[] routeIds) {

	}

	@Override
	public void onEndEmulatorNavi() {
		mTtsManager.playText("导航结束");

	}

	@Override
	public void onGetNavigationText(int type, String text) {
		// Every guidance string from the SDK is spoken as is, whatever its type.
		mTtsManager.playText(text);
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {

	}

	@Override
	public void onInitNaviFailure() {
		// No route is requested after this, because route calculation starts only from
		// onInitNaviSuccess.
		Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onInitNaviSuccess() {
		// Uses the lists filled in onResume. The final 0 is passed through unchanged.
		mAMapNavi.calculateDriveRoute(mStartList, mEndList, mWayPointList,
				0);
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		mTtsManager.playText("前方路线拥堵，路线重新规划");
	}

	@Override
	public void onReCalculateRouteForYaw() {
		mTtsManager.playText("您已偏航");

	}

	@Override
	public void onStartNavi(int naviType) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void showCross(AMapNaviCross cross) {

	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

	}

	@Override
	public void updateAimlessModeCongestionInfo(
			AimLessModeCongestionInfo info) {

	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat stat) {

	}

	@Override
	@Deprecated
	public void onNaviInfoUpdated(AMapNaviInfo info) {

	}
	@Override
	public void onNaviCancel() {
		
		// Closing the activity leads to onDestroy, which stops and destroys navigation.
		finish();
		
	}

	@Override
	public boolean onNaviBackClick() {
		
		return false;
	}

	@Override
	public void onNaviMapMode(int mode) {
		
		
	}

	@Override
	public void onNaviTurnClick() {
		
		
	}

	@Override
	public void onNextRoadClick() {
		
		
	}

	@Override
	public void onScanViewButtonClick() {
		
		
	}

	@Override
	public void onLockMap(boolean locked) {
		
		
	}

	@Override
	public void onNaviViewLoaded() {
		
		Log.d("wlx", "导航页面加载成功");
		// Warns that setting a map-loaded listener on the view's map would replace the SDK's
		// internal route drawing.
		Log.d("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
	}

	@Override
	public void onNaviSetting() {
		
		
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo info) {
		
		
	}

}
