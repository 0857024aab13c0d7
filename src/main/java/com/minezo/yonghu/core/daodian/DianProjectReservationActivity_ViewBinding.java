/*
 * Connects the reservation activity's fields to views in its layout for ButterKnife. The
 * constructor looks up each view by id under a root view and assigns it, typed, into the
 * activity's package-private fields. unbind later sets every one of those fields to null, and it
 * may be called only once per binding.
 */
package com.minezo.yonghu.core.daodian;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.CircleImageView;

/**
 * Instances exist per activity; ButterKnife.bind creates one and returns it as the Unbinder.
 */
public class DianProjectReservationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private DianProjectReservationActivity target;

  /**
   * Uses the window's decor view as the search root, so the whole content hierarchy is searched;
   * setContentView must already have run, as onCreate does before binding.
   */
  public DianProjectReservationActivity_ViewBinding(DianProjectReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DianProjectReservationActivity_ViewBinding(DianProjectReservationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view has
    // another type; the quoted field name is used in that error message.
    target.reservation_name_tv = Utils.findRequiredViewAsType(source, R.id.reservation_name_tv, "field 'reservation_name_tv'", TextView.class);
    target.reservation_time_tv = Utils.findRequiredViewAsType(source, R.id.reservation_time_tv, "field 'reservation_time_tv'", TextView.class);
    target.reservation_buynum = Utils.findRequiredViewAsType(source, R.id.reservation_buynum, "field 'reservation_buynum'", TextView.class);
    target.reservation_seltime_tv = Utils.findRequiredViewAsType(source, R.id.reservation_seltime_tv, "field 'reservation_seltime_tv'", TextView.class);
    target.reservation_youhui = Utils.findRequiredViewAsType(source, R.id.reservation_youhui, "field 'reservation_youhui'", TextView.class);
    target.reservation_price = Utils.findRequiredViewAsType(source, R.id.reservation_price, "field 'reservation_price'", TextView.class);
    target.reservation_username_et = Utils.findRequiredViewAsType(source, R.id.reservation_username_et, "field 'reservation_username_et'", EditText.class);
    target.reservation_phone_et = Utils.findRequiredViewAsType(source, R.id.reservation_phone_et, "field 'reservation_phone_et'", EditText.class);
    target.reservation_remark_et = Utils.findRequiredViewAsType(source, R.id.reservation_remark_et, "field 'reservation_remark_et'", EditText.class);
    target.reservation_head_iv = Utils.findRequiredViewAsType(source, R.id.reservation_head_iv, "field 'reservation_head_iv'", ImageView.class);
    target.reservation_tel_iv = Utils.findRequiredViewAsType(source, R.id.reservation_tel_iv, "field 'reservation_tel_iv'", ImageView.class);
    target.reservation_address_tv = Utils.findRequiredViewAsType(source, R.id.reservation_address_tv, "field 'reservation_address_tv'", TextView.class);
    target.normal_bottom_btn_tv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_tv, "field 'normal_bottom_btn_tv'", TextView.class);
    // Masseur card views are looked up the same way, so the layout must contain the whole card
    // even before a masseur is chosen.
    target.selmasseur_sofa_tv = Utils.findRequiredViewAsType(source, R.id.selmasseur_sofa_tv, "field 'selmasseur_sofa_tv'", TextView.class);
    target.selmasseur_header_ci = Utils.findRequiredViewAsType(source, R.id.selmasseur_header_ci, "field 'selmasseur_header_ci'", CircleImageView.class);
    target.selmasseur_name_tv = Utils.findRequiredViewAsType(source, R.id.selmasseur_name_tv, "field 'selmasseur_name_tv'", TextView.class);
    target.selmasseur_serve_tv = Utils.findRequiredViewAsType(source, R.id.selmasseur_serve_tv, "field 'selmasseur_serve_tv'", ImageView.class);
    target.selmasseur_level_tv = Utils.findRequiredViewAsType(source, R.id.selmasseur_level_tv, "field 'selmasseur_level_tv'", TextView.class);
    target.selmasseur_servetime_tv = Utils.findRequiredViewAsType(source, R.id.selmasseur_servetime_tv, "field 'selmasseur_servetime_tv'", TextView.class);
    target.selmasseur_year_tv = Utils.findRequiredViewAsType(source, R.id.selmasseur_year_tv, "field 'selmasseur_year_tv'", TextView.class);
    target.selmasseur_haoping_tv = Utils.findRequiredViewAsType(source, R.id.selmasseur_haoping_tv, "field 'selmasseur_haoping_tv'", TextView.class);
    target.selmasseur_price_tv = Utils.findRequiredViewAsType(source, R.id.selmasseur_price_tv, "field 'selmasseur_price_tv'", TextView.class);
    target.selmasseur_ll = Utils.findRequiredViewAsType(source, R.id.selmasseur_ll, "field 'selmasseur_ll'", LinearLayout.class);
    target.selmasseur_select_iv = Utils.findRequiredViewAsType(source, R.id.selmasseur_select_iv, "field 'selmasseur_select_iv'", ImageView.class);
    target.selmasseur_select_rl = Utils.findRequiredViewAsType(source, R.id.selmasseur_select_rl, "field 'selmasseur_select_rl'", RelativeLayout.class);
    target.reservation_tuijian_ll = Utils.findRequiredViewAsType(source, R.id.reservation_tuijian_ll, "field 'reservation_tuijian_ll'", LinearLayout.class);
  }

  /**
   * Clears the target first and then every field, releasing the views so the activity keeps no
   * references to them.
   */
  @Override
  public void unbind() {
    DianProjectReservationActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reservation_name_tv = null;
    target.reservation_time_tv = null;
    target.reservation_buynum = null;
    target.reservation_seltime_tv = null;
    target.reservation_youhui = null;
    target.reservation_price = null;
    target.reservation_username_et = null;
    target.reservation_phone_et = null;
    target.reservation_remark_et = null;
    target.reservation_head_iv = null;
    target.reservation_tel_iv = null;
    target.reservation_address_tv = null;
    target.normal_bottom_btn_tv = null;
    target.selmasseur_sofa_tv = null;
    target.selmasseur_header_ci = null;
    target.selmasseur_name_tv = null;
    target.selmasseur_serve_tv = null;
    target.selmasseur_level_tv = null;
    target.selmasseur_servetime_tv = null;
    target.selmasseur_year_tv = null;
    target.selmasseur_haoping_tv = null;
    target.selmasseur_price_tv = null;
    target.selmasseur_ll = null;
    target.selmasseur_select_iv = null;
    target.selmasseur_select_rl = null;
    target.reservation_tuijian_ll = null;
  }
}
