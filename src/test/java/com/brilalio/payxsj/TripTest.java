/*
 * Runs a driver's trip screen, TripStateActivity, against the test server. grab() signs a driver
 * in, starts work and grabs a seeded order through HttpManager; openTrip() then opens the screen
 * with that order, as MainActivity does. Each tap of the action button, confirmed by act(), moves
 * the order on, and the tests read the state from server.orderState: 2 after arriving, 3 once the
 * meter starts, 4 when the trip ends, 5 after the fare is confirmed and 7 after a driver cancel.
 * Positions arrive only through fix(), which feeds AMapLocationClient and idles the looper, so
 * metering and map markers change only when a test feeds a location.
 */
package com.brilalio.payxsj;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.brilalio.payxsj.bean.Order;
import com.brilalio.payxsj.bean.OrderExpense;
import com.brilalio.payxsj.navi.NaviActivity;
import com.brilalio.payxsj.network.HttpManager;
import com.brilalio.payxsj.ui.MainActivity;
import com.brilalio.payxsj.ui.trip.SettlementOrderActivity;
import com.brilalio.payxsj.ui.trip.TaxiSettlementActivity;
import com.brilalio.payxsj.ui.trip.TripStateActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A trip: drive to the pickup, start the meter, live metering, end the trip, cancel, confirm the fare, taxi fare, navigation. */
public class TripTest extends MainScreen {

    // O2001 (express, 华强北 22.5431,114.0849 -> 深圳北站) and O2002 (taxi, 市民中心 -> 世界之窗) are open in the seed
    private Order grab(String driverId, int role, String orderNum) {
        signIn(driverId, role, "13800000000");
        // A one-element array holds the grabbed order, because the subscribe lambda cannot assign
        // a local variable.
        Order[] grabbed = new Order[1];
        HttpManager.startOrStopWork(driverId, 0, role).subscribe(r -> assertEquals(0, r.getResult_code()));
        // robOrder takes the longitude before the latitude; the driver stands at 22.5331,
        // 114.0849, which is 0.01° south of the O2001 pickup.
        HttpManager.robOrder(driverId, orderNum, 114.0849, 22.5331).subscribe(r -> grabbed[0] = r.getData());
        // idle() lets the subscriptions deliver before the order is checked; a null here means the
        // grab returned no data.
        idle();
        assertNotNull(grabbed[0]);
        return grabbed[0];
    }

    // as MainActivity.takeOrder opens it
    private TripStateActivity openTrip(Order order, int role) {
        return open(TripStateActivity.class, new Intent().putExtra("data", order).putExtra("role", role));
    }

    private TripStateActivity express() {
        return openTrip(grab("101", 0, "O2001"), 0);
    }

    private void fix(double lat, double lng) {
        // feed hands the location to every started location client at once on the main thread;
        // idle() then runs whatever the screen posts in response, such as uploads and redraws.
        AMapLocationClient.feed(new AMapLocation(lat, lng, "深圳"));
        idle();
    }

    // the action button with its confirm
    private void act(TripStateActivity trip) {
        click(trip, R.id.tv_action);
        // The action button asks before it acts, so each step needs its dialog answered by
        // confirm().
        confirm();
    }

