/*
 * Connects the six form views of CompanyReservationActivity to its annotated fields. The
 * one-argument constructor looks them up under the window's decor view, and the two-argument one
 * under any given root. unbind nulls those fields and drops the target reference, so calling it a
 * second time throws.
 */
package com.minezo.yonghu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class CompanyReservationActivity_ViewBinding implements Unbinder {
  private CompanyReservationActivity target;

  public CompanyReservationActivity_ViewBinding(CompanyReservationActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyReservationActivity_ViewBinding(CompanyReservationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view is not an EditText.
    target.reservation_name_et = Utils.findRequiredViewAsType(source, R.id.reservation_name_et, "field 'reservation_name_et'", EditText.class);
    target.reservation_peoplenum_et = Utils.findRequiredViewAsType(source, R.id.reservation_peoplenum_et, "field 'reservation_peoplenum_et'", EditText.class);
    target.reservation_phone_et = Utils.findRequiredViewAsType(source, R.id.reservation_phone_et, "field 'reservation_phone_et'", EditText.class);
    target.reservation_address_et = Utils.findRequiredViewAsType(source, R.id.reservation_address_et, "field 'reservation_address_et'", EditText.class);
    target.reservation_email_et = Utils.findRequiredViewAsType(source, R.id.reservation_email_et, "field 'reservation_email_et'", EditText.class);
    target.reservation_btn_rl = Utils.findRequiredViewAsType(source, R.id.reservation_btn_rl, "field 'reservation_btn_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CompanyReservationActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reservation_name_et = null;
    target.reservation_peoplenum_et = null;
    target.reservation_phone_et = null;
    target.reservation_address_et = null;
    target.reservation_email_et = null;
    target.reservation_btn_rl = null;
  }
}
