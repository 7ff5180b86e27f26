/*
 * Robolectric tests of the entry screens: first-launch intro pages, sign in, the sign-up link and
 * resetting a password by SMS code. Fields are filled with type and submitted with click. Outcomes
 * are read from toasts, TextInputLayout errors, started intents and the values
 * SharedPreferencesUtils holds afterwards. signInScreen stores isFirst as false before opening,
 * while introPagesEnterOnPageThree opens the screen without that and expects the intro pages to
 * start.
 */
package com.brilalio.payxsj;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brilalio.payxsj.ui.ForgetPasswordActivity;
import com.brilalio.payxsj.ui.SignInActivity;
import com.brilalio.payxsj.ui.bus.BusMainActivity;
import com.dralalia.xldutils.activitys.WebViewActivity;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Intro pages, sign in, sign-up page, reset password. */
public class SignInTest extends JobTest {

    private SignInActivity signInScreen() {
        // Without this flag the sign-in screen starts ShowPageActivity, as the intro test shows.
        SharedPreferencesUtils.save("isFirst", false);
        return open(SignInActivity.class);
    }

    private CharSequence error(android.app.Activity screen, int id) {
        // getError gives null when the layout shows no error, which the checks below use.
        return ((TextInputLayout) screen.findViewById(id)).getError();
    }

