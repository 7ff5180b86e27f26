/*
 * Binds MoreActivity's views for ButterKnife by looking up nine views in the given root. Two of
 * them, tv_version and tv_platform_service, are also cast and stored into the activity's fields.
 * Clicks on all nine go to the activity's single onClick(View), which has to tell them apart by
 * view id. Each listener is a DebouncingOnClickListener, which filters out repeat clicks that
 * arrive in quick succession. The views are kept here only so unbind() can detach the listeners;
 * unbind() works once and throws if called again.
 */
package com.brilalio.payxsj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;
import com.dralalia.xldutils.view.TwoTextLinearView;

public class MoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null and uses that null as its already-cleared
   * marker.
   */
  private MoreActivity target;

  /**
   * Held only so unbind() can remove the click listeners; each is the same object as the view
   * looked up in the constructor.
   */
  private View tvVersionView;
  private View tvPlatformServiceView;
  private View tvMessagesView;
  private View tvAccountView;
  private View tvFeedbackView;
  private View tvShareView;
  private View tvPlatformAgreementView;
  private View tvAboutUsView;
  private View actionSignOutView;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // Searches the window's decor view, so every id must be present in the activity's layout when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so a layout without tv_version fails at bind
    // time. The description string only labels that error, and it names the field ttlv_version
    // even though the id is tv_version.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'ttlv_version' and method 'onClick'");
    // castView throws if the view found is not a TwoTextLinearView.
    target.ttlv_version = Utils.castView(view, R.id.tv_version, "field 'ttlv_version'", TwoTextLinearView.class);
    tvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_platform_service, "field 'tv_platform_service' and method 'onClick'");
    target.tv_platform_service = Utils.castView(view, R.id.tv_platform_service, "field 'tv_platform_service'", TwoTextLinearView.class);
    tvPlatformServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, each view only gets a click listener; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_messages, "method 'onClick'");
    tvMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "method 'onClick'");
    tvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_platform_agreement, "method 'onClick'");
    tvPlatformAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onClick'");
    tvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_sign_out, "method 'onClick'");
    actionSignOutView = view;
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
    MoreActivity target = this.target;
    // The null check makes a second unbind() fail loudly instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two fields that the constructor filled are cleared here.
    target.ttlv_version = null;
    target.tv_platform_service = null;

    // Each listener is removed before its reference is dropped, because the listener holds the
    // activity.
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    tvPlatformServiceView.setOnClickListener(null);
    tvPlatformServiceView = null;
    tvMessagesView.setOnClickListener(null);
    tvMessagesView = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvPlatformAgreementView.setOnClickListener(null);
    tvPlatformAgreementView = null;
    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
    actionSignOutView.setOnClickListener(null);
    actionSignOutView = null;
  }
}
