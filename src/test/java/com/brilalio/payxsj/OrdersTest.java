/*
 * Robolectric tests drive the driver's order screens against the server replacement reached
 * through the inherited server field. Each test signs a driver in, opens activities, and clicks
 * views by id or by visible text. Results are checked through toasts, started intents and what the
 * server holds afterwards. The order list is reached through its ViewPager tabs: page finds the
 * fragment for a tab by its "type" argument, and openDetail and openUnpaidDetail build on it. held
 * reads a server state field by reflection, so a test can see what a submit stored.
 */
package com.brilalio.payxsj;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;

import com.brilalio.payxsj.ui.ChargeDetailActivity;
import com.brilalio.payxsj.ui.ComplaintActivity;
import com.brilalio.payxsj.ui.DriverInfoActivity;
import com.brilalio.payxsj.ui.OrderDetailActivity;
import com.brilalio.payxsj.ui.OrderListActivity;
import com.dralalia.xldutils.activitys.CropImageActivity;
import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, order and fee detail, paying a cash order, complaint, profile, avatar. */
public class OrdersTest extends JobTest {

    @Test
    public void ordersListByTabAndOpenDetailAndCharges() {
        signIn("101", 0, "13800000000");
        OrderListActivity list = open(OrderListActivity.class);
        // Tab 0 lists both orders, while tab 1 holds only the unpaid 科技园 order, so the 深圳北站 order
        // must be absent there.
        String all = texts(page(list, 0));
        assertTrue(all, all.contains("起点：深圳北站") && all.contains("起点：科技园"));

        View toPay = page(list, 1);
        String unpaid = texts(toPay);
        assertTrue(unpaid, unpaid.contains("科技园") && unpaid.contains("待支付") && !unpaid.contains("深圳北站"));

        OrderDetailActivity detail = openDetail(list, toPay);
        assertTrue(text(detail, R.id.tv_order_status).contains("待支付"));
        assertEquals("科技园", text(detail, R.id.tv_start_address));
        // The pay block is visible for an unpaid order, and the pay tests below rely on it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_pay).getVisibility());
        click(detail, R.id.tv_call_phone);
        // The call button starts a tel: intent for 13900000002, a number other than the signed-in
        // driver's own 13800000000.
        assertEquals("tel:13900000002", started(detail).getDataString());

        click(detail, R.id.tv_price_detail);
        // next checks that the latest started intent targets ChargeDetailActivity and returns it,
        // so the fee screen opens with the same extras the detail screen sent.
        Intent charges = next(detail, ChargeDetailActivity.class);
        ChargeDetailActivity charge = open(ChargeDetailActivity.class, charges);
        assertTrue(texts(charge.findViewById(R.id.ttlv_other_money)).contains("5.00元"));
        assertEquals("停车费", text(charge, R.id.tv_other_detail));
        // The fee screen's price text begins with the detail screen's price, so both screens show
        // the same amount and the fee screen may add text after it.
        assertTrue(text(charge, R.id.tv_price).startsWith(text(detail, R.id.tv_price)));
        // The unpaid order has no review, so its field is empty; the paid 深圳北站 order, opened from
        // tab 0, shows its stored review.
        assertEquals("not evaluated", "", text(detail, R.id.et_appraise));
        assertEquals("车内干净，驾驶平稳。", text(openDetail(list, page(list, 0), "起点：深圳北站"), R.id.et_appraise));

        // With one row per page the two orders come back on separate pages, and both rows are
        // passed to failedPageIsAskedAgain.
        server.pageSize(1);
        failedPageIsAskedAgain(page(open(OrderListActivity.class), 0), "起点：深圳北站", "起点：科技园");

        // Driver 103 has no orders, so tab 0 shows the empty-list text.
        signIn("103", 2, "13800000002");
        String none = texts(page(open(OrderListActivity.class), 0));
        assertTrue(none, none.contains("暂无订单信息"));
    }

