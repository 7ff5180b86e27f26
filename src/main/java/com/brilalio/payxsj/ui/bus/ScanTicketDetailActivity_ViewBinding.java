/*
 * Assigns the ticket detail screen's eleven text and row views from a view tree to the activity's
 * fields, and routes clicks on the tv_action view to onViewClick. That view is held in actionView
 * so unbind() can remove its listener, because the activity has no field for it. unbind() also
 * nulls the eleven fields and its own target, and a second call throws.
 */
package com.brilalio.payxsj.ui.bus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;
import com.dralalia.xldutils.view.TwoTextLinearView;

public class ScanTicketDetailActivity_ViewBinding implements Unbinder {
  private ScanTicketDetailActivity target;

  private View actionView;

  @UiThread
  public ScanTicketDetailActivity_ViewBinding(ScanTicketDetailActivity target) {
    // Looks up views under the window's decor view, so the content view must be set first; any id
    // missing from the layout makes the required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanTicketDetailActivity_ViewBinding(final ScanTicketDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_start_city = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tv_start_city'", TextView.class);
    target.tv_bus_time = Utils.findRequiredViewAsType(source, R.id.tv_bus_time, "field 'tv_bus_time'", TextView.class);
    target.tv_end_city = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tv_end_city'", TextView.class);
    target.tv_end_station = Utils.findRequiredViewAsType(source, R.id.tv_end_station, "field 'tv_end_station'", TextView.class);
    target.tv_start_station = Utils.findRequiredViewAsType(source, R.id.tv_start_station, "field 'tv_start_station'", TextView.class);
    target.ttlv_order_time = Utils.findRequiredViewAsType(source, R.id.ttlv_order_time, "field 'ttlv_order_time'", TwoTextLinearView.class);
    target.ttlv_order_number = Utils.findRequiredViewAsType(source, R.id.ttlv_order_number, "field 'ttlv_order_number'", TwoTextLinearView.class);
    target.ttlv_passengers = Utils.findRequiredViewAsType(source, R.id.ttlv_passengers, "field 'ttlv_passengers'", TwoTextLinearView.class);
    target.ttlv_contact_people = Utils.findRequiredViewAsType(source, R.id.ttlv_contact_people, "field 'ttlv_contact_people'", TwoTextLinearView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // Only the click is bound here; this view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onViewClick'");
    actionView = view;
    // The debouncing listener drops a second click that arrives before the first one's frame has
    // passed, so one fast double tap does not start two goBus requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanTicketDetailActivity target = this.target;
    // Nulling target before clearing marks the binding as spent, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_start_city = null;
    target.tv_bus_time = null;
    target.tv_end_city = null;
    target.tv_end_station = null;
    target.tv_start_station = null;
    target.ttlv_order_time = null;
    target.ttlv_order_number = null;
    target.ttlv_passengers = null;
    target.ttlv_contact_people = null;
    target.tv_tips = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
