/*
 * Connects the activity's fields to views in its layout and sends clicks on the go button to the
 * activity's onClick; unbind undoes both and can run only once.
 */
package com.minezo.yonghu.core.daodian;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class DianAddressDetialActivity_ViewBinding implements Unbinder {
    private DianAddressDetialActivity target;
    private View goIvView;

    public DianAddressDetialActivity_ViewBinding(DianAddressDetialActivity activity) {
        // Uses the window's decor view as the root, so it must run after the content view has been
        // set.
        this(activity, activity.getWindow().getDecorView());
    }

    public DianAddressDetialActivity_ViewBinding(final DianAddressDetialActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has the wrong type, and names the
        // field in the message.
        target.dianAddressNameTv = Utils.findRequiredViewAsType(source, R.id.dian_address_name_tv, "field 'dianAddressNameTv'", TextView.class);
        target.dianAddressLocationTv = Utils.findRequiredViewAsType(source, R.id.dian_address_location_tv, "field 'dianAddressLocationTv'", TextView.class);
        target.dianAddressDistanceTv = Utils.findRequiredViewAsType(source, R.id.dian_address_distance_tv, "field 'dianAddressDistanceTv'", TextView.class);
        target.dianLocation = Utils.findRequiredViewAsType(source, R.id.dian_location, "field 'dianLocation'", LinearLayout.class);
        target.dianAddressMapLl = Utils.findRequiredViewAsType(source, R.id.dian_address_map_ll, "field 'dianAddressMapLl'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.dian_address_go_iv, "field 'dianAddressGoIv' and method 'onClick'");
        target.dianAddressGoIv = Utils.castView(view, R.id.dian_address_go_iv, "field 'dianAddressGoIv'", ImageView.class);
        // Kept so unbind can detach the click listener.
        goIvView = view;
        // The debouncing listener suppresses a click that follows another too quickly, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.activityAddressDetial = Utils.findRequiredViewAsType(source, R.id.activity_address_detial, "field 'activityAddressDetial'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DianAddressDetialActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dianAddressNameTv = null;
        target.dianAddressLocationTv = null;
        target.dianAddressDistanceTv = null;
        target.dianLocation = null;
        target.dianAddressMapLl = null;
        target.dianAddressGoIv = null;
        target.activityAddressDetial = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        goIvView.setOnClickListener(null);
        goIvView = null;
    }
}
