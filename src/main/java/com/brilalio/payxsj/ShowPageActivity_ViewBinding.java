/*
 * Wires ShowPageActivity's pager field to the view with id activity_show_page and clears it again.
 * The one-argument constructor searches the activity's decor view. unbind nulls both the target
 * and the field.
 */
package com.brilalio.payxsj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShowPageActivity_ViewBinding implements Unbinder {
  private ShowPageActivity target;

  @UiThread
  public ShowPageActivity_ViewBinding(ShowPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPageActivity_ViewBinding(ShowPageActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_show_page, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPageActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
