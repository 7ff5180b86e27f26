/*
 * Runs navigation between two points passed in the launching intent as the "start" and "end"
 * extras, which is how NavUtils starts it. onCreate runs the base setup, inflates the layout,
 * replaces the default points and assigns the view, all before onResume copies the points into the
 * route lists.
 */
package com.brilalio.payxsj.navi;

import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.brilalio.payxsj.R;

public class NaviActivity extends BasicNaviActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navi);

		// Both extras are required. A missing one yields null, and reading its latitude then
		// throws.
		LatLng startPoint = getIntent().getParcelableExtra("start");
		LatLng endPoint = getIntent().getParcelableExtra("end");
		mStartLatlng = new NaviLatLng(startPoint.latitude, startPoint.longitude);
		mEndLatlng = new NaviLatLng(endPoint.latitude, endPoint.longitude);

		mAMapNaviView = findViewById(R.id.navi_view);
		/**
		 * 设置导航Listener
		 */
		mAMapNaviView.onCreate(savedInstanceState);
		// Routes view events to the base class handlers, such as onNaviCancel and
		// onNaviViewLoaded.
		mAMapNaviView.setAMapNaviViewListener(this);

	}

	// GPS就绪时，以当前位置为起点重新计算驾车路线
	private void noStartCalculate() {
		// Returns silently until GPS is ready. The overload called below takes no start list, so
		// the route begins at the current position.
		if (!mAMapNavi.isGpsReady()) {
			return;
		}
		mAMapNavi.calculateDriveRoute(mEndList,mWayPointList,
				0);

	}

	@Override
	public void onCalculateRouteSuccess() {
		// Replaces the base behaviour: no emulator constant and no spoken ready prompt.
		mAMapNavi.startNavi(1);
		
	}
	

	

}
