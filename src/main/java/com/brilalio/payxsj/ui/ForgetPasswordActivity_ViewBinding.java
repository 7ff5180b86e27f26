/*
 * Wires ForgetPasswordActivity's annotated fields and handlers to its layout views. The
 * constructor looks up each required view, assigns it to the target field, attaches a TextWatcher
 * that forwards text changes to the matching handler, and sets debounced click listeners that
 * route both buttons to the target's onClick. The views and watchers are kept so unbind can detach
 * exactly what was attached and null the target's fields. unbind may be called once; a second call
 * throws.
 */
package com.brilalio.payxsj.ui;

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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used there as the already-unbound marker.
   */
  private ForgetPasswordActivity target;

  /**
   * Each watched view is kept with its watcher because removeTextChangedListener needs the same
   * watcher instance that was added.
   */
  private View etPhoneView;
  private TextWatcher etPhoneTextWatcher;
  private View etCodeView;
  private TextWatcher etCodeTextWatcher;
  private View etNewPasswordView;
  private TextWatcher etNewPasswordTextWatcher;
  private View etConformPasswordView;
  private TextWatcher etConformPasswordTextWatcher;
  private View getCodeView;
  private View actionView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description names the field and handler it
    // was needed for.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'onPhoneTextChanged'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    etPhoneView = view;
    // Only onTextChanged forwards, so the target handler runs on every edit, including text set
    // from code; the before/after callbacks stay empty.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    target.tl_phone = Utils.findRequiredViewAsType(source, R.id.tl_phone, "field 'tl_phone'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'et_code' and method 'onCodeChanged'");
    target.et_code = Utils.castView(view, R.id.et_code, "field 'et_code'", EditText.class);
    etCodeView = view;
    etCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCodeChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etCodeTextWatcher);
    target.tl_code = Utils.findRequiredViewAsType(source, R.id.tl_code, "field 'tl_code'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'et_new_password' and method 'onNewPasswordChanged'");
    target.et_new_password = Utils.castView(view, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    etNewPasswordView = view;
    etNewPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNewPasswordChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etNewPasswordTextWatcher);
    target.tl_password = Utils.findRequiredViewAsType(source, R.id.tl_password, "field 'tl_password'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_conform_password, "field 'et_conform_password' and method 'onConformPasswordChanged'");
    target.et_conform_password = Utils.castView(view, R.id.et_conform_password, "field 'et_conform_password'", EditText.class);
    etConformPasswordView = view;
    etConformPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onConformPasswordChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etConformPasswordTextWatcher);
    target.tl_conform_password = Utils.findRequiredViewAsType(source, R.id.tl_conform_password, "field 'tl_conform_password'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onClick'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener drops clicks that come in fast succession, so a double tap does
    // not send two SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_action has no target field, only a click listener, so only the local actionView reference
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    actionView = view;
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
    ForgetPasswordActivity target = this.target;
    // Second and later calls fail here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity so it no longer holds references to the views.
    target.et_phone = null;
    target.tl_phone = null;
    target.et_code = null;
    target.tl_code = null;
    target.et_new_password = null;
    target.tl_password = null;
    target.et_conform_password = null;
    target.tl_conform_password = null;
    target.tv_getCode = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    // Each watcher is removed before its references are cleared, so later typing can no longer
    // reach the activity's handlers.
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ((TextView) etCodeView).removeTextChangedListener(etCodeTextWatcher);
    etCodeTextWatcher = null;
    etCodeView = null;
    ((TextView) etNewPasswordView).removeTextChangedListener(etNewPasswordTextWatcher);
    etNewPasswordTextWatcher = null;
    etNewPasswordView = null;
    ((TextView) etConformPasswordView).removeTextChangedListener(etConformPasswordTextWatcher);
    etConformPasswordTextWatcher = null;
    etConformPasswordView = null;
    // Both click listeners are cleared, ending the routing of taps to the activity's onClick.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