    private static List<String> markerTexts(TripStateActivity trip) {
        List<String> texts = new ArrayList<>();
        // A marker with a title reports that title; a marker without one reports the tv_content
        // text of its first icon's view, which carries the distance and time labels.
        for (Marker marker : ((MapView) trip.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            if (marker.getTitle() != null) texts.add(marker.getTitle());
            else texts.add(((TextView) marker.getIcons().get(0).getView().findViewById(R.id.tv_content)).getText().toString());
        }
        return texts;
    }

    private static void finishedWith(Activity activity, int result) {
        assertTrue(activity.isFinishing());
        assertEquals(result, shadowOf(activity).getResultCode());
    }

    // express trip metered from the pickup to a fix 0.01° north of it, then ended
    private Intent endExpressTrip(TripStateActivity trip) {
        act(trip);
        act(trip);
        fix(22.5531, 114.0849);
        act(trip);
        // The three taps arrive, start the meter and end the trip; the last tap opens
        // SettlementOrderActivity, whose intent next() returns.
        return next(trip, SettlementOrderActivity.class);
    }

    @Test
    public void driveToPickupThenArrive() {
        TripStateActivity trip = express();
        assertEquals("去华强北接李先生", text(trip, R.id.tv_tips));
        // This position is 0.02° of latitude south of the pickup at 22.5431; with the earth's mean
        // radius that is about 2,224 m, shown as "距您约2.22公里".
        fix(22.5231, 114.0849);
        List<String> map = markerTexts(trip);
        assertTrue(map.toString(), map.contains("起点") && map.contains("终点") && map.contains("距您约2.22公里"));
        Order[] uploaded = new Order[1];
        HttpManager.pullPageData("101").subscribe(r -> uploaded[0] = r.getData());
        idle();
        // Reading the same 2.22 km back from the server shows that the screen uploaded the
        // distance for this position.
        assertEquals("the fix reached the replacement", 2.22, uploaded[0].getDistance(), 0.001);

        trip.onBackPressed();
        // Pressing back does not leave a trip in progress.
        assertFalse(trip.isFinishing());
        click(trip, R.id.tv_action);
        // confirm() returns the dialog's message, so the question itself is checked; the order is
        // at state 2 afterwards.
        assertEquals("你确定已经到达客户约定地点吗？", confirm());
        assertEquals(2, server.orderState("O2001"));
        assertEquals("等候客户", text(trip, R.id.xld_title_text));
        assertEquals("开始计费", text(trip, R.id.tv_action));
    }

    /** Entered from the home screen, which then leaves trip mode: the next offer shows. */
    @Test
    public void arriveAtCancelledOrderEndsTrip() {
        grab("101", 0, "O2001");
        MainActivity main = openMain("101", 0);
        confirm();
        Intent started = started(main);
        // The trip is opened with the very intent the home screen started, so the result it sets
        // goes back to that request.
        TripStateActivity trip = open(TripStateActivity.class, started);
        // The passenger cancels on the server before the driver taps arrive, so the tap finds the
        // order already cancelled.
        server.passengerCancel("O2001");
        act(trip);
        assertEquals("订单已取消", toast());
        finishedWith(trip, Activity.RESULT_CANCELED);

        // Handing the CANCELED result back to the home screen takes it out of trip mode; after
        // connecting and placing a new order, the offer card must show.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        connect("101");
        place();
        untilCardShows(main);
    }

    @Test
    public void startMeterAfterWaiting() {
        TripStateActivity trip = express();
        act(trip);
        // While the driver waits for the passenger, guidance is refused with a toast and no
        // activity starts.
        click(trip, R.id.tv_guide);
        assertEquals("您正在等待乘客上车，请在乘客上车后再执行导航操作！", toast());
        assertNull(started(trip));

        act(trip);
        assertEquals(3, server.orderState("O2001"));
        assertEquals("服务中", text(trip, R.id.xld_title_text));
        assertEquals("结束计费", text(trip, R.id.tv_action));
        // The driving panel with distance and fare becomes visible once the meter runs.
        assertEquals(View.VISIBLE, trip.findViewById(R.id.ll_driving_state).getVisibility());
    }

    @Test
    public void meterShowsServerTotalsOnEachFix() {
        TripStateActivity trip = express();
        act(trip);
        act(trip);
        fix(22.5531, 114.0849);
        // 0.01° of latitude north of the pickup is about 1,112 m, shown as 1.11 km.
        assertEquals("行驶:1.11公里", text(trip, R.id.tv_driving_distance));
        // start price 8 + platform fee 1 + a few seconds at 0.4 a minute
        assertTrue(text(trip, R.id.tv_driving_price), text(trip, R.id.tv_driving_price).matches("9\\.0\\d元"));
        fix(22.5631, 114.0849);
        assertEquals("行驶:2.22公里", text(trip, R.id.tv_driving_distance));
        // AMapLocation(12) is a failed location with error code 12 and no position; the metered
        // distance must not move.
        AMapLocationClient.feed(new AMapLocation(12));
        idle();
        assertEquals("a failed fix is not metered", "行驶:2.22公里", text(trip, R.id.tv_driving_distance));
        // the driver's marker shows the metered time
        server.meterEarlier("O2001", 125_000);
        fix(22.5631, 114.0849);
        // meterEarlier moves the meter's start back by 125,000 ms, which is 2 min 5 s, so the next
        // position shows "02:05" on the driver's marker.
        assertTrue(markerTexts(trip).toString(), markerTexts(trip).contains("您已行驶02:05"));
    }

    @Test
    public void endTripOpensSettlementWithExpense() {
        TripStateActivity trip = express();
        Intent settle = endExpressTrip(trip);
        // Ending the trip sets state 4 and passes the order number and the OrderExpense in the
        // extras "orderNum" and "total".
        assertEquals(4, server.orderState("O2001"));
        assertEquals("O2001", settle.getStringExtra("orderNum"));
        OrderExpense expense = (OrderExpense) settle.getSerializableExtra("total");
        // metered 1.11 km to the last fix, then on to the destination that endBilling sends
        assertEquals(9.59, expense.getMileage(), 0.001);

        SettlementOrderActivity settlement = open(SettlementOrderActivity.class, settle);
        // The total is the expense's orderMoney formatted with two decimals and the 元 sign.
        assertEquals(String.format("%.2f元", expense.getOrderMoney()), text(settlement, R.id.tv_total_money));
        assertEquals("9.59公里", text(settlement, R.id.tv_driving_distance));
        // The platform fee of 1.00 is the same one the meter added to the start price.
        assertEquals("平台费:1.00元", text(settlement, R.id.tv_serverMoney));
    }

    @Test
    public void confirmFareNeedsRemarkForExtraThenCloses() {
        TripStateActivity trip = express();
        SettlementOrderActivity settlement = open(SettlementOrderActivity.class, endExpressTrip(trip));
        settlement.onBackPressed();
        // Pressing back does not close the settlement screen either.
        assertFalse(settlement.isFinishing());
        ((EditText) settlement.findViewById(R.id.et_other_money)).setText("5");
        click(settlement, R.id.tv_action);
        // An extra charge without a remark is refused with a toast.
        assertEquals("请输入其他费用的说明！", toast());

        ((EditText) settlement.findViewById(R.id.et_remark)).setText("停车费");
        click(settlement, R.id.tv_action);
        confirm();
        finishedWith(settlement, Activity.RESULT_OK);
        // The confirmed fare sets state 5, and the settlement screen returns RESULT_OK.
        assertEquals(5, server.orderState("O2001"));

        // The trip receives that result for the request it started, then finishes with RESULT_OK
        // as well.
        shadowOf(trip).receiveResult(shadowOf(trip).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        finishedWith(trip, Activity.RESULT_OK);
    }

    @Test
    public void taxiTripEndsWithEnteredFare() {
        // Driver 102 with role 1 grabs the taxi order O2002 and opens the trip with the same role.
        TripStateActivity trip = openTrip(grab("102", 1, "O2002"), 1);
        act(trip);
        assertEquals("开始服务", text(trip, R.id.tv_action));
        act(trip);
        fix(22.5401, 114.0300);
        // A taxi trip has no meter, so the driving panel stays hidden even after a position
        // arrives.
        assertEquals(View.GONE, trip.findViewById(R.id.ll_driving_state).getVisibility());
        assertEquals("结束服务", text(trip, R.id.tv_action));
        act(trip);
        Intent settle = next(trip, TaxiSettlementActivity.class);
        // backed out of the fare screen: the action button opens it again
        shadowOf(trip).receiveResult(settle, Activity.RESULT_CANCELED, null);
        click(trip, R.id.tv_action);
        settle = next(trip, TaxiSettlementActivity.class);
        // next() finds the reopened fare screen, which carries the same order number.
        assertEquals("O2002", settle.getStringExtra("orderNum"));

        TaxiSettlementActivity taxi = open(TaxiSettlementActivity.class, settle);
        assertEquals("市民中心", text(taxi, R.id.tv_start_address));
        click(taxi, R.id.tv_action);
        // The fare is checked in order: an empty field is refused, then 0 is refused as under the
        // 0.01 minimum, and 25.5 is accepted, sets state 5 and closes the screen with RESULT_OK.
        assertEquals("金额不能为空！", toast());
        EditText money = taxi.findViewById(R.id.et_money);
        money.setText("0");
        click(taxi, R.id.tv_action);
        assertEquals("金额不能低于0.01", toast());
        money.setText("25.5");
        click(taxi, R.id.tv_action);
        finishedWith(taxi, Activity.RESULT_OK);
        assertEquals(5, server.orderState("O2002"));
    }

    @Test
    public void driverCancelsBeforePickup() {
        TripStateActivity trip = express();
        ((ViewGroup) trip.findViewById(R.id.xld_title_right)).getChildAt(0).performClick();
        assertEquals("你确定要取消该订单吗？", confirm());
        // A driver cancel finishes the trip with result code 12 and sets state 7.
        finishedWith(trip, 12);
        assertEquals(7, server.orderState("O2001"));
    }

    @Test
    public void passengerCancelPushEndsTrip() {
        TripStateActivity trip = express();
        // connect("101") opens the push link for the driver; the cancel reaches the screen as a
        // push, so until() waits for the screen to finish.
        connect("101");
        assertTrue(server.passengerCancel("O2001"));
        until(trip::isFinishing);
        assertEquals("用户已取消订单！", toast());
        // A pushed cancel ends with the same result code 12 as a driver cancel.
        finishedWith(trip, 12);
    }

    @Test
    public void guideOpensNaviWithoutAMapApp() {
        TripStateActivity trip = express();
        click(trip, R.id.tv_guide);
        // With no position yet there is no start point, so guidance is refused with a toast.
        assertEquals("无法确定导航路径", toast());

        // This is the grab position, 22.5331, 114.0849; the route runs from it to the pickup at
        // 22.5431, 114.0849, as the extras "start" and "end" show.
        fix(22.5331, 114.0849);
        click(trip, R.id.tv_guide);
        // Without the AMap app, the screen opens its own NaviActivity instead of handing the route
        // to that app.
        Intent navi = next(trip, NaviActivity.class);
        LatLng from = navi.getParcelableExtra("start"), to = navi.getParcelableExtra("end");
        assertEquals("22.5331,114.0849 22.5431,114.0849", from.latitude + "," + from.longitude + " " + to.latitude + "," + to.longitude);
        assertFalse(open(NaviActivity.class, navi).isFinishing());
    }
}
