/*
 * Binds BusMainActivity's views: it looks up the tab layout and pager into the activity's fields,
 * and gives the more, history and scan buttons click listeners that forward to the activity's
 * onClick. unbind reverses this, and it must be called only once.
 */
package com.brilalio.payxsj.ui.bus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;

public class BusMainActivity_ViewBinding implements Unbinder {
  private BusMainActivity target;

  private View view2131230750;

  private View view2131230743;

  private View view2131230752;

  @UiThread
  public BusMainActivity_ViewBinding(BusMainActivity target) {
    // With no root view given, all ids are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusMainActivity_ViewBinding(final BusMainActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // The view is kept in a field so unbind can detach its listener later; the debouncing listener
    // drops rapid repeat taps before calling onClick.
    view = Utils.findRequiredView(source, R.id.action_more, "method 'onClick'");
    view2131230750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_history_orders, "method 'onClick'");
    view2131230743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_refresh, "method 'onClick'");
    view2131230752 = view;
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
    BusMainActivity target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Each listener is removed before the reference is dropped, so the button no longer calls into
    // the finished activity.
    view2131230750.setOnClickListener(null);
    view2131230750 = null;
    view2131230743.setOnClickListener(null);
    view2131230743 = null;
    view2131230752.setOnClickListener(null);
    view2131230752 = null;
  }
}
