/*
 * Robolectric tests of the bus-driver screens. Each test signs in through busMain, opens the main
 * screen, clicks views and feeds activity results back with receiveResult, running posted work
 * with idle before checking shown texts. Screens reached from the main one are opened from the
 * intent it started, so extras passed between screens are checked too. The static helpers at the
 * end find the visible pager page, pick dates and switch tabs; CarPoolTest imports them.
 */
package com.brilalio.payxsj;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilalio.payxsj.bean.DriverImage;
import com.brilalio.payxsj.bean.Ticket;
import com.brilalio.payxsj.ui.bus.BusCalendarActivity;
import com.brilalio.payxsj.ui.bus.BusDriverInfoActivity;
import com.brilalio.payxsj.ui.bus.BusHistoryOrdersActivity;
import com.brilalio.payxsj.ui.bus.BusMainActivity;
import com.brilalio.payxsj.ui.bus.BusOrderDetailActivity;
import com.brilalio.payxsj.ui.bus.EditDriverImagesActivity;
import com.brilalio.payxsj.ui.bus.PassengerListActivity;
import com.brilalio.payxsj.ui.bus.QRTicketActivity;
import com.brilalio.payxsj.ui.bus.ScanTicketDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bus drivers (role 4). */
public class BusTest extends JobTest {

    /**
     * LocalDate.toString gives ISO form such as 2024-03-05, the form compared with the takeTime
     * extra.
     */
    static final String TODAY = LocalDate.now().toString();

    /**
     * Each test starts from a fresh sign-in as the bus-driver account, then opens the main screen.
     */
    private BusMainActivity busMain() {
        signIn("105", 4, "13800000004");
        return open(BusMainActivity.class);
    }

    /** 16 day tabs from today, each listing that day's shifts. */
    @Test
    public void shiftsByDay() {
        BusMainActivity main = busMain();
        TabLayout tabs = main.findViewById(R.id.mTabLayout);
        // One tab per day for 16 days starting today.
        assertEquals(16, tabs.getTabCount());
        assertEquals(Arrays.asList("福田汽车站⇀东莞汽车总站", "东莞汽车总站⇀福田汽车站"), texts(shown(main), R.id.tv_title));
        assertEquals(Arrays.asList("应坐:3人", "应坐:1人"), texts(shown(main), R.id.tv_people_count));
        // Tab 1 is tomorrow, with its own single shift.
        tab(main, 1);
        assertEquals(Arrays.asList("福田汽车站⇀惠州汽车站"), texts(shown(main), R.id.tv_title));
    }

    /** Depart, arrive, then delete today's shift; a shift of a later day cannot depart. */
    @Test
    public void departArriveAndDeleteShift() {
        BusMainActivity main = busMain();
        // First action button on the visible page, which belongs to today's first shift.
        View first = all(shown(main), R.id.tv_action0).get(0);
        assertEquals("开始发车", ((TextView) first).getText().toString());
        first.performClick();
        // The click's work is posted, so idle runs it before the status is read.
        idle();
        assertEquals("已发车", texts(shown(main), R.id.tv_status).get(0));
        // The same button now ends the trip; after that it offers deletion.
        all(shown(main), R.id.tv_action0).get(0).performClick();
        idle();
        assertEquals("删除订单", texts(shown(main), R.id.tv_action0).get(0));
        all(shown(main), R.id.tv_action0).get(0).performClick();
        assertEquals("您确定删除该订单吗？", confirm());
        // After the confirm dialog only the other shift remains, and a newly opened main screen
        // agrees, so the deletion was stored and not just removed from the list.
        assertEquals(Arrays.asList("东莞汽车总站⇀福田汽车站"), texts(shown(main), R.id.tv_title));
        assertEquals(Arrays.asList("东莞汽车总站⇀福田汽车站"), texts(shown(open(BusMainActivity.class)), R.id.tv_title));

        // A shift on a later day is refused with a toast and keeps its waiting status.
        tab(main, 1);
        all(shown(main), R.id.tv_action0).get(0).performClick();
        idle();
        assertEquals("未到发车日期", toast());
        assertEquals(Arrays.asList("待发车"), texts(shown(main), R.id.tv_status));
    }

