/*
 * Binds MasseurDetailCertificateFragment to its layout by assigning the required RecyclerView and
 * SmartRefreshLayout to their fields. unbind nulls both fields, and a second unbind throws.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;

public class MasseurDetailCertificateFragment_ViewBinding implements Unbinder {
    private MasseurDetailCertificateFragment target;

    @UiThread
    public MasseurDetailCertificateFragment_ViewBinding(MasseurDetailCertificateFragment target, View source) {
        this.target = target;

        target.commonRefreshListRv = Utils.findRequiredViewAsType(source, R.id.common_refresh_list_rv, "field 'commonRefreshListRv'", RecyclerView.class);
        target.commonRefreshListSrl = Utils.findRequiredViewAsType(source, R.id.common_refresh_list_srl, "field 'commonRefreshListSrl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MasseurDetailCertificateFragment target = this.target;
        // target is cleared before the fields, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonRefreshListRv = null;
        target.commonRefreshListSrl = null;
    }
}
