/*
 * Wires the views of the second bank-card binding screen into its activity and routes their events
 * to the activity's handlers. The constructor finds each view by id under the source view and
 * assigns the required ones to the activity's fields. It attaches debounced click listeners that
 * forward to onClick, and text watchers on the phone and code inputs that forward each change to
 * onPhoneChanged and onCodeChanged. It keeps every view it put a listener on, plus both watchers,
 * so unbind can detach exactly those and clear the activity's fields; a second unbind throws.
 */
package com.brilalio.payxsj.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;
import com.dralalia.xldutils.view.TwoTextLinearView;

public class BindBankCardStepTwoActivity_ViewBinding implements Unbinder {
  private BindBankCardStepTwoActivity target;

  private View getCodeView;
  private View actionUploadView;
  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View codeView;
  private TextWatcher codeTextWatcher;

  @UiThread
  public BindBankCardStepTwoActivity_ViewBinding(BindBankCardStepTwoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBankCardStepTwoActivity_ViewBinding(final BindBankCardStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    target.tl_phone = Utils.findRequiredViewAsType(source, R.id.tl_phone, "field 'tl_phone'", TextInputLayout.class);
    target.tl_code = Utils.findRequiredViewAsType(source, R.id.tl_code, "field 'tl_code'", TextInputLayout.class);
    // tv_getCode is both a field and a click source, so the view is found once, cast for the
    // field, and also kept in getCodeView for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onClick'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ttlv_carType = Utils.findRequiredViewAsType(source, R.id.ttlv_carType, "field 'ttlv_carType'", TwoTextLinearView.class);
    // action_upload has no field on the activity and only forwards clicks, so only the view
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.action_upload, "method 'onClick'");
    actionUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view is cast to TextView when the watcher is added, so et_phone in the layout must be a
    // TextView or a subclass.
    view = Utils.findRequiredView(source, R.id.et_phone, "method 'onPhoneChanged'");
    phoneView = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards; castParam converts the CharSequence to the Editable that
        // onPhoneChanged declares, while the before and after callbacks do nothing.
        target.onPhoneChanged(Utils.castParam(p0, "onTextChanged", 0, "onPhoneChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_code, "method 'onCodeChanged'");
    codeView = view;
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCodeChanged(Utils.castParam(p0, "onTextChanged", 0, "onCodeChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindBankCardStepTwoActivity target = this.target;
    // target doubles as the bound flag: it is nulled just below before any field is cleared, so a
    // second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_phone = null;
    target.tl_code = null;
    target.tv_getCode = null;
    target.ttlv_carType = null;

    // Listeners are removed from the stored views rather than looked up again, and each watcher is
    // removed by the same instance that was added.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    actionUploadView.setOnClickListener(null);
    actionUploadView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeView = null;
  }
}
