/*
 * Binds OrderDetailActivity's views and events for ButterKnife. Plain fields are looked up and
 * cast in one step. Views that also carry an event are found, cast, kept here and given a
 * listener. Clicks are debounced and go to onClick(View), while the two payment radio buttons
 * report every check change, unchecks included, to onCheckedChanged. unbind() clears every field
 * it set and detaches each listener, and throws if called again.
 */
package com.brilalio.payxsj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Held only so unbind() can remove the listeners set on these views.
   */
  private View tvActionView;
  private View tvPriceDetailView;
  private View iconAliPayView;
  private View iconWeChatPayView;
  private View tvCallPhoneView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches the activity's decor view, so every id must be present in its layout when binding
    // happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.rl_pay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
    target.et_appraise = Utils.findRequiredViewAsType(source, R.id.et_appraise, "field 'et_appraise'", EditText.class);
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.rb_score = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rb_score'", RatingBar.class);
    // tv_action needs both a field and a click handler, so it is found once, cast, and the same
    // view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tv_action' and method 'onClick'");
    target.tv_action = Utils.castView(view, R.id.tv_action, "field 'tv_action'", TextView.class);
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_detail, "field 'tv_price_detail' and method 'onClick'");
    target.tv_price_detail = Utils.castView(view, R.id.tv_price_detail, "field 'tv_price_detail'", TextView.class);
    tvPriceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_appraise = Utils.findRequiredViewAsType(source, R.id.ll_appraise, "field 'll_appraise'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_ali_pay, "field 'icon_ali_pay' and method 'onCheckedChanged'");
    target.icon_ali_pay = Utils.castView(view, R.id.icon_ali_pay, "field 'icon_ali_pay'", RadioButton.class);
    iconAliPayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_weChat_pay, "field 'icon_weChat_pay' and method 'onCheckedChanged'");
    target.icon_weChat_pay = Utils.castView(view, R.id.icon_weChat_pay, "field 'icon_weChat_pay'", RadioButton.class);
    iconWeChatPayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // tv_call_phone has no field; only its listener is set.
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    tvCallPhoneView = view;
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
    OrderDetailActivity target = this.target;
    // A null target marks the bindings as cleared, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields set by the constructor are cleared, including ll_appraise, which has no
    // listener.
    target.rl_pay = null;
    target.et_appraise = null;
    target.tv_start_address = null;
    target.tv_end_address = null;
    target.tv_order_status = null;
    target.tv_price = null;
    target.rb_score = null;
    target.tv_action = null;
    target.tv_price_detail = null;
    target.ll_appraise = null;
    target.icon_ali_pay = null;
    target.icon_weChat_pay = null;

    tvActionView.setOnClickListener(null);
    tvActionView = null;
    tvPriceDetailView.setOnClickListener(null);
    tvPriceDetailView = null;
    ((CompoundButton) iconAliPayView).setOnCheckedChangeListener(null);
    iconAliPayView = null;
    ((CompoundButton) iconWeChatPayView).setOnCheckedChangeListener(null);
    iconWeChatPayView = null;
    tvCallPhoneView.setOnClickListener(null);
    tvCallPhoneView = null;
  }
}
