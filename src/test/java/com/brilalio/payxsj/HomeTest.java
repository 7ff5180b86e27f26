/*
 * Drives the driver home screen under Robolectric against the server replacement and checks both
 * the views and the driver record the replacement holds. MainScreen.openMain signs a driver in,
 * builds MainActivity and makes the speech engine ready; the tests then act through the JobTest
 * helpers, and api() sets up server state such as a robbed order before a screen opens. MainScreen
 * keeps every screen and push-service controller it creates and destroys them after each test,
 * then waits until drivers 101 and 102 are offline, so no link carries over into the next test.
 */
package com.brilalio.payxsj;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.brilalio.payxsj.bean.Order;
import com.brilalio.payxsj.network.netty.service.CoreService;
import com.brilalio.payxsj.ui.MainActivity;
import com.brilalio.payxsj.ui.SignInActivity;
import com.brilalio.payxsj.ui.trip.TripStateActivity;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: dashboard, on/off duty, position upload, resuming a running trip. */
public class HomeTest extends MainScreen {

    @Test
    public void dashboardShowsTheReplacementsFigures() {
        // Driver 101 starts off duty, so the figures come from the replacement's record for 101
        // and the speech engine, made ready inside openMain, announces the off-duty state.
        MainActivity main = openMain("101", 0);
        assertEquals("快车司机", main.getTitle().toString());
        assertEquals("1", bottom(main, R.id.xttv_orderTotalCount));
        assertEquals("4.8", bottom(main, R.id.xttv_score));
        assertEquals("0%", bottom(main, R.id.xttv_orderCancelScale));
        assertEquals("抢单:0", text(main, R.id.tv_status));
        assertEquals("上班", text(main, R.id.tv_work_status));
        assertEquals("您下班休息中！", tts().getLastSpokenText());
    }

