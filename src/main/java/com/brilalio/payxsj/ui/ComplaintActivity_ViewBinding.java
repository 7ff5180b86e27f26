/*
 * Connects ComplaintActivity's fields and callback methods to its layout. The content field gets a
 * TextWatcher that calls onTextChanged on every edit. Each of the eight radio buttons gets a check
 * listener that forwards to onCheckedChanged. The action view gets a debounced click listener that
 * calls complaint. Every view that receives a listener is kept in a field, because unbind must
 * detach those exact listeners before dropping the references.
 */
package com.brilalio.payxsj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  /**
   * The text field is kept because its watcher can only be removed from this same view during
   * unbind.
   */
  private View etContent;

  /**
   * removeTextChangedListener matches by instance, so the watcher object has to be kept to detach
   * it later.
   */
  private TextWatcher etContentTextWatcher;

  private View rbtnOther;

  private View rbtn0;

  private View rbtn1;

  private View rbtn2;

  private View rbtn3;

  private View rbtn4;

  private View rbtn5;

  private View rbtn6;

  private View tvAction;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method so a missing-view error points at
    // both uses of the ID.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'onTextChanged'");
    target.et_content = Utils.castView(view, R.id.et_content, "field 'et_content'", EditText.class);
    etContent = view;
    // Only onTextChanged is forwarded; the before and after callbacks are deliberately empty.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    // rbtn_other is the one radio button that is both assigned to a target field and given a
    // listener, because complaint reads its checked state.
    view = Utils.findRequiredView(source, R.id.rbtn_other, "field 'rbtn_other' and method 'onCheckedChanged'");
    target.rbtn_other = Utils.castView(view, R.id.rbtn_other, "field 'rbtn_other'", RadioButton.class);
    rbtnOther = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // rbtn_0 through rbtn_6 get listeners only and are never stored in the activity; their fields
    // here exist solely so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.rbtn_0, "method 'onCheckedChanged'");
    rbtn0 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_1, "method 'onCheckedChanged'");
    rbtn1 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_2, "method 'onCheckedChanged'");
    rbtn2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_3, "method 'onCheckedChanged'");
    rbtn3 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_4, "method 'onCheckedChanged'");
    rbtn4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_5, "method 'onCheckedChanged'");
    rbtn5 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_6, "method 'onCheckedChanged'");
    rbtn6 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'complaint'");
    tvAction = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call complaint
    // twice before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complaint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintActivity target = this.target;
    // As with the other bindings, calling unbind twice raises an exception instead of detaching
    // listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.rbtn_other = null;

    ((TextView) etContent).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContent = null;
    ((CompoundButton) rbtnOther).setOnCheckedChangeListener(null);
    rbtnOther = null;
    ((CompoundButton) rbtn0).setOnCheckedChangeListener(null);
    rbtn0 = null;
    ((CompoundButton) rbtn1).setOnCheckedChangeListener(null);
    rbtn1 = null;
    ((CompoundButton) rbtn2).setOnCheckedChangeListener(null);
    rbtn2 = null;
    ((CompoundButton) rbtn3).setOnCheckedChangeListener(null);
    rbtn3 = null;
    ((CompoundButton) rbtn4).setOnCheckedChangeListener(null);
    rbtn4 = null;
    ((CompoundButton) rbtn5).setOnCheckedChangeListener(null);
    rbtn5 = null;
    ((CompoundButton) rbtn6).setOnCheckedChangeListener(null);
    rbtn6 = null;

    // The click listener is cleared last, completing the removal of every listener attached in the
    // constructor.
    tvAction.setOnClickListener(null);
    tvAction = null;
  }
}
