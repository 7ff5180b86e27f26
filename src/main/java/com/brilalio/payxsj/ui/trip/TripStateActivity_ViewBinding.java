/*
 * Binds TripStateActivity's sliding panel, map, address and fare labels, tips text, head image and
 * control views by id. tv_action clicks go to the no-argument onActionClick. Clicks on
 * ll_driving_state, tv_guide, tv_request_location and tv_call_phone go to onClick(View), which
 * receives the clicked view. Every wired listener is a debouncing click listener; there are no
 * text watchers. unbind nulls the twelve bound fields and clears the five click listeners.
 */
package com.brilalio.payxsj.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brilalio.payxsj.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class TripStateActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and used there as the already-cleared guard.
   */
  private TripStateActivity target;

  /**
   * The five views that get click listeners are held so unbind can remove exactly those listeners.
   */
  private View tvActionView;
  private View drivingStateView;
  private View tvGuideView;
  private View tvRequestLocationView;
  private View tvCallPhoneView;

  @UiThread
  public TripStateActivity_ViewBinding(TripStateActivity target) {
    // Searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripStateActivity_ViewBinding(final TripStateActivity target, View source) {
    this.target = target;

    View view;
    target.sliding_layout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'sliding_layout'", SlidingUpPanelLayout.class);
    // The field mapView is bound from the id map, so the field name and the id differ here.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // tv_action is both stored in the activity and given a click listener; castView checks that it
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tv_action' and method 'onActionClick'");
    target.tv_action = Utils.castView(view, R.id.tv_action, "field 'tv_action'", TextView.class);
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
    // The layout id ll_driving_state is kept locally as drivingStateView, and its clicks share
    // onClick(View) with the other controls.
    view = Utils.findRequiredView(source, R.id.ll_driving_state, "field 'll_driving_state' and method 'onClick'");
    target.ll_driving_state = Utils.castView(view, R.id.ll_driving_state, "field 'll_driving_state'", LinearLayout.class);
    drivingStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guide, "field 'tv_guide' and method 'onClick'");
    // tv_guide is bound as an ImageView; castView fails if the layout declares a different type
    // under that id.
    target.tv_guide = Utils.castView(view, R.id.tv_guide, "field 'tv_guide'", ImageView.class);
    tvGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    // headImage must be a Fresco SimpleDraweeView in the layout.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", SimpleDraweeView.class);
    target.tv_driving_distance = Utils.findRequiredViewAsType(source, R.id.tv_driving_distance, "field 'tv_driving_distance'", TextView.class);
    target.tv_driving_price = Utils.findRequiredViewAsType(source, R.id.tv_driving_price, "field 'tv_driving_price'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_request_location, "field 'tv_request_location' and method 'onClick'");
    // tv_request_location is also an ImageView, and its clicks reach onClick(View).
    target.tv_request_location = Utils.castView(view, R.id.tv_request_location, "field 'tv_request_location'", ImageView.class);
    tvRequestLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_call_phone is only wired for clicks and has no field in the activity.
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
    TripStateActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twelve view fields so the activity keeps no references to the released views.
    target.sliding_layout = null;
    target.mapView = null;
    target.tv_action = null;
    target.ll_driving_state = null;
    target.tv_guide = null;
    target.tv_start_address = null;
    target.tv_end_address = null;
    target.headImage = null;
    target.tv_driving_distance = null;
    target.tv_driving_price = null;
    target.tv_tips = null;
    target.tv_request_location = null;

    // Removes each stored click listener, then drops the view reference.
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    drivingStateView.setOnClickListener(null);
    drivingStateView = null;
    tvGuideView.setOnClickListener(null);
    tvGuideView = null;
    tvRequestLocationView.setOnClickListener(null);
    tvRequestLocationView = null;
    tvCallPhoneView.setOnClickListener(null);
    tvCallPhoneView = null;
  }
}