    /** A shift's passengers; a shift without any says so. */
    @Test
    public void passengersOfShift() {
        BusMainActivity main = busMain();
        all(shown(main), R.id.tv_action1).get(0).performClick();
        // The passenger list is opened from the intent the main screen started, so its extras are
        // what the list receives.
        Intent intent = started(main);
        assertEquals(TODAY, intent.getStringExtra("takeTime"));
        PassengerListActivity list = open(PassengerListActivity.class, intent);
        assertEquals(Arrays.asList("李先生", "王女士"), texts(root(list), R.id.tv_name));
        assertEquals(Arrays.asList("2人", "1人"), texts(root(list), R.id.tv_num));

        // Tab 3's shift has no passengers, so the list shows only the empty message.
        tab(main, 3);
        all(shown(main), R.id.tv_action1).get(0).performClick();
        list = open(PassengerListActivity.class, started(main));
        assertEquals(Arrays.asList("暂无乘客数据"), texts(root(list), R.id.xld_load_more_text));
    }

    /** A scanned ticket number is verified and shown; confirming lets the passenger board. */
    @Test
    public void scanAndVerifyTicket() {
        // Camera permission, the camera feature and one back-facing camera are set up so the
        // scanner screen can open a camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        BusMainActivity main = busMain();
        // The action_refresh item is what starts the scanner.
        click(main, R.id.action_refresh);
        Intent scan = started(main);
        QRTicketActivity scanner = open(QRTicketActivity.class, scan);
        // Feeding a decoded number finishes the scanner with a result intent.
        scanner.onQRCodeRead("T0001", null);
        assertTrue(scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        // Handing that result to the main screen makes it start the ticket detail screen.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result);
        idle();

        ScanTicketDetailActivity detail = open(ScanTicketDetailActivity.class, started(main));
        assertEquals("福田汽车站", text(detail, R.id.tv_start_station));
        assertEquals("T0001", right(detail, R.id.ttlv_order_number));
        assertEquals("李先生\u300013900000001", right(detail, R.id.ttlv_contact_people));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_tips).getVisibility());
        // Confirming sets RESULT_OK and closes the detail screen.
        click(detail, R.id.tv_action);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());

        // Scanning the same ticket again shows it as verified, so the confirmation was stored.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result);
        idle();
        assertEquals(1, ((Ticket) started(main).getSerializableExtra("data")).getVerify());
        // A ticket built by hand with another number is refused with a toast and starts no screen.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "T0004"));
        idle();
        assertEquals("该车票不是今日班次", toast());
        assertNull(started(main));
    }

    /** The work calendar; a tapped day selects its tab, filler cells ignore taps. */
    @Test
    public void workCalendar() {
        BusMainActivity main = busMain();
        click(main, R.id.action_more);
        Intent intent = started(main);
        BusCalendarActivity calendar = open(BusCalendarActivity.class, intent);
        RecyclerView grid = calendar.findViewById(R.id.mRecyclerView);
        // getValue is 1 for Monday to 7 for Sunday, so a Wednesday gives 2 leading filler cells
        // and 18 cells in all.
        int fillers = LocalDate.now().getDayOfWeek().getValue() - 1;
        assertEquals(16 + fillers, grid.getAdapter().getItemCount());
        // On a Monday there are no fillers, so there is nothing to tap here.
        if (fillers > 0) {
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertFalse(calendar.isFinishing());
        }
        // Position fillers + 3 is the fourth day, three days after today; tapping it closes the
        // calendar.
        grid.findViewHolderForAdapterPosition(fillers + 3).itemView.performClick();
        assertTrue(calendar.isFinishing());
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        idle();
        // The calendar's result selects pager page 3, whose shift is then shown.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals(Arrays.asList("罗湖汽车站⇀广州天河客运站"), texts(shown(main), R.id.tv_title));
    }

    /** Finished and past shifts, narrowed by dates. */
    @Test
    public void historyByDates() {
        BusMainActivity main = busMain();
        click(main, R.id.action_history_orders);
        BusHistoryOrdersActivity history = open(BusHistoryOrdersActivity.class, started(main));
        assertEquals(Arrays.asList("已到达", "已完成"), texts(root(history), R.id.tv_status));
        // A start date five days back leaves one order; a start date of today leaves none.
        search(history, R.id.tv_startTime, LocalDate.now().minusDays(5));
        assertEquals(Arrays.asList("已到达"), texts(root(history), R.id.tv_status));
        search(history, R.id.tv_startTime, LocalDate.now());
        assertEquals(Arrays.asList("暂无订单信息"), texts(root(history), R.id.xld_load_more_text));
    }

    /** The profile button opens the bus homepage; a new picture is uploaded and submitted. */
    @Test
    public void homepageAndDriverImages() throws IOException {
        BusMainActivity main = busMain();
        // The title bar's left button opens the driver's homepage.
        click(main, R.id.xld_title_left);
        Intent intent = next(main, BusDriverInfoActivity.class);
        BusDriverInfoActivity home = open(BusDriverInfoActivity.class, intent);
        assertEquals("孙师傅", text(home, R.id.tv_name));
        // The homepage list shows two pictures.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        click(home, R.id.tv_editImage);
        Intent editIntent = started(home);
        EditDriverImagesActivity edit = open(EditDriverImagesActivity.class, editIntent);
        File picture = File.createTempFile("bus", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The last add button asks for a new picture; its file path comes back as the "path"
        // extra.
        List<View> add = all(root(edit), R.id.action_add);
        add.get(add.size() - 1).performClick();
        shadowOf(edit).receiveResult(started(edit), Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        idle();
        ((ViewGroup) edit.findViewById(R.id.xld_title_right)).getChildAt(0).performClick();
        // The first child of the title's right container submits the edit and closes the screen.
        idle();
        assertTrue(edit.isFinishing());

        // After the edit returns OK the homepage reloads, so a new edit screen receives three
        // images, the added one with an upload path.
        shadowOf(home).receiveResult(editIntent, Activity.RESULT_OK, null);
        idle();
        click(home, R.id.tv_editImage);
        ArrayList<DriverImage> images = started(home).getParcelableArrayListExtra("images");
        assertEquals(3, images.size());
        assertTrue(images.get(2).getOriginalUrl().startsWith("/upload/"));
        // 全部图片 shows every picture, not only the two on the homepage
        click(home, R.id.tv_all_pic);
        assertEquals(3, started(home).getStringArrayListExtra("urls").size());
    }

    /** A history row opens the order's detail, which deletes it after asking. */
    @Test
    public void orderDetailAndDelete() {
        BusMainActivity main = busMain();
        click(main, R.id.action_history_orders);
        BusHistoryOrdersActivity history = open(BusHistoryOrdersActivity.class, started(main));
        row(all(root(history), R.id.tv_title).get(0)).performClick();
        Intent intent = started(history);
        // The detail screen opened after server.failNext() must not show a delete dialog; a second
        // one opened from the same intent shows the order.
        server.failNext();
        click(open(BusOrderDetailActivity.class, intent), R.id.action_delete);
        assertNull("nothing to delete before the order loads", ShadowAlertDialog.getLatestAlertDialog());
        BusOrderDetailActivity detail = open(BusOrderDetailActivity.class, intent);
        assertEquals("已到达", right(detail, R.id.ttlv_state));
        assertEquals("福田汽车站", right(detail, R.id.ttlv_start_address));
        assertEquals("S005", right(detail, R.id.ttlv_order_number));
        click(detail, R.id.action_delete);
        assertEquals("您确定删除该订单吗？", confirm());
        assertTrue(detail.isFinishing());
        // The detail screen's result code is passed back, after which the history list reloads
        // without the deleted order.
        shadowOf(history).receiveResult(intent, shadowOf(detail).getResultCode(), null);
        idle();
        assertEquals(Arrays.asList("已完成"), texts(root(history), R.id.tv_status));
    }

    // ---- helpers (CarPoolTest uses them too)

    static void tab(FragmentActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.mTabLayout)).getTabAt(index).select();
        // Selecting a tab is not enough; idling the main looper lets the page switch and its
        // content load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a date for this field, then searches. */
    static void search(Activity activity, int id, LocalDate date) {
        activity.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run 0 to 11 and java.time months 1 to 12, so March (3) is passed as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the pager page the user sees. */
    static View shown(FragmentActivity activity) {
        // Returns the first fragment marked visible to the user that has a view, the current pager
        // page; throws AssertionError when none qualifies.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView();
        throw new AssertionError("no page shown");
    }

    /** The list row that holds this view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // The loop above stops at the view whose parent is the RecyclerView, that is the row; the
        // given view must lie inside one.
        return view;
    }

    /**
     * Reads the xld_tv_right child inside the view with this id, the child TwoTextLinearView's
     * layout holds.
     */
    static String right(Activity activity, int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.xld_tv_right)).getText().toString();
    }
}
