package com.brilalio.payxsj;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.brilalio.payxsj.xfyun.TTSController;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import platform.replacement.PlatformServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app runs under Robolectric against the server replacement in stubs/,
 * started once on free ports and named by the payxsj.server setting. Requests run at once on the
 * calling thread; their results reach the screens through the main looper (idle()).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static PlatformServer server;
    protected TestScheduler clock;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = new PlatformServer(0, 0);
            server.start();
            System.setProperty("payxsj.server", "127.0.0.1:" + server.httpPort() + ":" + server.socketPort());
        }
    }

    @Before
    public void resetServer() throws ReflectiveOperationException {
        server.reset();
        clock = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        AMapLocationClient.reset();
        // the speech singleton outlives a test and its application: shut its engine and drop it
        TTSController.getInstance(RuntimeEnvironment.getApplication()).destroy();
        Field speech = TTSController.class.getDeclaredField("instance");
        speech.setAccessible(true);
        speech.set(null, null);
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    /** Stores a sign-in as SignInActivity does, for jobs that start behind it. */
    protected void signIn(String userId, int role, String phone) {
        Map<String, Object> login = new HashMap<>();
        login.put("userIsLogin", true);
        login.put("userRole", role);
        login.put("userId", userId);
        login.put("userPhone", phone);
        login.put("servicePhone", "4000000000");
        login.put("isFirst", false);
        login.put("accept", true);
        SharedPreferencesUtils.save(login);
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    protected <T extends Activity> T open(Class<T> screen, Intent extras) {
        T activity = Robolectric.buildActivity(screen, extras).setup().get();
        idle();
        return activity;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void later(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
