/*
 * ButterKnife binding for HospitalOrderDetail. The constructor looks up each required view by id
 * in the source view and stores it in the activity's package-visible fields. unbind nulls those
 * fields again. A second unbind is rejected with an exception.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class HospitalOrderDetail_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private HospitalOrderDetail target;

    public HospitalOrderDetail_ViewBinding(HospitalOrderDetail target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public HospitalOrderDetail_ViewBinding(HospitalOrderDetail target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field description goes into that error message.
        target.mHDNameTv = Utils.findRequiredViewAsType(source, R.id.h_d_name_tv, "field 'mHDNameTv'", TextView.class);
        target.mHDMobileTv = Utils.findRequiredViewAsType(source, R.id.h_d_mobile_tv, "field 'mHDMobileTv'", TextView.class);
        target.mHDCardTv = Utils.findRequiredViewAsType(source, R.id.h_d_card_tv, "field 'mHDCardTv'", TextView.class);
        target.mHDHospitalNameTv = Utils.findRequiredViewAsType(source, R.id.h_d_hospital_name_tv, "field 'mHDHospitalNameTv'", TextView.class);
        target.mHDHospitalOrderNoTv = Utils.findRequiredViewAsType(source, R.id.h_d_hospital_orderno_tv, "field 'mHDHospitalOrderNoTv'", TextView.class);
        target.mHDDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.h_d_doctor_name_tv, "field 'mHDDoctorNameTv'", TextView.class);
        target.mHDTimeTv = Utils.findRequiredViewAsType(source, R.id.h_d_time_tv, "field 'mHDTimeTv'", TextView.class);
        target.mHDPriceTv = Utils.findRequiredViewAsType(source, R.id.h_d_price_tv, "field 'mHDPriceTv'", TextView.class);
        target.mHDNoteTv = Utils.findRequiredViewAsType(source, R.id.h_d_note_tv, "field 'mHDNoteTv'", TextView.class);
        target.bottomBtnTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_tv, "field 'bottomBtnTv'", TextView.class);
        target.normal_bottom_btn_rl = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_rl, "field 'normal_bottom_btn_rl'", RelativeLayout.class);
        target.hDStatusTv = Utils.findRequiredViewAsType(source, R.id.h_d_status_tv, "field 'hDStatusTv'", TextView.class);
        target.hDCancelMoneyTv = Utils.findRequiredViewAsType(source, R.id.h_d_cancel_money_tv, "field 'hDCancelMoneyTv'", TextView.class);
        // Direct writes to the target's fields work because those fields are package-private and
        // this class shares their package.
        target.hDStatusLl = Utils.findRequiredViewAsType(source, R.id.h_d_status_ll, "field 'hDStatusLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the field first so the null check and the later field clearing use the same
        // target.
        HospitalOrderDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so any later unbind hits the exception above.
        this.target = null;

        // After this, every bound field in the activity reads null, so view code in the activity
        // must not run after unbind.
        target.mHDNameTv = null;
        target.mHDMobileTv = null;
        target.mHDCardTv = null;
        target.mHDHospitalNameTv = null;
        target.mHDHospitalOrderNoTv = null;
        target.mHDDoctorNameTv = null;
        target.mHDTimeTv = null;
        target.mHDPriceTv = null;
        target.mHDNoteTv = null;
        target.bottomBtnTv = null;
        target.normal_bottom_btn_rl = null;
        target.hDStatusTv = null;
        target.hDCancelMoneyTv = null;
        target.hDStatusLl = null;
    }
}