    private void signInWith(SignInActivity screen, String phone, String password) {
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_password, password);
        click(screen, R.id.action_sign_in);
    }

    @Test
    public void introPagesEnterOnPageThree() {
        SignInActivity signIn = open(SignInActivity.class);
        // With isFirst not stored, the sign-in screen starts the intro pages.
        Intent intro = next(signIn, ShowPageActivity.class);

        ShowPageActivity pages = open(ShowPageActivity.class, intro);
        ViewPager pager = pages.findViewById(R.id.activity_show_page);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager jumps to the third page without animation, so the scroll offset is settled
        // after idle.
        pager.setCurrentItem(2, false);
        idle();
        // the page on screen is page 3; the other pages hide the enter button
        View enter = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            View button = page.findViewById(R.id.action_enter);
            // The page whose left edge equals the pager's scroll offset is the one on screen, and
            // every other page must hide its enter button.
            if (page.getLeft() == pager.getScrollX()) enter = button;
            else assertEquals(View.GONE, button.getVisibility());
        }
        // With a zero width every page would sit at left 0 and match a zero scroll offset, which
        // would make the position test meaningless.
        assertTrue(pager.getWidth() > 0);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // The default true is passed, so the check fails unless the enter button stored isFirst as
        // false.
        assertFalse(SharedPreferencesUtils.getBoolean("isFirst", true));
        assertTrue(pages.isFinishing());
    }

    @Test
    public void busDriverSignsInToTheBusHome() {
        SignInActivity screen = signInScreen();
        // Phone 13800000004 signs in as user 105 with role 4, lands on BusMainActivity, and has
        // the service phone stored with it.
        signInWith(screen, "13800000004", "123456");
        assertEquals("登录成功", toast());
        assertTrue(SharedPreferencesUtils.getBoolean("userIsLogin"));
        assertEquals(4, SharedPreferencesUtils.getInt("userRole"));
        assertEquals("105", SharedPreferencesUtils.getString("userId"));
        assertEquals("13800000004", SharedPreferencesUtils.getString("userPhone"));
        assertEquals("4001234567", SharedPreferencesUtils.getString("servicePhone"));
        next(screen, BusMainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signInChecksAndWrongPassword() {
        SignInActivity screen = signInScreen();
        View button = screen.findViewById(R.id.action_sign_in);
        // A number starting 12 is not accepted as a phone, and five characters fall below the 6-20
        // range, so both fields show errors and the button stays disabled.
        type(screen, R.id.et_phone, "12800000000");
        type(screen, R.id.et_password, "12345");
        assertEquals("请输入正确的手机号", String.valueOf(error(screen, R.id.tl_phone)));
        assertEquals("请输入6-20位字符", String.valueOf(error(screen, R.id.tl_password)));
        assertFalse(button.isEnabled());
        type(screen, R.id.et_phone, "13800000000");
        // Fixing the phone clears only its own error, and the button stays disabled while the
        // password is still short.
        assertFalse(button.isEnabled());
        assertNull(error(screen, R.id.tl_phone));

        // Valid input enables the button, and the server's wrong-password reply shows as a toast
        // while nothing is stored or started.
        signInWith(screen, "13800000000", "654321");
        assertTrue(button.isEnabled());
        assertEquals("密码错误", toast());
        assertFalse(SharedPreferencesUtils.getBoolean("userIsLogin"));
        assertNull(started(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void signUpOpensTheAgreementPage() {
        SignInActivity screen = signInScreen();
        click(screen, R.id.action_sign_up);
        Intent agreement = next(screen, WebViewActivity.class);
        WebViewActivity web = open(WebViewActivity.class, agreement);
        // page gives the URL loaded in the web view, and only its path ending is checked.
        String url = page(web);
        assertTrue(url, url.endsWith("/app/resources/agreement/reg/1477548159575.html"));
    }

    @Test
    public void resetPasswordBySmsThenSignIn() {
        SignInActivity signIn = signInScreen();
        click(signIn, R.id.action_forget_password);
        ForgetPasswordActivity screen = open(ForgetPasswordActivity.class, started(signIn));
        type(screen, R.id.et_phone, "13800000001");
        click(screen, R.id.tv_getCode);
        assertEquals("验证码已发送", toast());
        // Requesting a code disables the get-code button while its countdown runs.
        assertFalse("countdown running", screen.findViewById(R.id.tv_getCode).isEnabled());

        // The code typed is the one the server last issued for this phone.
        type(screen, R.id.et_code, server.lastSmsCode("13800000001"));
        type(screen, R.id.et_new_password, "654321");
        type(screen, R.id.et_conform_password, "654321");
        click(screen, R.id.tv_action);
        assertEquals("密码修改成功", toast());
        assertTrue(screen.isFinishing());

        // The new password works on a fresh sign-in screen, which stores role 1 for this phone.
        signInWith(signInScreen(), "13800000001", "654321");
        assertEquals("登录成功", toast());
        assertEquals(1, SharedPreferencesUtils.getInt("userRole"));
    }

    @Test
    public void resetPasswordChecks() {
        ForgetPasswordActivity screen = open(ForgetPasswordActivity.class);
        // The checks run in order (phone, code, password length, match), and each failing one
        // stops the submit with its own toast.
        click(screen, R.id.tv_action);
        assertEquals("不是有效的手机号码！", toast());
        type(screen, R.id.et_phone, "13800000001");
        click(screen, R.id.tv_action);
        assertEquals("验证码不能为空！", toast());
        type(screen, R.id.et_code, "000000");
        click(screen, R.id.tv_action);
        assertEquals("请输入6-18位密码！", toast());
        // Five characters fail the 6-18 rule even when both fields agree.
        type(screen, R.id.et_new_password, "65432");
        type(screen, R.id.et_conform_password, "65432");
        click(screen, R.id.tv_action);
        assertEquals("请输入6-18位密码！", toast());
        type(screen, R.id.et_new_password, "654321");
        type(screen, R.id.et_conform_password, "654322");
        // The mismatch shows on the confirm field while typing, before any submit.
        assertEquals("两次密码不一致！", String.valueOf(error(screen, R.id.tl_conform_password)));
        click(screen, R.id.tv_action);
        assertEquals("两次密码不一致！", toast());

        // a code the server did not issue: its message, the screen stays
        type(screen, R.id.et_conform_password, "654321");
        click(screen, R.id.tv_action);
        assertEquals("请先获取验证码", toast());
        assertFalse(screen.isFinishing());
    }
}
