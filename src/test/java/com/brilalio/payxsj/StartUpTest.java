package com.brilalio.payxsj;

import android.Manifest;
import android.support.v4.app.DialogFragment;

import com.brilalio.payxsj.ui.LauncherActivity;
import com.brilalio.payxsj.ui.SignInActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 start page and routing, J2 privacy terms. */
public class StartUpTest extends JobTest {

    @Test
    public void startPageThenTermsThenSignIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LauncherActivity launcher = open(LauncherActivity.class);
        SimpleDraweeView image = launcher.findViewById(R.id.image);
        assertTrue("the start image from the replacement", image.hasController());

        DialogFragment rule = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("rule");
        rule.getDialog().findViewById(R.id.tv_ok).performClick();
        idle();
        assertTrue(SharedPreferencesUtils.getBoolean("accept"));

        later(3);
        assertEquals(SignInActivity.class.getName(), started(launcher).getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
