/*
 * Binds TaxiSettlementActivity's two address labels and wires its handlers. tv_call_phone and
 * tv_action both go to the single onClick(View), and et_money goes to onMoneyChanged after each
 * change. The views that get listeners are kept with their listeners, so unbind removes those same
 * objects and nulls the address fields. A missing id or a wrong view type makes construction fail.
 */
package com.brilalio.payxsj.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;

public class TaxiSettlementActivity_ViewBinding implements Unbinder {
  private TaxiSettlementActivity target;

  private View tvCallPhoneView;
  private View tvActionView;
  private View etMoneyView;
  private TextWatcher etMoneyTextWatcher;

  @UiThread
  public TaxiSettlementActivity_ViewBinding(TaxiSettlementActivity target) {
    // The decor view is the lookup root, so any view in the activity's window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaxiSettlementActivity_ViewBinding(final TaxiSettlementActivity target, View source) {
    this.target = target;

    View view;
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    // The clicked view is passed on, so the activity can tell the two buttons apart by id.
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    tvCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_money has no field in the activity; only the watcher is attached, and the handler works
    // on the Editable it receives.
    view = Utils.findRequiredView(source, R.id.et_money, "method 'onMoneyChanged'");
    etMoneyView = view;
    // Only afterTextChanged forwards, to match the AFTER_TEXT_CHANGED callback on onMoneyChanged.
    etMoneyTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onMoneyChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etMoneyTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaxiSettlementActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_start_address = null;
    target.tv_end_address = null;

    // Clears both click listeners so the views no longer hold the activity.
    tvCallPhoneView.setOnClickListener(null);
    tvCallPhoneView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    ((TextView) etMoneyView).removeTextChangedListener(etMoneyTextWatcher);
    // The watcher has just been removed from et_money with the same instance that was added.
    etMoneyTextWatcher = null;
    etMoneyView = null;
  }
}
