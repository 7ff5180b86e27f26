/*
 * Connects the activity's views to its fields and callbacks. It looks up the two TextInputLayouts,
 * gives the next button a debounced click listener that calls onClick, and gives the name and
 * number fields TextWatchers that pass their text to onNameChanged and onCardNumberChanged. Each
 * view and watcher is kept in a field so that unbind can detach exactly those listeners and clear
 * the activity's references, and it may only run once.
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

public class BindBankCardActivity_ViewBinding implements Unbinder {
  private BindBankCardActivity target;

  /**
   * Holds the next button so unbind can remove its click listener.
   */
  private View view2131230751;

  /**
   * Kept so removeTextChangedListener gets the same instance that was added.
   */
  private TextWatcher view2131230827TextWatcher;

  private View view2131230827;

  private TextWatcher view2131230822TextWatcher;

  private View view2131230822;

  @UiThread
  public BindBankCardActivity_ViewBinding(BindBankCardActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout once
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBankCardActivity_ViewBinding(final BindBankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the description string in that error.
    target.tl_name = Utils.findRequiredViewAsType(source, R.id.tl_name, "field 'tl_name'", TextInputLayout.class);
    target.tl_card_number = Utils.findRequiredViewAsType(source, R.id.tl_card_number, "field 'tl_card_number'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.action_next, "method 'onClick'");
    view2131230751 = view;
    // The debounced listener ignores repeated taps until it re-enables itself on the main thread,
    // so a fast double tap does not start two detection requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_name, "method 'onNameChanged'");
    view2131230827 = view;
    view2131230827TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The CharSequence is cast to Editable, the parameter type onNameChanged declares;
        // castParam throws if the cast fails.
        target.onNameChanged(Utils.castParam(p0, "onTextChanged", 0, "onNameChanged", 0, Editable.class));
      }

      // Only onTextChanged is used; the other two callbacks are required by TextWatcher and do
      // nothing.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131230827TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_card_number, "method 'onCardNumberChanged'");
    view2131230822 = view;
    view2131230822TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Same cast as the name watcher, here feeding onCardNumberChanged.
        target.onCardNumberChanged(Utils.castParam(p0, "onTextChanged", 0, "onCardNumberChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131230822TextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindBankCardActivity target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind throws instead of
    // passing without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_name = null;
    target.tl_card_number = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    view2131230751.setOnClickListener(null);
    view2131230751 = null;
    ((TextView) view2131230827).removeTextChangedListener(view2131230827TextWatcher);
    view2131230827TextWatcher = null;
    view2131230827 = null;
    ((TextView) view2131230822).removeTextChangedListener(view2131230822TextWatcher);
    view2131230822TextWatcher = null;
    view2131230822 = null;
  }
}
