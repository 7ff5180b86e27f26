/*
 * Wires a ModifyPasswordActivity to its layout under a root view. It looks up three password
 * fields, three TextInputLayouts and two clickable labels, and assigns them to the activity's
 * fields. Text changes in each password field go to that field's handler, and clicks on both
 * labels go to onClick. The constructor does every lookup and registration, and unbind undoes them
 * and marks the binding spent. Each watcher is stored beside its view only so unbind can remove
 * that very instance.
 */
package com.brilalio.payxsj.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; a null value means the binding is
   * already spent.
   */
  private ModifyPasswordActivity target;

  /**
   * The old-password field and, next, its watcher.
   */
  private View view2131230830;

  private TextWatcher view2131230830TextWatcher;

  /**
   * The new-password field and, next, its watcher.
   */
  private View view2131230828;

  private TextWatcher view2131230828TextWatcher;

  /**
   * The confirm-password field and, next, its watcher.
   */
  private View view2131230824;

  private TextWatcher view2131230824TextWatcher;

  /**
   * The forgot-password and action labels carry only click listeners and are not stored on the
   * activity.
   */
  private View view2131231086;

  private View view2131231061;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Searches the whole window decor view, so the content layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler and appears in the error if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.et_old_password, "field 'et_old_password' and method 'onOldPasswordTextChanged'");
    target.et_old_password = Utils.castView(view, R.id.et_old_password, "field 'et_old_password'", EditText.class);
    view2131230830 = view;
    // The before and after callbacks are empty; onTextChanged calls the no-argument handler, which
    // re-reads the field text itself.
    view2131230830TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onOldPasswordTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131230830TextWatcher);
    // The TextInputLayouts get only a typed lookup and have no listener to undo later.
    target.tl_old_password = Utils.findRequiredViewAsType(source, R.id.tl_old_password, "field 'tl_old_password'", TextInputLayout.class);
    target.tl_password = Utils.findRequiredViewAsType(source, R.id.tl_password, "field 'tl_password'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'et_new_password' and method 'onNewPasswordTextChanged'");
    target.et_new_password = Utils.castView(view, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    view2131230828 = view;
    view2131230828TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNewPasswordTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131230828TextWatcher);
    target.tl_conform_password = Utils.findRequiredViewAsType(source, R.id.tl_conform_password, "field 'tl_conform_password'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_conform_password, "field 'et_conform_password' and method 'onConformPasswordTextChanged'");
    target.et_conform_password = Utils.castView(view, R.id.et_conform_password, "field 'et_conform_password'", EditText.class);
    view2131230824 = view;
    view2131230824TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onConformPasswordTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131230824TextWatcher);
    // Both labels route to the same onClick, which branches on view id; the debouncing listener
    // drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.tv_forgetPassword, "method 'onClick'");
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    view2131231061 = view;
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
    // Capturing and then nulling target first means a repeated call throws rather than touching
    // cleared fields.
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so they do not outlive the binding.
    target.et_old_password = null;
    target.tl_old_password = null;
    target.tl_password = null;
    target.et_new_password = null;
    target.tl_conform_password = null;
    target.et_conform_password = null;

    ((TextView) view2131230830).removeTextChangedListener(view2131230830TextWatcher);
    view2131230830TextWatcher = null;
    view2131230830 = null;
    ((TextView) view2131230828).removeTextChangedListener(view2131230828TextWatcher);
    view2131230828TextWatcher = null;
    view2131230828 = null;
    ((TextView) view2131230824).removeTextChangedListener(view2131230824TextWatcher);
    view2131230824TextWatcher = null;
    view2131230824 = null;
    // Clearing the click listeners removes the anonymous listeners' hold on the activity.
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
    view2131231061.setOnClickListener(null);
    view2131231061 = null;
  }
}
