/*
 * Wires ChargeDetailActivity's eight view fields to views found in a layout by ID, and clears them
 * again on unbind. The one-argument constructor searches the activity's whole window. No listeners
 * are attached, so unbind only has to null the fields.
 */
package com.brilalio.payxsj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;
import com.dralalia.xldutils.view.TwoTextLinearView;

public class ChargeDetailActivity_ViewBinding implements Unbinder {
  private ChargeDetailActivity target;

  @UiThread
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target) {
    // The decor view is the root of the entire window, so every ID in the activity's content
    // layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target, View source) {
    this.target = target;

    // This lookup throws if the ID is missing or the view is not of the requested class. The
    // quoted field text goes into that error message.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.ttlv_start_money = Utils.findRequiredViewAsType(source, R.id.ttlv_start_money, "field 'ttlv_start_money'", TwoTextLinearView.class);
    target.ttlv_wait_money = Utils.findRequiredViewAsType(source, R.id.ttlv_wait_money, "field 'ttlv_wait_money'", TwoTextLinearView.class);
    target.ttlv_mile_money = Utils.findRequiredViewAsType(source, R.id.ttlv_mile_money, "field 'ttlv_mile_money'", TwoTextLinearView.class);
    target.ttlv_discount_money = Utils.findRequiredViewAsType(source, R.id.ttlv_discount_money, "field 'ttlv_discount_money'", TwoTextLinearView.class);
    target.ttlv_platform_money = Utils.findRequiredViewAsType(source, R.id.ttlv_platform_money, "field 'ttlv_platform_money'", TwoTextLinearView.class);
    target.ttlv_other_money = Utils.findRequiredViewAsType(source, R.id.ttlv_other_money, "field 'ttlv_other_money'", TwoTextLinearView.class);
    target.tv_other_detail = Utils.findRequiredViewAsType(source, R.id.tv_other_detail, "field 'tv_other_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeDetailActivity target = this.target;
    // A second call to unbind is rejected with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated unbind always takes
    // the guard above.
    this.target = null;

    target.tv_price = null;
    target.ttlv_start_money = null;
    target.ttlv_wait_money = null;
    target.ttlv_mile_money = null;
    target.ttlv_discount_money = null;
    target.ttlv_platform_money = null;
    target.ttlv_other_money = null;
    target.tv_other_detail = null;
  }
}
