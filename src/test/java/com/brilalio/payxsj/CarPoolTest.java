/*
 * Robolectric tests of the car-pool driver screens, built like BusTest and reusing its static
 * helpers for tabs, date search and the visible page. Each test signs in through carPoolMain,
 * drives the main or history screen by clicks and checks the texts shown, often reopening a screen
 * to see that changes were stored.
 */
package com.brilalio.payxsj;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.brilalio.payxsj.ui.bus.PassengerListActivity;
import com.brilalio.payxsj.ui.carpool.CarPoolHistoryOrdersActivity;
import com.brilalio.payxsj.ui.carpool.CarPoolMainActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;

import static com.brilalio.payxsj.BusTest.TODAY;
import static com.brilalio.payxsj.BusTest.search;
import static com.brilalio.payxsj.BusTest.shown;
import static com.brilalio.payxsj.BusTest.tab;
import static org.junit.Assert.assertEquals;

/** Car-pool drivers (role 5). */
public class CarPoolTest extends JobTest {

    /**
     * Fresh sign-in as the car-pool driver account before opening the main screen.
     */
    private CarPoolMainActivity carPoolMain() {
        signIn("106", 5, "13800000005");
        return open(CarPoolMainActivity.class);
    }

    /** Orders of today, tomorrow and the day after; the refresh button reloads them. */
    @Test
    public void ordersForThreeDays() {
        CarPoolMainActivity main = carPoolMain();
        // Three tabs: today, tomorrow and the day after.
        assertEquals(3, ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabCount());
        assertEquals(Arrays.asList("深圳宝安→广州白云", "广州白云→深圳宝安"), texts(shown(main), R.id.tv_Address));
        assertEquals(Arrays.asList("待出发", "行程中"), texts(shown(main), R.id.tv_state));

        // The trip is started on a second main screen; the first one's refresh action then shows
        // the changed state, so refreshing reloads data.
        all(shown(carPoolMain()), R.id.action).get(0).performClick();
        idle();
        click(main, R.id.action_refresh);
        assertEquals(Arrays.asList("行程中", "行程中"), texts(shown(main), R.id.tv_state));
        // Tab 2 is the day after tomorrow.
        tab(main, 2);
        assertEquals(Arrays.asList("深圳南山→惠州"), texts(shown(main), R.id.tv_Address));
    }

    /** Today's trip starts and ends; other days offer no action. */
    @Test
    public void startAndEndTodaysTrip() {
        CarPoolMainActivity main = carPoolMain();
        assertEquals("开始行程", texts(shown(main), R.id.action).get(0));
        // Each click moves today's first trip on by one step, and the button's label follows its
        // state.
        all(shown(main), R.id.action).get(0).performClick();
        idle();
        assertEquals("行程中", texts(shown(main), R.id.tv_state).get(0));
        assertEquals("结束行程", texts(shown(main), R.id.action).get(0));
        all(shown(main), R.id.action).get(0).performClick();
        idle();
        assertEquals("删除订单", texts(shown(main), R.id.action).get(0));
        // A newly opened main screen shows the finished state, so it was stored.
        assertEquals("已完成", texts(shown(open(CarPoolMainActivity.class)), R.id.tv_state).get(0));

        tab(main, 1);
        assertEquals(Arrays.asList("深圳福田→珠海拱北"), texts(shown(main), R.id.tv_Address));
        // Tomorrow's order shows no action button.
        assertEquals(0, texts(shown(main), R.id.action).size());
    }

    /** A finished order is deleted after asking. */
    @Test
    public void deleteOrder() {
        CarPoolMainActivity main = carPoolMain();
        click(main, R.id.action_history_orders);
        CarPoolHistoryOrdersActivity history = open(CarPoolHistoryOrdersActivity.class, started(main));
        all(root(history), R.id.action).get(0).performClick();
        assertEquals("确定删除该订单？删除将不可恢复。", confirm());
        assertEquals(Arrays.asList("广州白云→深圳宝安"), texts(root(history), R.id.tv_Address));
        // Opening history again shows only the remaining order, so the deletion persisted.
        history = open(CarPoolHistoryOrdersActivity.class);
        assertEquals(Arrays.asList("广州白云→深圳宝安"), texts(root(history), R.id.tv_Address));
    }

    /** Finished orders, narrowed by dates. */
    @Test
    public void historyByDates() {
        CarPoolMainActivity main = carPoolMain();
        click(main, R.id.action_history_orders);
        CarPoolHistoryOrdersActivity history = open(CarPoolHistoryOrdersActivity.class, started(main));
        assertEquals(Arrays.asList(LocalDate.now().minusDays(1) + "\u300008:30", LocalDate.now().minusDays(6) + "\u300017:00"),
                texts(root(history), R.id.tv_time));
        // A start date three days back drops the older order.
        search(history, R.id.tv_startTime, LocalDate.now().minusDays(3));
        assertEquals(Arrays.asList("深圳宝安→广州白云"), texts(root(history), R.id.tv_Address));
        search(history, R.id.tv_startTime, LocalDate.now());
        assertEquals(Arrays.asList("暂无订单信息"), texts(root(history), R.id.xld_load_more_text));
    }

    /** An order's passengers, asked for with the order's date. */
    @Test
    public void passengersOfOrder() {
        CarPoolMainActivity main = carPoolMain();
        // The first order's action0 button opens its passenger list with today's date as takeTime.
        all(shown(main), R.id.action0).get(0).performClick();
        Intent intent = started(main);
        assertEquals(TODAY, intent.getStringExtra("takeTime"));
        PassengerListActivity list = open(PassengerListActivity.class, intent);
        assertEquals(Arrays.asList("李先生", "王女士"), texts(root(list), R.id.tv_name));
    }
}
