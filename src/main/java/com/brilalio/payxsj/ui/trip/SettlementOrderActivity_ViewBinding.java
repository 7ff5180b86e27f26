/*
 * Binds SettlementOrderActivity's views by id into its package-private fields and wires its
 * handlers. Edits to et_other_money reach onMoneyChanged after each change, edits to et_remark
 * reach onTextChanged during each change, and tv_action clicks reach onFinishOrder through a
 * debouncing listener. Each view that gets a listener is kept with that listener, so unbind can
 * detach exactly those and then null the target's fields. The lookups are required ones, so the
 * layout must already be set when the binding is built.
 */
package com.brilalio.payxsj.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;

public class SettlementOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value shows that the bindings were already cleared.
   */
  private SettlementOrderActivity target;

  private View etOtherMoneyView;
  private TextWatcher etOtherMoneyTextWatcher;
  private View etRemarkView;
  private TextWatcher etRemarkTextWatcher;
  private View tvActionView;

  @UiThread
  public SettlementOrderActivity_ViewBinding(SettlementOrderActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementOrderActivity_ViewBinding(final SettlementOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tv_start_money = Utils.findRequiredViewAsType(source, R.id.tv_start_money, "field 'tv_start_money'", TextView.class);
    target.tv_waiting_time = Utils.findRequiredViewAsType(source, R.id.tv_waiting_time, "field 'tv_waiting_time'", TextView.class);
    target.tv_waiting_cost = Utils.findRequiredViewAsType(source, R.id.tv_waiting_cost, "field 'tv_waiting_cost'", TextView.class);
    // findRequiredView fails if the id is missing, and castView then checks the type; the quoted
    // text names the field and method for the error message.
    view = Utils.findRequiredView(source, R.id.et_other_money, "field 'et_other_money' and method 'onMoneyChanged'");
    target.et_other_money = Utils.castView(view, R.id.et_other_money, "field 'et_other_money'", EditText.class);
    etOtherMoneyView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
    // onMoneyChanged, and it passes the Editable through.
    etOtherMoneyTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etOtherMoneyTextWatcher);
    target.tv_driving_distance = Utils.findRequiredViewAsType(source, R.id.tv_driving_distance, "field 'tv_driving_distance'", TextView.class);
    target.tv_driving_price = Utils.findRequiredViewAsType(source, R.id.tv_driving_price, "field 'tv_driving_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_remark, "field 'et_remark' and method 'onTextChanged'");
    target.et_remark = Utils.castView(view, R.id.et_remark, "field 'et_remark'", EditText.class);
    etRemarkView = view;
    // Only onTextChanged forwards, the default callback of @OnTextChanged, so remark is refreshed
    // while the text changes.
    etRemarkTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etRemarkTextWatcher);
    target.tv_serverMoney = Utils.findRequiredViewAsType(source, R.id.tv_serverMoney, "field 'tv_serverMoney'", TextView.class);
    // tv_action has no field in the activity; the view is kept only so unbind can clear its click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onFinishOrder'");
    tvActionView = view;
    // The debouncing listener drops clicks that come too close after a previous one, so a quick
    // double tap does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementOrderActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_money = null;
    target.tv_start_money = null;
    target.tv_waiting_time = null;
    target.tv_waiting_cost = null;
    target.et_other_money = null;
    target.tv_driving_distance = null;
    target.tv_driving_price = null;
    target.et_remark = null;
    target.tv_serverMoney = null;

    ((TextView) etOtherMoneyView).removeTextChangedListener(etOtherMoneyTextWatcher);
    // The same watcher instance that was added has just been removed; both references are now
    // dropped.
    etOtherMoneyTextWatcher = null;
    etOtherMoneyView = null;
    ((TextView) etRemarkView).removeTextChangedListener(etRemarkTextWatcher);
    etRemarkTextWatcher = null;
    etRemarkView = null;

    // Clears the click listener so the view no longer holds the activity.
    tvActionView.setOnClickListener(null);
    tvActionView = null;
  }
}
