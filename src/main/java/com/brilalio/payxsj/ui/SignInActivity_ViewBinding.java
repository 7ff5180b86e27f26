/*
 * Connects SignInActivity's fields, clicks and text changes to its views, and undoes that on
 * unbind. The constructor fills tl_phone, tl_password and action_sign_in. It also gives each of
 * the three buttons a debouncing listener that calls onClick with the clicked view. Each edit
 * field gets a TextWatcher that forwards onTextChanged. Every view and watcher it touches is kept
 * in a field so unbind can remove the listeners and clear the references, so SignInActivity's
 * handlers run only between construction and unbind.
 */
package com.brilalio.payxsj.ui;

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

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * These are held only so unbind can reach the same views later. The two TextWatcher fields pair
   * with their edit fields for removal.
   */
  private View view2131230753;
  private View view2131230742;
  private View view2131230755;
  private View view2131230834;
  private TextWatcher view2131230834TextWatcher;
  private View view2131230833;
  private TextWatcher view2131230833TextWatcher;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    target.tl_phone = Utils.findRequiredViewAsType(source, R.id.tl_phone, "field 'tl_phone'", TextInputLayout.class);
    target.tl_password = Utils.findRequiredViewAsType(source, R.id.tl_password, "field 'tl_password'", TextInputLayout.class);
    // action_sign_in is both a bound field and a click source, so the view is found once and then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.action_sign_in, "field 'action_sign_in' and method 'onClick'");
    target.action_sign_in = Utils.castView(view, R.id.action_sign_in, "field 'action_sign_in'", TextView.class);
    view2131230753 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a fast double
    // tap cannot start two sign-in requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_forget_password, "method 'onClick'");
    view2131230742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_sign_up, "method 'onClick'");
    view2131230755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone, "method 'onPhoneTextChanged'");
    view2131230834 = view;
    // Only onTextChanged forwards anything; before and after changes are ignored, so
    // SignInActivity sees each edit once.
    view2131230834TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam passes the CharSequence on as the Editable that onPhoneTextChanged expects,
        // and fails with a named message if it is not one.
        target.onPhoneTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onPhoneTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131230834TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_password, "method 'onPasswordTextChanged'");
    view2131230833 = view;
    view2131230833TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Same pattern as the phone watcher, feeding onPasswordTextChanged.
        target.onPasswordTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onPasswordTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131230833TextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // unbind works once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding its views after unbind.
    target.tl_phone = null;
    target.tl_password = null;
    target.action_sign_in = null;

    view2131230753.setOnClickListener(null);
    view2131230753 = null;
    view2131230742.setOnClickListener(null);
    view2131230742 = null;
    view2131230755.setOnClickListener(null);
    view2131230755 = null;
    ((TextView) view2131230834).removeTextChangedListener(view2131230834TextWatcher);
    // The watcher has just been removed from its field; nulling both references lets them be
    // collected.
    view2131230834TextWatcher = null;
    view2131230834 = null;
    ((TextView) view2131230833).removeTextChangedListener(view2131230833TextWatcher);
    view2131230833TextWatcher = null;
    view2131230833 = null;
  }
}
