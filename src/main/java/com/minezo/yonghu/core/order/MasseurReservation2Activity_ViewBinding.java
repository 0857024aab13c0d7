/*
 * Fills the view fields of a MasseurReservation2Activity from views found under a given source
 * view, and clears them again. The constructor stores the target, then assigns each field through
 * a required lookup keyed by a layout id. Typed lookups also check the view's class, and the
 * string argument names the field in any failure message. unbind nulls every field the constructor
 * set and then drops the target, so a binding can be cleared only once. The source must already
 * contain every listed id, since the lookups are all required ones.
 */
package com.minezo.yonghu.core.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.CircleImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MasseurReservation2Activity_ViewBinding<T extends MasseurReservation2Activity> implements Unbinder {
  /**
   * Holds the activity whose fields get filled; it is set back to null by unbind, and that null is
   * how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Lookups run in the order written, and the first id missing from source stops the constructor,
   * leaving the fields before it already assigned and the rest untouched.
   */
  @UiThread
  public MasseurReservation2Activity_ViewBinding(T target, View source) {
    this.target = target;

    // The class argument makes the lookup also cast the view, so a layout that puts another view
    // type under this id fails here rather than at first use in the activity.
    target.messeur_reservation_name_tv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_name_tv, "field 'messeur_reservation_name_tv'", TextView.class);
    target.messeur_reservation_job_tv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_job_tv, "field 'messeur_reservation_job_tv'", TextView.class);
    target.messeur_reservation_project_tv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_project_tv, "field 'messeur_reservation_project_tv'", TextView.class);
    target.messeur_reservation_distance_tv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_distance_tv, "field 'messeur_reservation_distance_tv'", TextView.class);
    target.messeur_reservation_servetimes_tv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_servetimes_tv, "field 'messeur_reservation_servetimes_tv'", TextView.class);
    target.messeur_reservation_haoping_tv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_haoping_tv, "field 'messeur_reservation_haoping_tv'", TextView.class);
    target.messeur_reservation_year_tv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_year_tv, "field 'messeur_reservation_year_tv'", TextView.class);
    target.messeur_reservation_seltime_tv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_seltime_tv, "field 'messeur_reservation_seltime_tv'", TextView.class);
    target.messeur_reservation_seladdr_tv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_seladdr_tv, "field 'messeur_reservation_seladdr_tv'", TextView.class);
    target.messeur_reservation_price_tv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_price_tv, "field 'messeur_reservation_price_tv'", TextView.class);
    // These three fields take EditText views, which the activity can read user input from; the
    // surrounding ones are plain labels.
    target.messeur_reservation_username_et = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_username_et, "field 'messeur_reservation_username_et'", EditText.class);
    target.messeur_reservation_phone_et = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_phone_et, "field 'messeur_reservation_phone_et'", EditText.class);
    target.messeur_reservation_remark_et = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_remark_et, "field 'messeur_reservation_remark_et'", EditText.class);
    target.messeur_reservation_tel_iv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_tel_iv, "field 'messeur_reservation_tel_iv'", ImageView.class);
    target.messeur_reservation_ico_ll = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_ico_ll, "field 'messeur_reservation_ico_ll'", LinearLayout.class);
    // Header and label fields use custom view classes, so the layout must declare exactly these
    // types under these ids for the typed lookup to pass.
    target.messeur_reservation_header_iv = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_header_iv, "field 'messeur_reservation_header_iv'", CircleImageView.class);
    target.messeur_reservation_labels_tfl = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_labels_tfl, "field 'messeur_reservation_labels_tfl'", TagFlowLayout.class);
    // This is the only untyped lookup: the field takes a plain View, so any view type under this
    // id is accepted.
    target.messeur_reservation_labels_line = Utils.findRequiredView(source, R.id.messeur_reservation_labels_line, "field 'messeur_reservation_labels_line'");
    // From here the field names differ from their ids, for example change_buy_project_tv fills
    // reservationChangeProjectTv, so renaming an id means editing the id argument, not the field.
    target.reservationChangeProjectTv = Utils.findRequiredViewAsType(source, R.id.change_buy_project_tv, "field 'reservationChangeProjectTv'", TextView.class);
    target.reservationChangeProjectLl = Utils.findRequiredViewAsType(source, R.id.change_buy_project_ll, "field 'reservationChangeProjectLl'", LinearLayout.class);
    target.reservationNewpriceTv = Utils.findRequiredViewAsType(source, R.id.reservation_newprice_tv, "field 'reservationNewpriceTv'", TextView.class);
    target.reservationOldpriceTv = Utils.findRequiredViewAsType(source, R.id.reservation_oldprice_tv, "field 'reservationOldpriceTv'", TextView.class);
    // The field list here and the null list in unbind must be kept in step; a field added only
    // here stays referenced after unbind.
    target.reservation_submit_tv = Utils.findRequiredViewAsType(source, R.id.reservation_submit_tv, "field 'reservation_submit_tv'", TextView.class);
  }

  /**
   * Subclasses that override unbind are required by the annotation to call this version so these
   * fields are still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the activity's references to the views, so any later use of these
    // fields in the activity sees null.
    target.messeur_reservation_name_tv = null;
    target.messeur_reservation_job_tv = null;
    target.messeur_reservation_project_tv = null;
    target.messeur_reservation_distance_tv = null;
    target.messeur_reservation_servetimes_tv = null;
    target.messeur_reservation_haoping_tv = null;
    target.messeur_reservation_year_tv = null;
    target.messeur_reservation_seltime_tv = null;
    target.messeur_reservation_seladdr_tv = null;
    target.messeur_reservation_price_tv = null;
    target.messeur_reservation_username_et = null;
    target.messeur_reservation_phone_et = null;
    target.messeur_reservation_remark_et = null;
    target.messeur_reservation_tel_iv = null;
    target.messeur_reservation_ico_ll = null;
    target.messeur_reservation_header_iv = null;
    target.messeur_reservation_labels_tfl = null;
    target.messeur_reservation_labels_line = null;
    target.reservationChangeProjectTv = null;
    target.reservationChangeProjectLl = null;
    target.reservationNewpriceTv = null;
    target.reservationOldpriceTv = null;
    target.reservation_submit_tv = null;

    // Cleared last, after the fields, so the null check above only trips once every field has been
    // reset.
    this.target = null;
  }
}
