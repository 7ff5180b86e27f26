/*
 * Drives the launcher under Robolectric through its terms dialog (tag "rule") and its routing.
 * Agreeing stores "accept" as true and, after later(3), hands off to sign-in. Cancelling stores
 * false and closes the app without starting anything. A recreated launcher still offers the terms,
 * and a signed-in driver is routed to the home of the role. Each test reads the outcome from the
 * "accept" preference, the activity's finishing flag and the intent it started.
 */
package com.brilalio.payxsj;

import android.Manifest;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.brilalio.payxsj.ui.LauncherActivity;
import com.brilalio.payxsj.ui.MainActivity;
import com.brilalio.payxsj.ui.SignInActivity;
import com.brilalio.payxsj.ui.bus.BusMainActivity;
import com.brilalio.payxsj.ui.carpool.CarPoolMainActivity;
import com.brilalio.payxsj.ui.more.PlatformAgreementActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start page and routing (also of a signed-in driver by role), privacy terms (agree, link, cancel). */
public class StartUpTest extends JobTest {

    @Test
    public void startPageThenTermsThenSignIn() {
        // Fine location is granted before the launcher is created; the cancel and rotation tests
        // do not grant it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LauncherActivity launcher = open(LauncherActivity.class);
        SimpleDraweeView image = launcher.findViewById(R.id.image);
        // hasController is true once an image has been set on the view, so this checks that the
        // start image was loaded.
        assertTrue("the start image from the replacement", image.hasController());

        DialogFragment rule = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("rule");
        rule.getDialog().findViewById(R.id.tv_ok).performClick();
        // idle() runs the work the click posted, so the preference is read only after it has been
        // stored.
        idle();
        assertTrue(SharedPreferencesUtils.getBoolean("accept"));

        // The hand-off is delayed, so the clock is moved on with later(3) before next() looks for
        // the started SignInActivity.
        later(3);
        next(launcher, SignInActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void cancelTermsClosesTheApp() {
        LauncherActivity launcher = open(LauncherActivity.class);
        DialogFragment rule = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("rule");
        // An outside tap does not dismiss the dialog, so the user has to answer it.
        assertFalse("outside taps are ignored", shadowOf(rule.getDialog()).isCancelableOnTouchOutside());
        TextView msg = rule.getDialog().findViewById(R.id.tv_msg);
        // The terms link is the first ClickableSpan in the message text; calling its onClick
        // directly acts as a tap on the link.
        ClickableSpan[] link = ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class);
        link[0].onClick(msg);
        Intent terms = next(launcher, PlatformAgreementActivity.class);
        assertEquals("隐私政策和用户协议", terms.getStringExtra("title"));

        // Opening the link leaves the dialog up, so cancel can still be tapped on it.
        rule.getDialog().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(SharedPreferencesUtils.getBoolean("accept"));
        assertTrue(launcher.isFinishing());
        later(3);
        // Even after the delay has passed, the finishing launcher has started nothing: started()
        // returns null.
        assertEquals(null, started(launcher));
    }

    /** Turning the device while the terms are shown keeps the app open, with the terms to agree to. */
    @Test
    public void termsStayWhenTheScreenTurns() {
        // setup() takes the activity through create, start and resume; recreate() then tears it
        // down and builds it again, as a screen rotation does.
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        idle();
        launcher.recreate();
        idle();
        assertFalse(launcher.get().isFinishing());
        // After recreation the fragments are walked instead of looked up by tag, and only a dialog
        // that is showing is agreed to; each fragment is cast to DialogFragment, so a fragment of
        // any other kind would throw here.
        for (Fragment rule : launcher.get().getSupportFragmentManager().getFragments()) {
            if (((DialogFragment) rule).getDialog().isShowing())
                ((DialogFragment) rule).getDialog().findViewById(R.id.tv_ok).performClick();
            idle();
        }
        assertTrue(SharedPreferencesUtils.getBoolean("accept"));
    }

    @Test
    public void signedInDriverGoesToTheHomeOfTheRole() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // homes and roles are parallel arrays: role 1 must land on MainActivity, role 4 on
        // BusMainActivity and role 5 on CarPoolMainActivity.
        Class<?>[] homes = {MainActivity.class, BusMainActivity.class, CarPoolMainActivity.class};
        int[] roles = {1, 4, 5};
        for (int i = 0; i < roles.length; i++) {
            // Each pass signs in a new driver id, "100", "101" and then "102", with the given role
            // before opening a fresh launcher.
            signIn("10" + i, roles[i], "13800000000");
            LauncherActivity launcher = open(LauncherActivity.class);
            later(3);
            assertEquals("role " + roles[i], homes[i].getName(), started(launcher).getComponent().getClassName());
            assertTrue(launcher.isFinishing());
        }
    }
}
