/*
 * Connects MainActivity's fields and click handling to its layout. The constructor looks up each
 * required view in the given root, by default the window's decor view, and assigns the typed
 * fields. It attaches debouncing listeners to five views, which all forward to the one onClick;
 * that method tells them apart by view id. The five clickable views are also kept here so unbind
 * can remove their listeners after nulling the fields.
 */
package com.brilalio.payxsj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;
import com.dralalia.xldutils.view.XTwoTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private MainActivity target;

  /**
   * Each of these keeps a clickable view only so unbind can detach its listener. tv_order and
   * tv_closeOrderView have no field on MainActivity, so these are their only references here.
   */
  private View walletView;
  private View workStatusView;
  private View orderStatusView;
  private View orderView;
  private View closeOrderView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Every findRequired call throws if the id is missing or the view has another type, naming the
    // field or method in the message. A layout change therefore shows up at bind time rather than
    // as a later null.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottomView'", RelativeLayout.class);
    // ll_wallet, tv_work_status and tv_order_status are looked up once as plain views, then cast
    // to their field type, so the same view serves both the field and its listener.
    view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'll_wallet' and method 'onClick'");
    target.ll_wallet = Utils.castView(view, R.id.ll_wallet, "field 'll_wallet'", LinearLayout.class);
    walletView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_status, "field 'tv_work_status' and method 'onClick'");
    target.tv_work_status = Utils.castView(view, R.id.tv_work_status, "field 'tv_work_status'", TextView.class);
    workStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status' and method 'onClick'");
    target.tv_order_status = Utils.castView(view, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    orderStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here to tv_status are display-only and get no listener.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_new_order = Utils.findRequiredViewAsType(source, R.id.ll_new_order, "field 'll_new_order'", FrameLayout.class);
    target.ll_normal_status = Utils.findRequiredViewAsType(source, R.id.ll_normal_status, "field 'll_normal_status'", LinearLayout.class);
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_red_pack = Utils.findRequiredViewAsType(source, R.id.tv_red_pack, "field 'tv_red_pack'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_car_pool = Utils.findRequiredViewAsType(source, R.id.tv_car_pool, "field 'tv_car_pool'", TextView.class);
    target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.xttv_orderTotalCount = Utils.findRequiredViewAsType(source, R.id.xttv_orderTotalCount, "field 'xttv_orderTotalCount'", XTwoTextView.class);
    target.xttv_score = Utils.findRequiredViewAsType(source, R.id.xttv_score, "field 'xttv_score'", XTwoTextView.class);
    target.xttv_orderCancelScale = Utils.findRequiredViewAsType(source, R.id.xttv_orderCancelScale, "field 'xttv_orderCancelScale'", XTwoTextView.class);
    target.tv_orderTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_orderTotalMoney, "field 'tv_orderTotalMoney'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // tv_order and tv_closeOrderView only need a click handler, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_closeOrderView, "method 'onClick'");
    closeOrderView = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw rather than touch the activity twice.
    this.target = null;

    // After unbind, code in MainActivity that touches these fields sees null.
    target.mSwipeRefreshLayout = null;
    target.bottomView = null;
    target.ll_wallet = null;
    target.tv_work_status = null;
    target.tv_order_status = null;
    target.tv_time = null;
    target.ll_new_order = null;
    target.ll_normal_status = null;
    target.tv_start_address = null;
    target.tv_start_time = null;
    target.tv_red_pack = null;
    target.tv_distance = null;
    target.tv_car_pool = null;
    target.tv_end_address = null;
    target.tv_num = null;
    target.xttv_orderTotalCount = null;
    target.xttv_score = null;
    target.xttv_orderCancelScale = null;
    target.tv_orderTotalMoney = null;
    target.tv_status = null;

    // Removing each listener drops its hold on target, since each listener reaches it through the
    // captured final parameter.
    walletView.setOnClickListener(null);
    walletView = null;
    workStatusView.setOnClickListener(null);
    workStatusView = null;
    orderStatusView.setOnClickListener(null);
    orderStatusView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    closeOrderView.setOnClickListener(null);
    closeOrderView = null;
  }
}
