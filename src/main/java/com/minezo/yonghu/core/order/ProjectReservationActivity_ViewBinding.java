/*
 * Connects a reservation screen's views to the fields of a ProjectReservationActivity and later
 * disconnects them. The constructor looks up each view by resource id inside a given root view and
 * assigns it to the matching activity field. unbind() sets every one of those fields back to null
 * and drops the reference to the activity. The two steps are meant to run once each, in that
 * order: a second unbind() call fails because the stored target is already null.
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

/**
 * The type parameter lets a subclass of ProjectReservationActivity be bound by the same code.
 * Through Unbinder, the holder of this object can release the views without knowing the activity's
 * field names.
 */
public class ProjectReservationActivity_ViewBinding<T extends ProjectReservationActivity> implements Unbinder {
  /**
   * Holds the activity between binding and unbinding. It is null once unbind() has run, and
   * unbind() uses that null as its "already cleared" signal.
   */
  protected T target;

  /**
   * Must run on the UI thread, as the annotation marks, because it reads the view hierarchy. Any
   * lookup that fails stops construction with an exception, so the activity is then left with only
   * the fields assigned before that point.
   */
  @UiThread
  public ProjectReservationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is "required": if no view with this id exists under source, or it is not of the
    // requested class, the library throws. The quoted text, such as field 'reservation_name_tv',
    // is the description it puts in that error, so it should match the field being assigned.
    target.reservation_name_tv = Utils.findRequiredViewAsType(source, R.id.reservation_name_tv, "field 'reservation_name_tv'", TextView.class);
    target.reservation_time_tv = Utils.findRequiredViewAsType(source, R.id.reservation_time_tv, "field 'reservation_time_tv'", TextView.class);
    target.reservation_buynum = Utils.findRequiredViewAsType(source, R.id.reservation_buynum, "field 'reservation_buynum'", TextView.class);
    target.reservation_seltime_tv = Utils.findRequiredViewAsType(source, R.id.reservation_seltime_tv, "field 'reservation_seltime_tv'", TextView.class);
    target.reservation_seladdr_tv = Utils.findRequiredViewAsType(source, R.id.reservation_seladdr_tv, "field 'reservation_seladdr_tv'", TextView.class);
    target.reservation_youhui = Utils.findRequiredViewAsType(source, R.id.reservation_youhui, "field 'reservation_youhui'", TextView.class);
    target.reservation_suit = Utils.findRequiredViewAsType(source, R.id.reservation_suit, "field 'reservation_suit'", TextView.class);
    target.reservation_price = Utils.findRequiredViewAsType(source, R.id.reservation_price, "field 'reservation_price'", TextView.class);
    target.reservation_tuijian_more_tv = Utils.findRequiredViewAsType(source, R.id.reservation_tuijian_more_tv, "field 'reservation_tuijian_more_tv'", TextView.class);
    target.reservation_username_et = Utils.findRequiredViewAsType(source, R.id.reservation_username_et, "field 'reservation_username_et'", EditText.class);
    target.reservation_phone_et = Utils.findRequiredViewAsType(source, R.id.reservation_phone_et, "field 'reservation_phone_et'", EditText.class);
    target.reservation_remark_et = Utils.findRequiredViewAsType(source, R.id.reservation_remark_et, "field 'reservation_remark_et'", EditText.class);
    target.reservation_tuijian_tv = Utils.findRequiredViewAsType(source, R.id.reservation_tuijian_tv, "field 'reservation_tuijian_tv'", TextView.class);
    target.reservation_massager_ll = Utils.findRequiredViewAsType(source, R.id.reservation_massager_ll, "field 'reservation_massager_ll'", LinearLayout.class);
    target.reservation_tuijian_ll = Utils.findRequiredViewAsType(source, R.id.reservation_tuijian_ll, "field 'reservation_tuijian_ll'", LinearLayout.class);
    target.reservation_head_iv = Utils.findRequiredViewAsType(source, R.id.reservation_head_iv, "field 'reservation_head_iv'", ImageView.class);
    target.reservation_tel_iv = Utils.findRequiredViewAsType(source, R.id.reservation_tel_iv, "field 'reservation_tel_iv'", ImageView.class);
    // The class argument decides the cast, so this id must resolve to the app's CircleImageView,
    // not a plain ImageView, or binding fails.
    target.reservation_massager_header_ci = Utils.findRequiredViewAsType(source, R.id.reservation_massager_header_ci, "field 'reservation_massager_header_ci'", CircleImageView.class);
    target.reservation_massager_name_tv = Utils.findRequiredViewAsType(source, R.id.reservation_massager_name_tv, "field 'reservation_massager_name_tv'", TextView.class);
    target.reservation_massager_servetime_tv = Utils.findRequiredViewAsType(source, R.id.reservation_massager_servetime_tv, "field 'reservation_massager_servetime_tv'", TextView.class);
    target.reservation_massager_shu_tv = Utils.findRequiredViewAsType(source, R.id.reservation_massager_shu_tv, "field 'reservation_massager_shu_tv'", TextView.class);
    target.reservation_massager_year_tv = Utils.findRequiredViewAsType(source, R.id.reservation_massager_year_tv, "field 'reservation_massager_year_tv'", TextView.class);
    target.reservation_massager_haoping_tv = Utils.findRequiredViewAsType(source, R.id.reservation_massager_haoping_tv, "field 'reservation_massager_haoping_tv'", TextView.class);
    target.reservation_massager_distance_tv = Utils.findRequiredViewAsType(source, R.id.reservation_massager_distance_tv, "field 'reservation_massager_distance_tv'", TextView.class);
    target.reservation_tuijian_txt_tv = Utils.findRequiredViewAsType(source, R.id.reservation_tuijian_txt_tv, "field 'reservation_tuijian_txt_tv'", TextView.class);
    target.reservation_submit_tv = Utils.findRequiredViewAsType(source, R.id.reservation_submit_tv, "field 'reservation_submit_tv'", TextView.class);
    target.reservation_tuijian = Utils.findRequiredViewAsType(source, R.id.reservation_tuijian, "field 'reservation_tuijian'", LinearLayout.class);
    target.reservation_massager_ico_ll = Utils.findRequiredViewAsType(source, R.id.reservation_massager_ico_ll, "field 'reservation_massager_ico_ll'", LinearLayout.class);
    // The tag container comes from an external flow-layout library, so the view at this id in the
    // layout must be that exact class.
    target.reservation_labels_tfl = Utils.findRequiredViewAsType(source, R.id.reservation_labels_tfl, "field 'reservation_labels_tfl'", TagFlowLayout.class);
    // Uses the untyped lookup, so any View subclass at this id is accepted and no cast is checked.
    target.reservation_labels_line = Utils.findRequiredView(source, R.id.reservation_labels_line, "field 'reservation_labels_line'");
    // Unlike the fields above, the field name here does not mirror the id: the id
    // change_buy_project_tv feeds reservationChangeProjectTv. Renaming either side means updating
    // both the id and the description text.
    target.reservationChangeProjectTv = Utils.findRequiredViewAsType(source, R.id.change_buy_project_tv, "field 'reservationChangeProjectTv'", TextView.class);
    target.reservationChangeProjectLl = Utils.findRequiredViewAsType(source, R.id.change_buy_project_ll, "field 'reservationChangeProjectLl'", LinearLayout.class);
    target.reservationNewpriceTv = Utils.findRequiredViewAsType(source, R.id.reservation_newprice_tv, "field 'reservationNewpriceTv'", TextView.class);
    target.reservationOldpriceTv = Utils.findRequiredViewAsType(source, R.id.reservation_oldprice_tv, "field 'reservationOldpriceTv'", TextView.class);
  }

  /**
   * Subclasses that override this must call super so these fields are still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call: after the first unbind() the target is null, so repeating the
    // call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the activity from keeping the view hierarchy alive after unbinding.
    // This list must cover the same fields the constructor assigns, or a cleared activity would
    // still hold stale views.
    target.reservation_name_tv = null;
    target.reservation_time_tv = null;
    target.reservation_buynum = null;
    target.reservation_seltime_tv = null;
    target.reservation_seladdr_tv = null;
    target.reservation_youhui = null;
    target.reservation_suit = null;
    target.reservation_price = null;
    target.reservation_tuijian_more_tv = null;
    target.reservation_username_et = null;
    target.reservation_phone_et = null;
    target.reservation_remark_et = null;
    target.reservation_tuijian_tv = null;
    target.reservation_massager_ll = null;
    target.reservation_tuijian_ll = null;
    target.reservation_head_iv = null;
    target.reservation_tel_iv = null;
    target.reservation_massager_header_ci = null;
    target.reservation_massager_name_tv = null;
    target.reservation_massager_servetime_tv = null;
    target.reservation_massager_shu_tv = null;
    target.reservation_massager_year_tv = null;
    target.reservation_massager_haoping_tv = null;
    target.reservation_massager_distance_tv = null;
    target.reservation_tuijian_txt_tv = null;
    target.reservation_submit_tv = null;
    target.reservation_tuijian = null;
    target.reservation_massager_ico_ll = null;
    target.reservation_labels_tfl = null;
    target.reservation_labels_line = null;
    target.reservationChangeProjectTv = null;
    target.reservationChangeProjectLl = null;
    target.reservationNewpriceTv = null;
    target.reservationOldpriceTv = null;

    // Clearing the stored target is what makes a later unbind() hit the guard above. It also stops
    // this object from keeping the activity alive.
    this.target = null;
  }
}
