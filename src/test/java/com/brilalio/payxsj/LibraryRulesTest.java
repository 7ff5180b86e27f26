/*
 * Checks library helpers the app's jobs depend on, each called directly without the server
 * replacement: phone number validation, MD5 hashing, routing of ResultData by result_code through
 * ResultDataSubscriber, time formatting and the password field toggle. The routing test records
 * each callback into a list and reads toasts from the shadow. The time test pins the default zone,
 * and an @After puts back the zone saved when the test instance was built.
 */
package com.brilalio.payxsj;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.bean.ResultData;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.Md5;
import com.dralalia.xldutils.utils.TimeUtils;
import com.dralalia.xldutils.utils.Utils;
import com.dralalia.xldutils.view.SwitchPasswordEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules the sign-in and other jobs rest on: phone check, password MD5, result routing, shown times. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    /**
     * Captured when the test instance is built, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void phoneNumberCheck() {
        assertTrue(Utils.isPhoneNumber("13800000000"));
        assertTrue(Utils.isPhoneNumber("19912345678"));
        assertFalse("second digit 0-2", Utils.isPhoneNumber("12800000000"));
        assertFalse("10 digits", Utils.isPhoneNumber("1380000000"));
        assertFalse("12 digits", Utils.isPhoneNumber("138000000001"));
        assertFalse(Utils.isPhoneNumber("1380000000a"));
        assertFalse(Utils.isPhoneNumber(""));
        // A null number returns false instead of throwing.
        assertFalse(Utils.isPhoneNumber(null));
    }

    /**
     * The expected digests are fixed strings, so each check covers both the hashing and the
     * lower-case hex formatting.
     */
    @Test
    public void passwordMd5IsLowerCaseHex() {
        // the server replacement holds e10adc... for 123456
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5.getMd5Value("123456"));
        // leading zero bytes are kept
        assertEquals("00411460f7c92d2124a67ea0f4cb5f85", Md5.getMd5Value("363"));
    }

    @Test
    public void resultCodeRouting() {
        // A bare BaseActivity gives the subscriber the context it needs for its toasts.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> calls = new ArrayList<>();

        // Code 0 reaches onSuccess with message and data; any other code reaches onError with code
        // and message.
        result("{\"result_code\":0,\"message\":\"成功\",\"data\":\"x\"}").subscribe(recorder(activity, calls, true));
        result("{\"result_code\":3,\"message\":\"密码错误\"}").subscribe(recorder(activity, calls, true));
        ShadowLooper.idleMainLooper();
        // just() emits on subscribe, so the calls are recorded in subscription order.
        assertEquals("[success 成功 x, error 3 密码错误]", calls.toString());
        // The error toast appears because shouldShowErrorToast returns true for this recorder.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // Clearing toasts first lets the null check below prove that the silent recorder showed
        // none.
        ShadowToast.reset();
        result("{\"result_code\":2,\"message\":\"静默\"}").subscribe(recorder(activity, calls, false));
        ShadowLooper.idleMainLooper();
        assertEquals("error 2 静默", calls.get(2));
        assertNull("no toast when turned off", ShadowToast.getTextOfLatestToast());

        // An observable that fails, as a broken connection would, reaches onError with code -1 and
        // the network message instead of a result code.
        Observable.<ResultData<String>>error(new IOException("connect failed")).subscribe(recorder(activity, calls, true));
        ShadowLooper.idleMainLooper();
        assertEquals("error -1 网络连接失败，请检查网络后重试", calls.get(3));
        assertEquals("网络连接失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    private static Observable<ResultData<String>> result(String json) {
        // The TypeToken keeps the generic type, so data parses as a String; the Observable emits
        // that one result and completes.
        return Observable.just(new Gson().<ResultData<String>>fromJson(json, new TypeToken<ResultData<String>>() {
        }.getType()));
    }

    private static ResultDataSubscriber<String> recorder(BaseActivity activity, final List<String> calls,
                                                         final boolean toast) {
        return new ResultDataSubscriber<String>(activity) {
            @Override
            public void onSuccess(String msg, String data) {
                calls.add("success " + msg + " " + data);
            }

            @Override
            protected void onError(int code, String msg) {
                // Calling super keeps the library's error handling, including the toast governed
                // by shouldShowErrorToast, before the call is recorded.
                super.onError(code, msg);
                calls.add("error " + code + " " + msg);
            }

            @Override
            protected boolean shouldShowErrorToast() {
                return toast;
            }
        };
    }

    @Test
    public void timeFormatsShownOnScreens() {
        // Pinning the zone makes the formatted strings independent of the machine running the
        // test; restoreZone puts it back.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        long time = 1709597229000L; // 2024-03-05 08:07:09 (Tuesday) in China
        assertEquals("2024-03-05 08:07:09", TimeUtils.getCurrentTimeMillisecond(time));
        assertEquals("2024-03-05 08:07", TimeUtils.getTimeYYYYMMDDHHmm(time));
        assertEquals("2024年03月05日 周二", TimeUtils.getTimeAndWeek(time));
        assertEquals("03月05日 周二", TimeUtils.getMMDDWeek(time));
        assertEquals("2024-03-05", TimeUtils.getMilliTimeYMD(time));
        // waiting and driving times: minutes are not capped at 60
        assertEquals("01:05", TimeUtils.getTimeIntervalMMSS(time, time + 65_000));
        // 3,725,000 ms is 3,725 s, that is 62 minutes and 5 seconds, shown as 62:05 rather than
        // rolled into hours.
        assertEquals("62:05", TimeUtils.getTimeIntervalMMSS(3_725_000));
    }

    /** The password field of the library: shown as its showPassword attribute asks, the eye toggles it. */
    @Test
    public void passwordFieldShowsAndHides() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // showPassword is set to true in the attribute set, so the field starts readable.
        SwitchPasswordEditText field = new SwitchPasswordEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(com.dralalia.xldutils.R.attr.showPassword, "true").build());
        EditText text = field.findViewById(R.id.et_password);
        assertNull("readable", text.getTransformationMethod());
        // Each click on action_switch flips the field between masked and readable.
        field.findViewById(R.id.action_switch).performClick();
        assertTrue("masked", text.getTransformationMethod() instanceof PasswordTransformationMethod);
        field.findViewById(R.id.action_switch).performClick();
        assertNull(text.getTransformationMethod());
    }
}
