/*
 * Shows a scanned ticket passed in the intent under "data" and lets the driver confirm it.
 * initView reads the driver id from SharedPreferences, closes at once if no ticket was passed, and
 * otherwise fills the views from the ticket. Tapping the action view shows a progress dialog and
 * calls goBus with the ticket's order number. Only a successful response sets RESULT_OK and
 * finishes, so the caller can react to the confirmation.
 */
package com.brilalio.payxsj.ui.bus;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.Ticket;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.TimeUtils;
import com.dralalia.xldutils.view.TwoTextLinearView;

public class ScanTicketDetailActivity extends TitleActivity {
    private String driverId;
    private Ticket ticket;
    @BindView(R.id.tv_time)
    TextView              tv_time;
    @BindView(R.id.tv_start_city)
    TextView              tv_start_city;
    @BindView(R.id.tv_bus_time)
    TextView              tv_bus_time;
    @BindView(R.id.tv_end_city)
    TextView              tv_end_city;
    @BindView(R.id.tv_end_station)
    TextView              tv_end_station;
    @BindView(R.id.tv_start_station)
    TextView              tv_start_station;
    @BindView(R.id.ttlv_order_time)
    TwoTextLinearView     ttlv_order_time;
    @BindView(R.id.ttlv_order_number)
    TwoTextLinearView     ttlv_order_number;
    @BindView(R.id.ttlv_passengers)
    TwoTextLinearView     ttlv_passengers;
    @BindView(R.id.ttlv_contact_people)
    TwoTextLinearView     ttlv_contact_people;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @Override
    protected int setContentId() {
        return R.layout.activity_scan_ticket_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("订单详情");
        driverId = SharedPreferencesUtils.getString("userId");
        ticket = (Ticket) getIntent().getSerializableExtra("data");
        // Returning right after finish keeps refreshUI from running with a null ticket.
        if(ticket==null){
            finish();
            return;
        }

        refreshUI();
    }

    private void refreshUI() {
        tv_time.setText(ticket.getTakeTimeStr());
        tv_start_city.setText(ticket.getStartArea());
        tv_bus_time.setText(ticket.getTime());
        tv_end_city.setText(ticket.getEndArea());
        tv_start_station.setText(ticket.getStartPont());
        tv_end_station.setText(ticket.getEndPoint());
        ttlv_order_time.setRightText(TimeUtils.getCurrentTimeMillisecond(ticket.getAddTime()));
        ttlv_order_number.setRightText(ticket.getOrderNum());
        ttlv_passengers.setRightText(ticket.getPassenger());
        // Name and phone share one row, joined by an ideographic space (U+3000).
        ttlv_contact_people.setRightText(ticket.getName()+"\u3000"+ticket.getPhone());
        // The tip is hidden only when verify is exactly 1; any other value, including 0, shows it.
        if(ticket.getVerify()==1){
            tv_tips.setVisibility(View.GONE);
        }else{
            tv_tips.setVisibility(View.VISIBLE);
        }
    }

    void goBus() {
        HttpManager.goBus(driverId, ticket.getOrderNum())
                .subscribe(new ResultDataSubscriber<JsonObject>(ScanTicketDetailActivity.this) {
                    @Override
                    public void onSuccess(String message, JsonObject bean) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @OnClick({R.id.tv_action})
    void onViewClick(View v) {
        // The switch has a single case because tv_action is the only id bound to this handler.
        switch (v.getId()) {
            case R.id.tv_action:
                showDialog();
                goBus();
                break;
        }
    }
}
