/*
 * Butter Knife binding for EditDriverImagesActivity. It stores the grid found under a root view in
 * the activity's field. unbind later clears that field and drops its own reference to the
 * activity.
 */
package com.brilalio.payxsj.ui.bus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;

/**
 * Binds only the grid. Binding throws if R.id.mRecyclerView is missing or is not a RecyclerView.
 */
public class EditDriverImagesActivity_ViewBinding implements Unbinder {
  private EditDriverImagesActivity target;

  @UiThread
  public EditDriverImagesActivity_ViewBinding(EditDriverImagesActivity target) {
    // Uses the decor view as root, which only holds the grid once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDriverImagesActivity_ViewBinding(EditDriverImagesActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDriverImagesActivity target = this.target;
    // A cleared binding rejects a second unbind with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity field is cleared so the activity stops referring to the view.
    target.mRecyclerView = null;
  }
}
