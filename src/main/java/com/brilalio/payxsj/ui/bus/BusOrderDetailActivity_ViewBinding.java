/*
 * Looks up the order detail screen's labelled rows and its action text view in a view tree,
 * assigns them to the activity's fields, and gives two clickable views the same click handler.
 * Both listener views are kept in fields because the activity has no field for the delete row, yet
 * unbind() must detach its listener. unbind() also nulls every assigned field and the binding's
 * own target, and a null target is how a second call is detected.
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

/**
 * Wires the order detail layout into the activity's fields. Clicks on the action button and the
 * delete row are routed to target.onClick. unbind() undoes all of it and may run only once.
 */
public class BusOrderDetailActivity_ViewBinding implements Unbinder {
  private BusOrderDetailActivity target;

  private View actionDeleteView;

  private View actionView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set when this
   * runs, or the required lookups find nothing and throw.
   */
  @UiThread
  public BusOrderDetailActivity_ViewBinding(BusOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusOrderDetailActivity_ViewBinding(final BusOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ttlv_state = Utils.findRequiredViewAsType(source, R.id.ttlv_state, "field 'ttlv_state'", TwoTextLinearView.class);
    target.ttlv_contact_people = Utils.findRequiredViewAsType(source, R.id.ttlv_contact_people, "field 'ttlv_contact_people'", TwoTextLinearView.class);
    target.ttlv_start_address = Utils.findRequiredViewAsType(source, R.id.ttlv_start_address, "field 'ttlv_start_address'", TwoTextLinearView.class);
    // The delete row is needed only for its click, so it is held in actionDeleteView rather than
    // on the activity.
    view = Utils.findRequiredView(source, R.id.action_delete, "method 'onClick'");
    actionDeleteView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
    // finished its frame, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ttlv_people_count = Utils.findRequiredViewAsType(source, R.id.ttlv_people_count, "field 'ttlv_people_count'", TwoTextLinearView.class);
    target.ttlv_luggage_count = Utils.findRequiredViewAsType(source, R.id.ttlv_luggage_count, "field 'ttlv_luggage_count'", TwoTextLinearView.class);
    target.ttlv_start_time = Utils.findRequiredViewAsType(source, R.id.ttlv_start_time, "field 'ttlv_start_time'", TwoTextLinearView.class);
    target.ttlv_end_time = Utils.findRequiredViewAsType(source, R.id.ttlv_end_time, "field 'ttlv_end_time'", TwoTextLinearView.class);
    target.ttlv_order_number = Utils.findRequiredViewAsType(source, R.id.ttlv_order_number, "field 'ttlv_order_number'", TwoTextLinearView.class);
    target.ttlv_order_time = Utils.findRequiredViewAsType(source, R.id.ttlv_order_time, "field 'ttlv_order_time'", TwoTextLinearView.class);
    target.ttlv_order_money = Utils.findRequiredViewAsType(source, R.id.ttlv_order_money, "field 'ttlv_order_money'", TwoTextLinearView.class);
    // The action view is both the activity's action field, cast to TextView, and a second source
    // of clicks; both clicks reach the same onClick, with the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'onClick'");
    target.action = Utils.castView(view, R.id.action, "field 'action'", TextView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusOrderDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail here with IllegalStateException instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttlv_state = null;
    target.ttlv_contact_people = null;
    target.ttlv_start_address = null;
    target.ttlv_people_count = null;
    target.ttlv_luggage_count = null;
    target.ttlv_start_time = null;
    target.ttlv_end_time = null;
    target.ttlv_order_number = null;
    target.ttlv_order_time = null;
    target.ttlv_order_money = null;
    target.action = null;

    actionDeleteView.setOnClickListener(null);
    actionDeleteView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
