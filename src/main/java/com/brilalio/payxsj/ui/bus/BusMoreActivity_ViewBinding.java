/*
 * Binds BusMoreActivity's views: two rows become fields of the activity, and each of the ten
 * clickable views gets a debouncing listener that forwards the click to the activity's onClick.
 * Every bound view is also held in a field of this object so unbind can detach the listeners and
 * clear the activity's fields after the screen is done.
 */
package com.brilalio.payxsj.ui.bus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;
import com.dralalia.xldutils.view.TwoTextLinearView;

public class BusMoreActivity_ViewBinding implements Unbinder {
  private BusMoreActivity target;

  /**
   * Each of these fields keeps one bound view so its listener can be removed in unbind.
   */
  private View view2131231129;

  private View view2131231106;

  private View view2131231091;

  private View view2131231090;

  private View view2131231060;

  private View view2131231085;

  private View view2131231113;

  private View view2131231105;

  private View view2131231059;

  private View view2131230754;

  @UiThread
  public BusMoreActivity_ViewBinding(BusMoreActivity target) {
    // Uses the window's decor view as the root under which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusMoreActivity_ViewBinding(final BusMoreActivity target, View source) {
    this.target = target;

    View view;
    // This row is both a field and a click target, so it is looked up once and then cast to
    // TwoTextLinearView; the lookup fails at once if the layout lacks the id or the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'ttlv_version' and method 'onClick'");
    target.ttlv_version = Utils.castView(view, R.id.tv_version, "field 'ttlv_version'", TwoTextLinearView.class);
    view2131231129 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession before reaching
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the version row: one lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_platform_service, "field 'tv_platform_service' and method 'onClick'");
    target.tv_platform_service = Utils.castView(view, R.id.tv_platform_service, "field 'tv_platform_service'", TwoTextLinearView.class);
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on each view only gets a listener; none of them is stored in the activity.
    view = Utils.findRequiredView(source, R.id.tv_mine_income, "method 'onClick'");
    view2131231091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_messages, "method 'onClick'");
    view2131231090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "method 'onClick'");
    view2131231060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view2131231113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_platform_agreement, "method 'onClick'");
    view2131231105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onClick'");
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sign-out button is bound last; its click opens the confirmation dialog in the activity.
    view = Utils.findRequiredView(source, R.id.action_sign_out, "method 'onClick'");
    view2131230754 = view;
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
    BusMoreActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops this object from keeping the rows reachable.
    target.ttlv_version = null;
    target.tv_platform_service = null;

    // Each listener is removed before its reference is dropped, so no view can still call the
    // finished activity.
    view2131231129.setOnClickListener(null);
    view2131231129 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
    view2131231091.setOnClickListener(null);
    view2131231091 = null;
    view2131231090.setOnClickListener(null);
    view2131231090 = null;
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131231113.setOnClickListener(null);
    view2131231113 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131230754.setOnClickListener(null);
    view2131230754 = null;
  }
}
