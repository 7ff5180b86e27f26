/*
 * Walks the More menu and the screens it leads to, signed in as fixed drivers of the replacement,
 * and checks both what the screens show and the records the replacement keeps. Screens are opened
 * one at a time: a click records the intent a screen started, next() checks its target and open()
 * builds that screen from the intent. back() finishes a child and hands its result code and intent
 * to the parent, so result chains such as sign-out after a password change can be followed. Paging
 * cases set server.pageSize(1) and reuse failedPageIsAskedAgain from JobTest.
 */
package com.brilalio.payxsj;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brilalio.payxsj.network.netty.service.CoreService;
import com.brilalio.payxsj.ui.InviteFriendsActivity;
import com.brilalio.payxsj.ui.InviteRecordsActivity;
import com.brilalio.payxsj.ui.MainActivity;
import com.brilalio.payxsj.ui.MoreActivity;
import com.brilalio.payxsj.ui.SignInActivity;
import com.brilalio.payxsj.ui.bus.BusMoreActivity;
import com.brilalio.payxsj.ui.more.AboutUsActivity;
import com.brilalio.payxsj.ui.more.AccountSafeActivity;
import com.brilalio.payxsj.ui.more.BindPhoneActivity;
import com.brilalio.payxsj.ui.more.FeedBackActivity;
import com.brilalio.payxsj.ui.more.MessageCenterActivity;
import com.brilalio.payxsj.ui.more.MessageDetailActivity;
import com.brilalio.payxsj.ui.more.ModifyPasswordActivity;
import com.brilalio.payxsj.ui.more.PlatformAgreementActivity;
import com.dralalia.xldutils.utils.Md5;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More menu: messages, invite, invite records, feedback, account, info pages, sign-out. */
public class MoreTest extends JobTest {

    /**
     * Driver 101's phone, used for sign-in and as the old number in the bind-phone checks.
     */
    private static final String PHONE = "13800000000";

    /**
     * Signs in driver 101 with role 0 and opens the menu directly, without the home screen.
     */
    private MoreActivity more() {
        signIn("101", 0, PHONE);
        return open(MoreActivity.class);
    }

    /** The home screen's More button, as a signed-in driver 101 opens it. */
    private MainActivity home() {
        signIn("101", 0, PHONE);
        // The first child of the title bar's right area is the More button; its click starts
        // MoreActivity, which callers read with next().
        MainActivity home = open(MainActivity.class);
        ((ViewGroup) home.findViewById(R.id.xld_title_right)).getChildAt(0).performClick();
        idle();
        return home;
    }

    /** Clicks a row of the screen and opens the screen it starts. */
    private <T extends Activity> T go(Activity from, int id, Class<T> screen) {
        click(from, id);
        // next() checks the intent the click started, and open() builds the target screen from it,
        // then drains the looper.
        return open(screen, next(from, screen));
    }

