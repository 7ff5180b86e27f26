/*
 * Binds NewOrder4LockedActivity's two clickable views. tv_closeOrderView is also cast and stored
 * in the activity's field. Both views route debounced clicks to onViewClick, which dispatches by
 * view id. The stored views let unbind() detach the listeners; unbind() works once and throws on a
 * second call.
 */
package com.brilalio.payxsj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;

public class NewOrder4LockedActivity_ViewBinding implements Unbinder {
  private NewOrder4LockedActivity target;

  private View closeOrderView;
  private View orderStatusView;

  @UiThread
  public NewOrder4LockedActivity_ViewBinding(NewOrder4LockedActivity target) {
    // Searches the window's decor view, so both ids must be present in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewOrder4LockedActivity_ViewBinding(final NewOrder4LockedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_closeOrderView, "field 'tv_closeOrderView' and method 'onViewClick'");
    // castView throws if tv_closeOrderView is not a TextView.
    target.tv_closeOrderView = Utils.castView(view, R.id.tv_closeOrderView, "field 'tv_closeOrderView'", TextView.class);
    closeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_order_status only gets a listener; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.tv_order_status, "method 'onViewClick'");
    orderStatusView = view;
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
    NewOrder4LockedActivity target = this.target;
    // A null target marks the bindings as already cleared, so a repeated unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_closeOrderView = null;

    // Dropping the listeners means the views no longer hold the activity through them.
    closeOrderView.setOnClickListener(null);
    closeOrderView = null;
    orderStatusView.setOnClickListener(null);
    orderStatusView = null;
  }
}
