/*
 * Binds the finish screen's four views and sends clicks on its two navigation buttons to the
 * activity's onClick, which tells them apart by view id. Both listeners are ButterKnife debouncing
 * listeners, so a rapid repeat click is dropped. The button views are kept in fields only so
 * unbind can detach their listeners. unbind throws if called twice.
 */
package com.minezo.yonghu.core.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.minezo.yonghu.R;

public class IntegralOrderFinishActivity_ViewBinding implements Unbinder {
    private IntegralOrderFinishActivity target;

    private View gomainView, goorderView;

    public IntegralOrderFinishActivity_ViewBinding(IntegralOrderFinishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IntegralOrderFinishActivity_ViewBinding(final IntegralOrderFinishActivity target, View source) {
        this.target = target;

        target.opiLottieLav = Utils.findRequiredViewAsType(source, R.id.opi_lottie_lav, "field 'opiLottieLav'", LottieAnimationView.class);
        target.opiImageIv = Utils.findRequiredViewAsType(source, R.id.opi_image_iv, "field 'opiImageIv'", ImageView.class);
        target.opiResultTv = Utils.findRequiredViewAsType(source, R.id.opi_result_tv, "field 'opiResultTv'", TextView.class);
        target.opiContentTv = Utils.findRequiredViewAsType(source, R.id.opi_content_tv, "field 'opiContentTv'", TextView.class);
        // Looked up without a type because only its click listener is needed; the description
        // names the target method for the missing-view error.
        gomainView = Utils.findRequiredView(source, R.id.opi_gomain_tv, "method 'onClick'");
        gomainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        goorderView = Utils.findRequiredView(source, R.id.opi_goorder_tv, "method 'onClick'");
        goorderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IntegralOrderFinishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.opiLottieLav = null;
        target.opiImageIv = null;
        target.opiResultTv = null;
        target.opiContentTv = null;

        // Removing the listeners drops the activity reference they captured, so the old views no
        // longer hold the activity.
        gomainView.setOnClickListener(null);
        gomainView = null;
        goorderView.setOnClickListener(null);
        goorderView = null;
    }
}