    @Test
    public void payCashOrderNeedsMethodAndAppThenReportsTheResult() {
        signIn("101", 0, "13800000000");
        OrderDetailActivity detail = openUnpaidDetail();

        // The first tap has no pay method checked; each later tap has one checked but no matching
        // app installed, so each is refused with its own toast.
        click(detail, R.id.tv_action);
        assertEquals("请先选择一种支付方式。", toast());
        ((CompoundButton) detail.findViewById(R.id.icon_weChat_pay)).setChecked(true);
        click(detail, R.id.tv_action);
        assertEquals("请先安装微信！", toast());
        ((CompoundButton) detail.findViewById(R.id.icon_ali_pay)).setChecked(true);
        click(detail, R.id.tv_action);
        assertEquals("请先安装支付宝！", toast());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // A package under the Alipay name is installed in the shadow package manager, so the
        // install check passes and the flow goes on to the pay request, which here ends in 支付失败.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        click(detail, R.id.tv_action);
        // The failure toast arrives asynchronously, so the test waits for it before asserting.
        until(() -> "支付失败".equals(toast()));
        assertEquals("支付失败", toast());

        // the SDK reports 9000 (paid): closing the screen tells the list
        detail.handleMessage(android.os.Message.obtain(null, 1, "resultStatus={9000};memo={};result={}"));
        assertEquals("支付成功", toast());
        detail.finish();
        // RESULT_OK is the result code left once the paid screen is finished.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void complainNeedsReasonAndOtherTextThenSubmits() throws Exception {
        signIn("101", 0, "13800000000");
        OrderDetailActivity detail = openUnpaidDetail();
        // The complaint entry is found by its visible text, not by an id.
        find(detail.getWindow().getDecorView(), "投诉").performClick();
        Intent intent = next(detail, ComplaintActivity.class);
        ComplaintActivity complaint = open(ComplaintActivity.class, intent);

        click(complaint, R.id.tv_action);
        assertEquals("请选择至少一项投诉原因！", toast());
        ((CompoundButton) complaint.findViewById(R.id.rbtn_other)).setChecked(true);
        click(complaint, R.id.tv_action);
        assertEquals("请输入其他投诉的具体原因！", toast());

        ((CompoundButton) complaint.findViewById(R.id.rbtn_0)).setChecked(true);
        // Once rbtn_0 is also checked, the submit goes through.
        click(complaint, R.id.tv_action);
        // held reads the server's complaints list, which now has one record with the reason text,
        // the other party's id u2 and the unpaid order's id O1002.
        List<JsonObject> held = held("complaints");
        assertEquals(1, held.size());
        assertEquals("乘客迟到", held.get(0).get("reason").getAsString());
        assertEquals("u2", held.get(0).get("otherId").getAsString());
        assertEquals("O1002", held.get(0).get("orderId").getAsString());
        assertTrue(complaint.isFinishing());
    }

    @Test
    public void profileShowsHeaderAndReviews() {
        signIn("101", 0, "13800000000");
        DriverInfoActivity info = open(DriverInfoActivity.class);
        String shown = texts(info.getWindow().getDecorView());
        // The header shows name, rating and plate, and the review list shows the stored review.
        assertTrue(shown, shown.contains("张建国") && shown.contains("4.8") && shown.contains("粤B12345") && shown.contains("车内干净，驾驶平稳。"));
        // With one review per page the two reviews come back on separate pages.
        server.pageSize(1);
        failedPageIsAskedAgain(root(open(DriverInfoActivity.class)), "车内干净，驾驶平稳。", "准时到达，服务很好。");

        // Driver 103 has no reviews, so the empty-list text is shown.
        signIn("103", 2, "13800000002");
        String none = texts(open(DriverInfoActivity.class).getWindow().getDecorView());
        assertTrue(none, none.contains("暂无评价"));
    }

    @Test
    public void changeAvatarUploadsAndUpdatesHead() throws Exception {
        signIn("101", 0, "13800000000");
        DriverInfoActivity info = open(DriverInfoActivity.class);
        find(info.getWindow().getDecorView(), "编辑").performClick();
        // Tapping 编辑 starts the photo picker, whose result is then fed back to the profile screen
        // with receiveResult.
        Intent pick = next(info, SelectPhotoDialog.class);

        // A real 8x8 PNG is written to the cache dir, so the path handed back from the picker
        // names a file that exists.
        File photo = new File(info.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's "path" extra goes, after idle, into the cropper's "uri" extra.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        idle();
        Intent crop = next(info, CropImageActivity.class);
        assertEquals(photo.getPath(), crop.getStringExtra("uri"));

        // The cropper's result starts the upload, after which the server stores a headUrl under
        // /upload/ for driver 101.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        idle();
        assertTrue(server.driver("101").get("headUrl").getAsString().startsWith("/upload/"));
    }

    // The unpaid cash order O1002 of driver 101, opened from the 待支付 tab of my orders.
    private OrderDetailActivity openUnpaidDetail() {
        // Tab 1 holds only the unpaid order, and openDetail clicks the 科技园 row by default.
        OrderListActivity list = open(OrderListActivity.class);
        return openDetail(list, page(list, 1));
    }

    // The list of one tab (0 全部, 1 待支付), shown as the user picks that tab.
    private View page(OrderListActivity list, int tab) {
        ((ViewPager) list.findViewById(R.id.xld_view_pager)).setCurrentItem(tab);
        // idle lets the pager create the fragment for the chosen tab before the fragment list is
        // read, and fragments without arguments are skipped.
        idle();
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == tab) return f.getView();
        }
        // A tab with no matching fragment fails the test here instead of returning null.
        throw new AssertionError("no page " + tab);
    }

    private OrderDetailActivity openDetail(OrderListActivity list, View page) {
        // The default row is the unpaid 科技园 order.
        return openDetail(list, page, "起点：科技园");
    }

    private OrderDetailActivity openDetail(OrderListActivity list, View page, String row) {
        find(page, row).performClick();
        idle();
        // The row click starts OrderDetailActivity, and the intent returned by next builds that
        // screen.
        return open(OrderDetailActivity.class, next(list, OrderDetailActivity.class));
    }

    /** What the server replacement now holds under one of its state fields. */
    @SuppressWarnings("unchecked")
    static <T> T held(String field) throws Exception {
        // getDeclaredField looks only at fields declared on the server object's own class, and the
        // cast is unchecked, so a wrong T fails only where the caller uses the value.
        Field f = server.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(server);
    }
}
