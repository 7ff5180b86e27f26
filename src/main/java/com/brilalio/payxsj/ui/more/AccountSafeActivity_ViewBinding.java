/*
 * Binds AccountSafeActivity's views. It looks up ttlv_bind_phone into the target's field and gives
 * each of the three clickable views a debouncing listener that forwards to target.onClick. Each
 * view is kept in a field so unbind can detach its listener. unbind clears the target and works
 * once; a second call throws IllegalStateException.
 */
package com.brilalio.payxsj.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;
import com.dralalia.xldutils.view.TwoTextLinearView;

public class AccountSafeActivity_ViewBinding implements Unbinder {
    private AccountSafeActivity target;

    private View view2131231034;
    private View view2131231128;
    private View view2131231102;

    @UiThread
    public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
        // Searches from the window's decor view, so the content view must already be set, or
        // findRequiredView fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, using this text to name the field and
        // method in the error.
        view = Utils.findRequiredView(source, R.id.ttlv_bind_phone, "field 'ttlv_bind_phone' and method 'onClick'");
        target.ttlv_bind_phone = Utils.castView(view, R.id.ttlv_bind_phone, "field 'ttlv_bind_phone'", TwoTextLinearView.class);
        view2131231034 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_password, "method 'onClick'");
        view2131231102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_unregister, "method 'onClick'");
        view2131231128 = view;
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
        AccountSafeActivity target = this.target;
        // Guards against a second unbind, since the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ttlv_bind_phone = null;

        // The listeners are removed so the views stop holding references back to the activity.
        view2131231034.setOnClickListener(null);
        view2131231034 = null;
        view2131231102.setOnClickListener(null);
        view2131231102 = null;
        view2131231128.setOnClickListener(null);
        view2131231128 = null;
    }
}
