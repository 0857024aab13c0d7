/*
 * Binds Masseur5Fragment to its inflated layout: looks up each required view, assigns it to the
 * matching field, and sends clicks on the address label and the search area to onViewClicked
 * through debouncing listeners. unbind reverses this by nulling the fields and removing both
 * listeners. A second unbind throws.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;

public class Masseur5Fragment_ViewBinding implements Unbinder {
    private Masseur5Fragment target;

    /**
     * The two clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131231353;
    private View view2131231385;

    @UiThread
    public Masseur5Fragment_ViewBinding(final Masseur5Fragment target, View source) {
        this.target = target;

        View view;
        // The address label is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.masseur_address_tv, "field 'masseurAddressTv' and method 'onViewClicked'");
        target.masseurAddressTv = Utils.castView(view, R.id.masseur_address_tv, "field 'masseurAddressTv'", TextView.class);
        view2131231353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.masseurRefreshSrl = Utils.findRequiredViewAsType(source, R.id.masseur_refresh_srl, "field 'masseurRefreshSrl'", SmartRefreshLayout.class);
        target.masseurTabTl = Utils.findRequiredViewAsType(source, R.id.masseur_tab_tl, "field 'masseurTabTl'", SlidingTabLayout.class);
        // The search area has no field and is looked up only for its click listener.
        view = Utils.findRequiredView(source, R.id.masseur_search_ll, "method 'onViewClicked'");
        view2131231385 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Masseur5Fragment target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.masseurAddressTv = null;
        target.masseurRefreshSrl = null;
        target.masseurTabTl = null;

        view2131231353.setOnClickListener(null);
        view2131231353 = null;
        view2131231385.setOnClickListener(null);
        view2131231385 = null;
    }
}
