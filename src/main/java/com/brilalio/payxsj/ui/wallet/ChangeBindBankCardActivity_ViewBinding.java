/*
 * Assigns the card screen's image, bank-name and card-number views to the activity's fields by id,
 * searching the window's decor view when given only the activity. Each lookup is required, so a
 * layout lacking one of these ids fails at binding time rather than later. unbind clears the three
 * fields and the stored target, and calling it a second time throws IllegalStateException.
 */
package com.brilalio.payxsj.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brilalio.payxsj.R;

public class ChangeBindBankCardActivity_ViewBinding implements Unbinder {
  private ChangeBindBankCardActivity target;

  @UiThread
  public ChangeBindBankCardActivity_ViewBinding(ChangeBindBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBindBankCardActivity_ViewBinding(ChangeBindBankCardActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_card_number = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tv_card_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeBindBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tv_name = null;
    target.tv_card_number = null;
  }
}
