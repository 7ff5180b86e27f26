/*
 * Robolectric tests of what the app does with pushes from the test server over its socket link:
 * order offers, grabbing, heartbeats, a second login with the same id, a passenger's payment, and
 * offers while the keyguard is locked. Most tests start with onDutyWithLink, which calls onDuty
 * for driver 101, opens the home screen and connects the link, and then call place() to push an
 * order. Results are read from the offer card's views, toasts, started intents, the shadow
 * text-to-speech and the server's order state. Pushes arrive asynchronously, so tests wait on them
 * with until.
 */
package com.brilalio.payxsj;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.brilalio.payxsj.bean.Order;
import com.brilalio.payxsj.navi.NaviActivity;
import com.brilalio.payxsj.network.netty.service.CoreService;
import com.brilalio.payxsj.ui.MainActivity;
import com.brilalio.payxsj.ui.NewOrder4LockedActivity;
import com.brilalio.payxsj.ui.OtherLoginActivity;
import com.brilalio.payxsj.ui.SignInActivity;
import com.brilalio.payxsj.ui.trip.TripStateActivity;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes over the socket: order offer, grab, heartbeat, logged in elsewhere, passenger paid, lock-screen offer. */
public class PushTest extends MainScreen {

    private MainActivity onDutyWithLink() {
        onDuty("101", 0);
        MainActivity main = openMain("101", 0);
        connect("101");
        return main;
    }

    @Test
    public void placedOrderShowsOnTheOfferCard() {
        MainActivity main = onDutyWithLink();
        place();
        // The offer comes over the socket, so the test waits for the card before reading its
        // fields.
        untilCardShows(main);
        assertEquals("华强北", text(main, R.id.tv_start_address));
        assertEquals("深圳北站", text(main, R.id.tv_end_address));
        assertEquals("距您约9.33公里", text(main, R.id.tv_distance));
        // The offer is also spoken, and only the start of the spoken text is checked.
        assertTrue(tts().getLastSpokenText().startsWith("您收到新的快车订单，从华强北出发，去往深圳北站"));
    }

    @Test
    public void grabOpensTheTripAndATakenOrderClosesTheCard() {
        MainActivity main = onDutyWithLink();
        String taken = place();
        untilCardShows(main);
        // Driver 103 grabs the same order through the API first, so 101's tap on the card gets
        // 订单已被抢 and the card is hidden.
        onDuty("103", 0);
        api("{\"api\":\"app/driver/rob/robOrder\",\"userId\":\"103\",\"orderNum\":\"" + taken + "\",\"lng\":114.08,\"lat\":22.54}");
        click(main, R.id.tv_order_status);
        assertEquals("订单已被抢", toast());
        assertEquals(View.GONE, main.findViewById(R.id.ll_new_order).getVisibility());

        // A second order is then grabbed by 101: the trip screen gets it as the "data" parcelable
        // and the server records state 1.
        String orderNum = place();
        untilCardShows(main);
        click(main, R.id.tv_order_status);
        assertEquals("抢单成功", toast());
        Intent trip = next(main, TripStateActivity.class);
        assertEquals(orderNum, ((Order) trip.getParcelableExtra("data")).getOrderNum());
        assertEquals(1, server.orderState(orderNum));
    }

    @Test
    public void heartbeatIsAnswered() {
        onDutyWithLink();
        // pingAll sends heartbeats, and the test passes once the server records a nonzero reply
        // time for 101.
        server.push().pingAll();
        until(() -> server.push().lastHeartbeat("101") > 0);
    }

    @Test
    public void secondLoginSendsTheFirstToOtherLogin() throws Exception {
        MainActivity main = onDutyWithLink();
        try (Socket other = new Socket("127.0.0.1", server.socketPort())) {
            OutputStream out = other.getOutputStream();
            // A second raw socket sends a newline-terminated DRIVER_LOGIN line for the same id
            // 101.
            out.write("{\"method\":\"DRIVER_LOGIN\",\"code\":0,\"msg\":\"\",\"con\":{\"id\":\"101\",\"role\":1,\"token\":\"t\"}}\n"
                    .getBytes(StandardCharsets.UTF_8));
            out.flush();
            // The socket is kept open until the home screen has started another activity.
            until(() -> shadowOf(main).peekNextStartedActivity() != null);
        }
        Intent otherLogin = next(main, OtherLoginActivity.class);

        OtherLoginActivity screen = open(OtherLoginActivity.class, otherLogin);
        click(screen, R.id.tv_action);
        next(screen, SignInActivity.class);
        // Leaving through the other-login screen clears userIsLogin but leaves accept set, and the
        // first home screen finishes.
        assertFalse(SharedPreferencesUtils.getBoolean("userIsLogin"));
        assertTrue(SharedPreferencesUtils.getBoolean("accept"));
        assertTrue(main.isFinishing());
    }

