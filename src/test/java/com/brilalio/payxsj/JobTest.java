package com.brilalio.payxsj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.brilalio.payxsj.xfyun.TTSController;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import platform.replacement.PlatformServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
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
        activity.findViewById(id).performClick();
        idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent of the screen just started from this one, which must be the given screen. */
    protected Intent next(Activity from, Class<?> screen) {
        Intent next = started(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Runs the main looper until the condition holds (pushes arrive from the socket thread), at most 5 s. */
    protected void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Confirms the latest alert dialog and returns its message. */
    protected String confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The address the screen's web view loaded last. */
    protected static String page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.xld_web_view)).getLastLoadedUrl();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** All texts shown under root, one per line. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView && root.isShown() && !(root instanceof EditText)) {
            out.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) out.append(texts(group.getChildAt(i)));
        }
        return out.toString();
    }

    /** The clickable view (or its nearest clickable parent) showing text under root. */
    protected static View find(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /** The shown text view with this text under root, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The views with this id under root, in layout order. */
    protected static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    /** The texts of the shown text views with this id. */
    protected static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : all(root, id))
            if (v.isShown() && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /**
     * With pages of one row (server.pageSize(1)): in the list under root that shows row, the next
     * page fails once; scrolling to the end again, which asks for it again, must bring nextRow.
     */
    protected void failedPageIsAskedAgain(View root, String row, String nextRow) {
        for (View list : all(root, R.id.xld_refresh_layout)) {
            if (!texts(list).contains(row)) continue;
            try {
                Field more = SwipeRefreshRecyclerLayout.class.getDeclaredField("onLoadMoreListener");
                more.setAccessible(true);
                SwipeRefreshRecyclerLayout.OnLoadMoreListener listener = (SwipeRefreshRecyclerLayout.OnLoadMoreListener) more.get(list);
                server.failNext();
                listener.onLoadMore();
                assertFalse(scrolledToEnd(list).contains(nextRow));
                listener.onLoadMore();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            String shown = scrolledToEnd(list);
            assertTrue(shown, shown.contains(nextRow));
            return;
        }
        fail("no list shows " + row);
    }

    // the texts of a list once it shows its last row
    private String scrolledToEnd(View list) {
        idle();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (((ViewGroup) list).getChildAt(i) instanceof RecyclerView) {
                RecyclerView rows = (RecyclerView) ((ViewGroup) list).getChildAt(i);
                rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            }
        }
        idle();
        return texts(list);
    }
}
