/*
 * Connects a BindPhoneActivity to the views under a root view and routes their events to it. It
 * fills the activity's two phone fields, its code field, its get-code label and its three
 * TextInputLayouts. Text changes and clicks go to the activity's handlers. The constructor does
 * every lookup and listener registration in one pass, and unbind reverses them. The view and
 * watcher fields here exist so unbind can detach exactly the objects that were attached. An
 * instance is single-use: after unbind, target is null and a second unbind throws.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and callbacks; it is null after unbind, and that null is how
   * a repeated unbind is detected.
   */
  private BindPhoneActivity target;

  /**
   * Each view field is paired with the listener set on it so unbind can remove that same instance;
   * this pair belongs to the code field.
   */
  private View view2131230823;

  private TextWatcher view2131230823TextWatcher;

  /**
   * The old-phone field and, below, its watcher.
   */
  private View view2131230831;

  private TextWatcher view2131230831TextWatcher;

  /**
   * The new-phone field and, below, its watcher.
   */
  private View view2131230829;

  private TextWatcher view2131230829TextWatcher;

  /**
   * The get-code label, which has only a click listener to clear.
   */
  private View view2131231087;

  /**
   * The action label is never assigned to the activity; it is kept here only so its click listener
   * can be cleared.
   */
  private View view2131231061;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity
    // layout; the content must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent, so a layout without the
    // field stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.et_old_phone, "field 'et_old_phone' and method 'onOldPhoneTextChange'");
    target.et_old_phone = Utils.castView(view, R.id.et_old_phone, "field 'et_old_phone'", EditText.class);
    view2131230831 = view;
    // Only onTextChanged forwards the change; the handler takes no arguments and must read the
    // field text itself.
    view2131230831TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onOldPhoneTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131230831TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_new_phone, "field 'et_new_phone' and method 'onNewPhoneTextChange'");
    target.et_new_phone = Utils.castView(view, R.id.et_new_phone, "field 'et_new_phone'", EditText.class);
    view2131230829 = view;
    view2131230829TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNewPhoneTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131230829TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'et_code' and method 'onCodeChanged'");
    target.et_code = Utils.castView(view, R.id.et_code, "field 'et_code'", EditText.class);
    view2131230823 = view;
    view2131230823TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The changed text is cast to Editable for onCodeChanged, which holds for EditText
        // contents; castParam names the method and argument index if it does not.
        target.onCodeChanged(Utils.castParam(p0, "onTextChanged", 0, "onCodeChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131230823TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onClick'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    view2131231087 = view;
    // The debouncing listener drops rapid repeat taps; tv_getCode and tv_action both call onClick,
    // which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The TextInputLayouts are only assigned and get no listener, so unbind nulls them with
    // nothing to detach.
    target.tl_old_phone = Utils.findRequiredViewAsType(source, R.id.tl_old_phone, "field 'tl_old_phone'", TextInputLayout.class);
    target.tl_new_phone = Utils.findRequiredViewAsType(source, R.id.tl_new_phone, "field 'tl_new_phone'", TextInputLayout.class);
    target.tl_code = Utils.findRequiredViewAsType(source, R.id.tl_code, "field 'tl_code'", TextInputLayout.class);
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
    // Reading and nulling target before clearing anything makes a second call throw instead of
    // running on already cleared fields.
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor filled, then detaches each watcher and click
    // listener so the views stop referencing the activity through the anonymous listeners.
    target.et_old_phone = null;
    target.et_new_phone = null;
    target.et_code = null;
    target.tv_getCode = null;
    target.tl_old_phone = null;
    target.tl_new_phone = null;
    target.tl_code = null;

    ((TextView) view2131230831).removeTextChangedListener(view2131230831TextWatcher);
    view2131230831TextWatcher = null;
    view2131230831 = null;
    ((TextView) view2131230829).removeTextChangedListener(view2131230829TextWatcher);
    view2131230829TextWatcher = null;
    view2131230829 = null;
    ((TextView) view2131230823).removeTextChangedListener(view2131230823TextWatcher);
    view2131230823TextWatcher = null;
    view2131230823 = null;
    // A view holds a single click listener, so setting null removes it.
    view2131231087.setOnClickListener(null);
    view2131231087 = null;
    view2131231061.setOnClickListener(null);
    view2131231061 = null;
  }
}
