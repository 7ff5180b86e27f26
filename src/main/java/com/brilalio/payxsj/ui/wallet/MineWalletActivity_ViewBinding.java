/*
 * Binds the wallet screen's views to the activity's fields and routes clicks on the three rows to
 * onClick, which tells them apart by view id. The bind-bank row is both a field and a click
 * source, while the finance and withdrawal rows only forward clicks. Each clickable view is kept
 * so unbind can remove its listener, and unbind clears the fields too.
 */
package com.brilalio.payxsj.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;
import com.dralalia.xldutils.view.TwoTextLinearView;

public class MineWalletActivity_ViewBinding implements Unbinder {
  private MineWalletActivity target;

  private View tlvBindBankView;
  private View tlvFinanceView;
  private View tlvWithdrawalsRecordView;

  @UiThread
  public MineWalletActivity_ViewBinding(MineWalletActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWalletActivity_ViewBinding(final MineWalletActivity target, View source) {
    this.target = target;

    View view;
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tlv_bind_bank, "field 'tlv_bind_bank' and method 'onClick'");
    target.tlv_bind_bank = Utils.castView(view, R.id.tlv_bind_bank, "field 'tlv_bind_bank'", TwoTextLinearView.class);
    tlvBindBankView = view;
    // The debounced listener ignores a click that arrives while a previous one is still being
    // handled, so a quick double tap does not open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tlv_finance, "method 'onClick'");
    tlvFinanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tlv_withdrawals_record, "method 'onClick'");
    tlvWithdrawalsRecordView = view;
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
    MineWalletActivity target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so a second unbind
    // throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_balance = null;
    target.tlv_bind_bank = null;

    tlvBindBankView.setOnClickListener(null);
    tlvBindBankView = null;
    tlvFinanceView.setOnClickListener(null);
    tlvFinanceView = null;
    tlvWithdrawalsRecordView.setOnClickListener(null);
    tlvWithdrawalsRecordView = null;
  }
}