    /** Closes a screen and hands its result to the screen that started it with this intent. */
    private void back(Activity child, Activity parent, Intent started) {
        child.finish();
        // receiveResult delivers the child's result code and intent to the parent's result handler
        // under the intent that started it, as returning from the child would.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** A field of driver 101 as the replacement holds it. */
    private String held(String field) {
        return server.driver("101").get(field).getAsString();
    }

    @Test
    public void noticeOpensDetailAndShowsRead() {
        MessageCenterActivity centre = go(more(), R.id.tv_messages, MessageCenterActivity.class);
        View row = findText(root(centre), "春节出行保障通知");
        assertNotNull(texts(root(centre)), row);
        // The title text sits two levels below the row view, which also holds the read marker.
        View item = (View) row.getParent().getParent();
        // The marker shows while the notice is unread; once the detail has been opened it must be
        // hidden.
        assertTrue(item.findViewById(R.id.tv_read).isShown());

        item.performClick();
        idle();
        Intent detailIntent = next(centre, MessageDetailActivity.class);
        MessageDetailActivity detail = open(MessageDetailActivity.class, detailIntent);
        assertEquals("http://127.0.0.1:" + server.httpPort() + "/pengan/resources/notice/1.html", page(detail));
        // The replacement marks the first notice read, isRead 1, when the detail opens.
        assertEquals(1, server.driver("101").getAsJsonArray("notices").get(0).getAsJsonObject().get("isRead").getAsInt());
        // Handing the detail's result back lets the list update this same row without a fresh
        // load.
        back(detail, centre, detailIntent);
        assertFalse("marked read in the list", item.findViewById(R.id.tv_read).isShown());

        server.pageSize(1);
        // A fresh list with one row per page: the second page fails once and must load when it is
        // asked for again.
        failedPageIsAskedAgain(root(open(MessageCenterActivity.class)), "春节出行保障通知", "安全驾驶提醒");
    }

    @Test
    public void messagesTabEmptyAndError() {
        signIn("101", 0, PHONE);
        // Paging is set before the screen opens, so its first request already asks for one row.
        server.pageSize(1);
        // The click goes to the label's parent to switch tabs, and the looper then runs posts
        // delayed by up to one second, so the tab's list has loaded before it is read.
        MessageCenterActivity centre = open(MessageCenterActivity.class);
        ((View) findText(root(centre), "系统消息").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNotNull(texts(root(centre)), findText(root(centre), "您的提现 100.00 元已到账。"));
        failedPageIsAskedAgain(root(centre), "您的提现 100.00 元已到账。", "您的司机资料已审核通过。");

        // Driver 103 has no messages and the unknown driver 999 gets an error reply; each case
        // shows its own text in a fresh screen.
        signIn("103", 0, "13800000002");
        assertNotNull(findText(root(open(MessageCenterActivity.class)), "暂无消息"));

        signIn("999", 0, "13800000099");
        assertNotNull(findText(root(open(MessageCenterActivity.class)), "获取数据出错"));
    }

    @Test
    public void inviteSharesLinkAndListsRecords() {
        InviteFriendsActivity invite = go(more(), R.id.tv_share, InviteFriendsActivity.class);
        // The count reflects the invite records the replacement holds for 101.
        assertEquals("已经成功邀请2位好友注册", text(invite, R.id.tv_count));

        click(invite, R.id.action_sure);
        Intent chooser = started(invite);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share opens a chooser wrapping the send intent; its text must end with the download
        // page for userId 101.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT),
                send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/app/resources/91share/down.html?userId=101"));

        findText(root(invite), "邀请记录").performClick();
        InviteRecordsActivity records = open(InviteRecordsActivity.class, next(invite, InviteRecordsActivity.class));
        assertNotNull(findText(root(records), "刘强"));
        assertNotNull(findText(root(records), "13700000002"));
    }

    @Test
    public void noInviteRecords() {
        signIn("103", 0, "13800000002");
        assertNotNull(findText(root(open(InviteRecordsActivity.class)), "暂无记录"));
    }

    @Test
    public void feedbackNeedsTextThenIsSent() {
        FeedBackActivity feedback = go(more(), R.id.tv_feedback, FeedBackActivity.class);
        // Submitting empty text only shows a toast; nothing reaches the replacement.
        findText(root(feedback), "提交").performClick();
        idle();
        assertEquals("文字不能为空！", toast());

        type(feedback, R.id.et_content, "导航声音太小");
        findText(root(feedback), "提交").performClick();
        idle();
        assertEquals("感谢您的反馈", toast());
        assertTrue(feedback.isFinishing());
        // The replacement is reset before each test, so index 0 is the feedback just sent.
        assertEquals("导航声音太小", server.feedbacks().get(0).get("content").getAsString());
    }

    @Test
    public void changePasswordSignsOut() {
        MoreActivity more = more();
        click(more, R.id.tv_account);
        Intent safeIntent = next(more, AccountSafeActivity.class);
        AccountSafeActivity safe = open(AccountSafeActivity.class, safeIntent);
        click(safe, R.id.tv_password);
        Intent passwordIntent = next(safe, ModifyPasswordActivity.class);
        ModifyPasswordActivity password = open(ModifyPasswordActivity.class, passwordIntent);
        type(password, R.id.et_old_password, "123456");
        type(password, R.id.et_new_password, "654321");
        type(password, R.id.et_conform_password, "654321");
        click(password, R.id.tv_action);
        assertEquals("密码修改成功，请重新登录", toast());
        // The replacement stores the MD5 of the new password, so it is compared using the same
        // helper.
        assertEquals(Md5.getMd5Value("654321"), held("password"));

        back(password, safe, passwordIntent);
        // Results travel up the chain: after the password screen returns, AccountSafeActivity
        // holds code 13; after that screen returns, MoreActivity holds 11 and finishes.
        assertEquals(13, shadowOf(safe).getResultCode());
        back(safe, more, safeIntent);
        assertEquals(11, shadowOf(more).getResultCode());
        assertTrue(more.isFinishing());
    }

    @Test
    public void passwordChecks() {
        signIn("101", 0, PHONE);
        ModifyPasswordActivity password = open(ModifyPasswordActivity.class);
        // Checks run in order: an old password shorter than 6, a new one shorter than 6, then a
        // mismatched confirmation.
        type(password, R.id.et_old_password, "12345");
        click(password, R.id.tv_action);
        assertEquals("请输入至少6位原密码", toast());
        type(password, R.id.et_old_password, "123456");
        type(password, R.id.et_new_password, "65432");
        click(password, R.id.tv_action);
        assertEquals("请输入至少6位新密码", toast());
        type(password, R.id.et_new_password, "654321");
        type(password, R.id.et_conform_password, "654320");
        click(password, R.id.tv_action);
        assertEquals("两次密码不一致！", toast());
        // None of the rejected attempts reached the replacement, which still holds the digest of
        // 123456.
        assertEquals(Md5.getMd5Value("123456"), held("password"));
    }

    @Test
    public void changeBoundPhone() {
        MoreActivity more = more();
        AccountSafeActivity safe = go(more, R.id.tv_account, AccountSafeActivity.class);
        BindPhoneActivity bind = go(safe, R.id.ttlv_bind_phone, BindPhoneActivity.class);
        type(bind, R.id.et_old_phone, PHONE);
        type(bind, R.id.et_new_phone, "13900000000");
        // Asking for a code makes the replacement issue one for the new number, which lastSmsCode
        // reads back.
        click(bind, R.id.tv_getCode);
        type(bind, R.id.et_code, server.lastSmsCode("13900000000"));
        click(bind, R.id.tv_action);
        assertEquals("手机号修改成功", toast());
        // On success the new number replaces userPhone in preferences, and the screen returns
        // RESULT_OK.
        assertEquals("13900000000", SharedPreferencesUtils.getString("userPhone"));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13900000000", held("phone"));
    }

    @Test
    public void boundPhoneChecks() {
        signIn("101", 0, PHONE);
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        // Checks run in order: no old phone, a 7-digit old phone, a 7-digit new phone, then a
        // missing code; each shows its own toast.
        click(bind, R.id.tv_getCode);
        assertEquals("请输入绑定手机号再获取验证码！", toast());
        type(bind, R.id.et_old_phone, "1380000");
        click(bind, R.id.tv_action);
        assertEquals("请输入正确的原手机号！", toast());
        type(bind, R.id.et_old_phone, PHONE);
        type(bind, R.id.et_new_phone, "1390000");
        click(bind, R.id.tv_action);
        assertEquals("请输入正确的绑定手机号！", toast());
        type(bind, R.id.et_new_phone, "13900000000");
        click(bind, R.id.tv_action);
        assertEquals("请输入验证码", toast());
    }

    /** From the taxi menu and from the bus and car-pool menu alike. */
    @Test
    public void closeAccount() {
        for (Class<? extends Activity> menu : Arrays.asList(MoreActivity.class, BusMoreActivity.class)) {
            // The first pass deletes driver 101, so the replacement is reset before each menu to
            // restore it.
            server.reset();
            signIn("101", 0, PHONE);
            Activity more = open(menu);
            click(more, R.id.tv_account);
            Intent safeIntent = next(more, AccountSafeActivity.class);
            AccountSafeActivity safe = open(AccountSafeActivity.class, safeIntent);
            click(safe, R.id.tv_unregister);
            // confirm() reads the warning and presses the positive button, which sends the
            // close-account request.
            assertTrue(confirm().endsWith("一旦注销，不可恢复！"));
            assertEquals("注销成功", toast());
            assertEquals(11, shadowOf(safe).getResultCode());
            assertEquals("true", held("deleted"));
            back(safe, more, safeIntent);
            assertEquals(11, shadowOf(more).getResultCode());
            assertTrue(more.isFinishing());
            // Closing the account also stops CoreService, read from the application's queue of
            // stopped services.
            assertEquals(CoreService.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        }
    }

    @Test
    public void infoPagesAndServicePhone() {
        MoreActivity more = open(MoreActivity.class, next(home(), MoreActivity.class));
        PlatformAgreementActivity agreement = go(more, R.id.tv_platform_agreement, PlatformAgreementActivity.class);
        assertEquals("平台协议", agreement.getTitle());
        // Only the path is checked, since the host and port are the replacement's.
        assertTrue(page(agreement).endsWith("/app/resources/platform/driver/1477548159575.html"));
        AboutUsActivity about = go(more, R.id.tv_about_us, AboutUsActivity.class);
        assertEquals("关于我们", about.getTitle());
        assertTrue(page(about).endsWith("/app/resources/agreement/about/1477548159575.html"));

        click(more, R.id.tv_platform_service);
        Intent dial = started(more);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialed number is the servicePhone that signIn stored.
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }

    @Test
    public void signOutFromHome() {
        MainActivity home = home();
        Intent moreIntent = next(home, MoreActivity.class);
        // The first back press only warns with a toast; the home screen stays, so its More intent
        // can still return a result.
        home.onBackPressed();
        assertEquals("再按一次回到桌面", toast());
        MoreActivity more = open(MoreActivity.class, moreIntent);
        click(more, R.id.action_sign_out);
        assertTrue(confirm().endsWith("确定退出登录？"));
        assertEquals(CoreService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The menu's result makes home start SignInActivity; preferences then hold an empty
        // userId, while isFirst stays false and accept stays true.
        back(more, home, moreIntent);
        next(home, SignInActivity.class);
        assertEquals("", SharedPreferencesUtils.getString("userId"));
        assertFalse(SharedPreferencesUtils.getBoolean("isFirst", true));
        assertTrue(SharedPreferencesUtils.getBoolean("accept"));
    }

    /** The bus and car-pool menu's sign-out stops the push link as well. */
    @Test
    public void signOutFromBusMenu() {
        // Driver 105 signs in with role 4 and opens the bus and car-pool menu directly.
        signIn("105", 4, "13800000004");
        BusMoreActivity more = open(BusMoreActivity.class);
        click(more, R.id.action_sign_out);
        assertTrue(confirm().endsWith("确定退出登录？"));
        // After confirming, the menu sets result 11 and stops CoreService.
        assertEquals(11, shadowOf(more).getResultCode());
        assertEquals(CoreService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
