/*
 * Connects CarPoolMainActivity's layout to its fields and click handler. The constructor looks up
 * the tab layout and view pager by id and assigns them to the activity. It then attaches click
 * listeners to the history-orders and refresh views that both forward to the activity's onClick,
 * which tells them apart by view id. Those two views are kept so unbind can detach their
 * listeners. unbind may be called once and throws on a second call.
 */
package com.brilalio.payxsj.ui.carpool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilalio.payxsj.R;

public class CarPoolMainActivity_ViewBinding implements Unbinder {
    private CarPoolMainActivity target;

    private View view2131230743;
    private View view2131230752;

    @UiThread
    public CarPoolMainActivity_ViewBinding(CarPoolMainActivity target) {
        // Without an explicit root, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarPoolMainActivity_ViewBinding(final CarPoolMainActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequired lookups throw an IllegalStateException naming the field or
        // method when the id is not found, so a missing view fails at binding time.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.action_history_orders, "method 'onClick'");
        view2131230743 = view;
        // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_refresh, "method 'onClick'");
        view2131230752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CarPoolMainActivity target = this.target;
        // The target is nulled before the fields are cleared, which is what makes a second unbind
        // call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;

        view2131230743.setOnClickListener(null);
        view2131230743 = null;
        view2131230752.setOnClickListener(null);
        view2131230752 = null;
    }
}
