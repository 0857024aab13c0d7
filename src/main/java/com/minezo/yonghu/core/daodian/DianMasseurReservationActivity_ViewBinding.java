/*
 * Connects a reservation screen's activity to its layout by looking up fifteen views by resource
 * id and storing each one in a field of that activity. A constructor performs every lookup at
 * once, and unbind() later clears the same fields. The binding keeps a reference to the activity
 * between these two calls; unbind() may run only once.
 */
package com.minezo.yonghu.core.daodian;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.CircleImageView;

public class DianMasseurReservationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while its views are bound; unbind() sets it to null, and that null is what
   * marks the binding as cleared.
   */
  private DianMasseurReservationActivity target;

  /**
   * Searches the activity window's decor view, so the activity's content view must already be set,
   * or every required lookup fails.
   */
  public DianMasseurReservationActivity_ViewBinding(DianMasseurReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view cannot be cast to the
   * expected class. The quoted "field '...'" text only names the field in that error message.
   */
  public DianMasseurReservationActivity_ViewBinding(DianMasseurReservationActivity target,
      View source) {
    this.target = target;

    target.messeurReservationHeaderIv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_header_iv, "field 'messeurReservationHeaderIv'", CircleImageView.class);
    target.messeurReservationJobTv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_job_tv, "field 'messeurReservationJobTv'", TextView.class);
    target.messeurReservationNameTv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_name_tv, "field 'messeurReservationNameTv'", TextView.class);
    target.messeurReservationYearTv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_year_tv, "field 'messeurReservationYearTv'", TextView.class);
    target.messeurReservationHaopingTv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_haoping_tv, "field 'messeurReservationHaopingTv'", TextView.class);
    target.messeurReservationServetimesTv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_servetimes_tv, "field 'messeurReservationServetimesTv'", TextView.class);
    target.messeurReservationPriceTv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_price_tv, "field 'messeurReservationPriceTv'", TextView.class);
    target.messeurReservationProjectTv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_project_tv, "field 'messeurReservationProjectTv'", TextView.class);
    target.messeurReservationAddressTv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_address_tv, "field 'messeurReservationAddressTv'", TextView.class);
    target.messeurReservationUsernameEt = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_username_et, "field 'messeurReservationUsernameEt'", EditText.class);
    target.messeurReservationTelIv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_tel_iv, "field 'messeurReservationTelIv'", ImageView.class);
    target.messeurReservationPhoneEt = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_phone_et, "field 'messeurReservationPhoneEt'", EditText.class);
    target.messeurReservationSeltimeTv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_seltime_tv, "field 'messeurReservationSeltimeTv'", TextView.class);
    target.messeurReservationRemarkEt = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_remark_et, "field 'messeurReservationRemarkEt'", EditText.class);
    // This view's id does not follow the field name, so renaming or removing normal_bottom_btn_tv
    // in the layout breaks this lookup, not one named after the field.
    target.commonResBtnTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_tv, "field 'commonResBtnTv'", TextView.class);
  }

  /**
   * Nulls every field the constructor set so the activity stops holding those views; a field added
   * above must also be cleared here.
   */
  @Override
  public void unbind() {
    DianMasseurReservationActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so the local copy is what gets the nulls.
    this.target = null;

    target.messeurReservationHeaderIv = null;
    target.messeurReservationJobTv = null;
    target.messeurReservationNameTv = null;
    target.messeurReservationYearTv = null;
    target.messeurReservationHaopingTv = null;
    target.messeurReservationServetimesTv = null;
    target.messeurReservationPriceTv = null;
    target.messeurReservationProjectTv = null;
    target.messeurReservationAddressTv = null;
    target.messeurReservationUsernameEt = null;
    target.messeurReservationTelIv = null;
    target.messeurReservationPhoneEt = null;
    target.messeurReservationSeltimeTv = null;
    target.messeurReservationRemarkEt = null;
    target.commonResBtnTv = null;
  }
}