    /** Spoken also after a navigation screen, which shares the speech controller, has closed. */
    @Test
    public void passengerPaidReloadsAndSpeaks() {
        // No onDuty call is made here, and the order count starts at 1.
        MainActivity main = openMain("101", 0);
        connect("101");
        assertEquals("1", bottom(main, R.id.xttv_orderTotalCount));
        // A navigation screen is built and fully torn down before the payment push, to cover the
        // case the method comment names.
        Robolectric.buildActivity(NaviActivity.class, new Intent().putExtra("start", new LatLng(22.54, 114.08))
                .putExtra("end", new LatLng(22.61, 114.03))).setup().pause().stop().destroy();
        // The payment push makes the home screen reload, and the count becomes 2.
        server.passengerPay("O1002");
        until(() -> "2".equals(bottom(main, R.id.xttv_orderTotalCount)));
        // The speech init callback is fired with SUCCESS by hand before the spoken lines are
        // checked.
        tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(tts().getSpokenTextList().contains("用户已支付"));
    }

    @Test
    public void offerOnTheLockScreenOpensNewOrder4Locked() {
        onDuty("101", 0);
        signIn("101", 0, "13800000000");
        // get() on what connect returns gives the CoreService, whose keyguard is set locked
        // through its shadow before the offer is placed.
        CoreService service = connect("101").get();
        shadowOf((KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        place();
        // The offer screen is started through the application, so the application's shadow is
        // polled for it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent offer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewOrder4LockedActivity.class.getName(), offer.getComponent().getClassName());

        // opening the home from it lifts the keyguard until the dialog is gone
        ActivityController<NewOrder4LockedActivity> locked = Robolectric.buildActivity(NewOrder4LockedActivity.class, offer).setup();
        click(locked.get(), R.id.tv_order_status);
        next(locked.get(), MainActivity.class);
        // The shadow of a new keyguard lock is read while the offer activity lives and again after
        // it is destroyed.
        ShadowKeyguardManager.ShadowKeyguardLock keyguard = Shadow.extract(
                ((KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock(""));
        assertFalse(keyguard.isEnabled());
        locked.pause().stop().destroy();
        assertTrue(keyguard.isEnabled());
    }

    /** A home screen that was closed without signing out takes no more offers. */
    @Test
    public void closedHomeTakesNoOffers() {
        onDuty("101", 0);
        signIn("101", 0, "13800000000");
        // This first home screen is set up and destroyed while still signed in, and a second one
        // is then opened and connected.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        closed.pause().stop().destroy();
        MainActivity main = openMain("101", 0);
        connect("101");
        place();
        untilCardShows(main);
        // Only the open home screen shows the offer, and the destroyed one keeps its card hidden.
        assertEquals(View.GONE, closed.get().findViewById(R.id.ll_new_order).getVisibility());
    }

    /** A refresh that finds a trip running (state 2) leaves the offer on screen as the one to grab or close. */
    @Test
    public void refreshKeepsTheOfferOnScreen() throws ReflectiveOperationException {
        // This order is placed before the link exists and later grabbed by 101 through the API,
        // which gives the driver a running trip.
        String running = place();
        MainActivity main = onDutyWithLink();
        place();
        untilCardShows(main);
        api("{\"api\":\"app/driver/rob/robOrder\",\"userId\":\"101\",\"orderNum\":\"" + running + "\",\"lng\":114.08,\"lat\":22.54}");
        // SwipeRefreshLayout keeps its listener in the private mListener field, which is read by
        // reflection and called directly in place of a pull gesture.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(main.findViewById(R.id.mSwipeRefreshLayout))).onRefresh();
        idle();
        click(main, R.id.tv_order_status);
        // With a trip running, the grab is refused with a toast, and the close button then hides
        // the card.
        assertEquals("您有进行中的订单", toast());
        click(main, R.id.tv_closeOrderView);
        assertEquals(View.GONE, main.findViewById(R.id.ll_new_order).getVisibility());
    }
}
