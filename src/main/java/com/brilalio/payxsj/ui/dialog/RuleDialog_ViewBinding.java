/*
 * Binds RuleDialog's three TextView fields from its inflated view and clears them again on unbind.
 * findRequiredViewAsType fails at construction if any id is missing or is not a TextView. unbind
 * works once, then throws.
 */
package com.brilalio.payxsj.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;

public class RuleDialog_ViewBinding implements Unbinder {
  private RuleDialog target;

  @UiThread
  public RuleDialog_ViewBinding(RuleDialog target, View source) {
    this.target = target;

    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleDialog target = this.target;
    // Nulling the target first means a second unbind throws here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.tvCancel = null;
    target.tvOk = null;
  }
}