    @Test
    public void lockedAccountSignsOut() {
        // For driver 107 the screen shows the lock toast, starts SignInActivity, clears the stored
        // sign-in flag and finishes, all checked below.
        MainActivity main = openMain("107", 0);
        assertEquals("你的账户已锁定！暂时无法使用服务！", toast());
        next(main, SignInActivity.class);
        assertFalse(SharedPreferencesUtils.getBoolean("userIsLogin"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void goOnDutyWithTheFirstRoleThenOff() {
        MainActivity main = openMain("101", 0);
        // Off duty, the click opens a role dialog rather than an alert; pressing action_sure
        // without picking a row sends the first role, which the replacement stores as currentRole
        // 0.
        click(main, R.id.tv_work_status);
        Dialog roles = ShadowDialog.getLatestDialog();
        roles.findViewById(R.id.action_sure).performClick();
        // The request ran at once on this thread; idle() hands its result to the screen through
        // the main looper before the views are read.
        idle();
        assertEquals("上班成功", toast());
        assertEquals("下班", text(main, R.id.tv_work_status));
        assertEquals("接单中", text(main, R.id.tv_order_status));
        assertEquals("您正在上班中！", tts().getLastSpokenText());
        assertTrue(server.driver("101").get("onDuty").getAsBoolean());
        assertEquals(0, server.driver("101").get("currentRole").getAsInt());

        // On duty, the click asks for confirmation in an alert; confirm() returns its message and
        // presses the positive button, which sends the off-duty request.
        click(main, R.id.tv_work_status);
        assertEquals("您确定要现在下班吗？", confirm());
        assertEquals("下班成功", toast());
        assertEquals("上班", text(main, R.id.tv_work_status));
        assertFalse(server.driver("101").get("onDuty").getAsBoolean());
    }

    @Test
    public void noRoleSelectedSendsNothing() {
        // the dashboard failed (unknown driver), so the role list is empty
        MainActivity main = openMain("999", 0);
        // Counting toasts first lets the check below prove that no request result, success or
        // error, was shown after the click.
        int toasts = ShadowToast.shownToastCount();
        click(main, R.id.tv_work_status);
        ShadowDialog.getLatestDialog().findViewById(R.id.action_sure).performClick();
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("上班", text(main, R.id.tv_work_status));
    }

    @Test
    public void positionIsUploadedWhileOnDuty() {
        // Driver 102 signs in with role 1 and is off duty, so this first fix must not reach the
        // replacement.
        MainActivity main = openMain("102", 1);
        AMapLocationClient.feed(new AMapLocation(22.55, 114.05, "福田"));
        idle();
        assertFalse("off duty: no upload", server.driver("102").has("lat"));

        click(main, R.id.tv_work_status);
        ShadowDialog.getLatestDialog().findViewById(R.id.action_sure).performClick();
        idle();
        AMapLocationClient.feed(new AMapLocation(22.56, 114.06, "福田"));
        idle();
        // This one-argument fix is the failed one; the stored position must stay at the last good
        // fix, 22.56 and 114.06, as checked below.
        AMapLocationClient.feed(new AMapLocation(12));
        idle();
        JsonObject driver = server.driver("102");
        assertEquals("a failed fix is not uploaded", 22.56, driver.get("lat").getAsDouble(), 1e-9);
        assertEquals(114.06, driver.get("lng").getAsDouble(), 1e-9);
    }

    @Test
    public void runningTripIsResumed() {
        // The running trip is built wholly through the replacement before the screen opens: 101
        // goes on duty with role 0, an order is placed and 101 robs it.
        onDuty("101", 0);
        String orderNum = place();
        api("{\"api\":\"app/driver/rob/robOrder\",\"userId\":\"101\",\"orderNum\":\"" + orderNum + "\",\"lng\":114.08,\"lat\":22.54}");
        MainActivity main = openMain("101", 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("进入行程", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("您有进行中的行程，是否进入？", confirm());
        // Entering the trip starts TripStateActivity with type 1 and the robbed order as
        // parcelable data.
        Intent trip = next(main, TripStateActivity.class);
        assertEquals(1, trip.getIntExtra("type", 0));
        assertEquals(orderNum, ((Order) trip.getParcelableExtra("data")).getOrderNum());
    }
}

/** Opens MainActivity for a driver and cleans up what it leaves behind (its screens and push links). */
abstract class MainScreen extends JobTest {

    /**
     * Every MainActivity opened by openMain, destroyed after the test so no screen outlives it.
     */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();
    private final List<ServiceController<CoreService>> services = new ArrayList<>();

    protected MainActivity openMain(String userId, int role) {
        // Granting these permissions up front lets the screen's permission checks pass during
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(userId, role, "13800000000");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(screen);
        // the speech engine reports ready (Robolectric leaves that to the test)
        tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Draining the looper after onInit lets the announcement and the request results queued so
        // far reach the screen and the speech shadow.
        idle();
        return screen.get();
    }

    protected ShadowTextToSpeech tts() {
        // The shadow of the most recently created speech engine; its last spoken text is what the
        // screen announced.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /** Starts the push link (CoreService) and waits until the replacement has the driver online. */
    protected ServiceController<CoreService> connect(String userId) {
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();
        services.add(service);
        // until() pumps the main looper and polls for up to 5 seconds, failing the test if the
        // replacement never sees the driver online.
        until(() -> server.push().isOnline(userId));
        return service;
    }

    protected String place() {
        return server.placeOrder(0, "华强北", 22.5431, 114.0849, "深圳北站", 22.6093, 114.0291);
    }

    protected void untilCardShows(MainActivity main) {
        until(() -> main.findViewById(R.id.ll_new_order).getVisibility() == View.VISIBLE);
    }

    protected void onDuty(String userId, int role) {
        // Sends the start-and-stop request straight to the replacement, with type 0 for going on
        // duty in the given role.
        api("{\"api\":\"app/driver/work/startAndStop\",\"userId\":\"" + userId + "\",\"type\":0,\"role\":" + role + "}");
    }

    /** A request straight to the replacement (as another client would send it). */
    protected JsonObject api(String key) {
        try {
            // The whole request is a JSON string, URL-encoded into the key parameter of a POST
            // with no body.
            URL url = new URL("http://127.0.0.1:" + server.httpPort() + "/pengan/app.server?key="
                    + URLEncoder.encode(key, "UTF-8"));
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            http.setRequestMethod("POST");
            try (InputStream in = http.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                JsonObject reply = new JsonParser().parse(s.next()).getAsJsonObject();
                // Any result_code other than 0 fails here, with the full reply as the message.
                assertEquals(reply.toString(), 0, reply.get("result_code").getAsInt());
                return reply;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    protected String bottom(Activity activity, int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.xld_tv_bottom)).getText().toString();
    }

    @After
    public void closeScreensAndLinks() {
        for (ServiceController<CoreService> service : services)
            service.destroy();
        for (ActivityController<MainActivity> screen : screens)
            screen.destroy();
        // Only drivers 101 and 102 are awaited, the ones these tests connect, so a link still
        // closing cannot show a driver online in the next test.
        until(() -> !server.push().isOnline("101") && !server.push().isOnline("102"));
    }
}
