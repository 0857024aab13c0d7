/*
 * Binds a RefundScheduleActivity to its layout by finding each view by resource id, casting it and
 * assigning it to the activity's fields. unbind nulls the same fields so the activity no longer
 * holds its views. No listeners are attached, so unbinding only clears fields. It may run once,
 * because the cleared target makes a repeat call throw.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class RefundScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the only guard against unbinding twice.
   */
  private RefundScheduleActivity target;

  @UiThread
  public RefundScheduleActivity_ViewBinding(RefundScheduleActivity target) {
    // Searches the whole window through the decor view, so binding has to wait until the content
    // view is set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundScheduleActivity_ViewBinding(RefundScheduleActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view has a different class. Every view listed here must therefore be present, with that
    // class, in the layout the activity shows.
    target.arsStateTv = Utils.findRequiredViewAsType(source, R.id.ars_state_tv, "field 'arsStateTv'", TextView.class);
    target.arsStateIv = Utils.findRequiredViewAsType(source, R.id.ars_state_iv, "field 'arsStateIv'", ImageView.class);
    target.arsRefundAccountRv = Utils.findRequiredViewAsType(source, R.id.ars_refund_account_rv, "field 'arsRefundAccountRv'", RecyclerView.class);
    target.arsScheduleRv = Utils.findRequiredViewAsType(source, R.id.ars_schedule_rv, "field 'arsScheduleRv'", RecyclerView.class);
    target.arsTimeLl = Utils.findRequiredViewAsType(source, R.id.ars_time_ll, "field 'arsTimeLl'", LinearLayout.class);
    target.arsTimeTv = Utils.findRequiredViewAsType(source, R.id.ars_time_tv, "field 'arsTimeTv'", TextView.class);
    target.arsRejectTitleTv = Utils.findRequiredViewAsType(source, R.id.ars_reject_title_tv, "field 'arsRejectTitleTv'", TextView.class);
    target.arsRejectReasonTv = Utils.findRequiredViewAsType(source, R.id.ars_reject_reason_tv, "field 'arsRejectReasonTv'", TextView.class);
    target.arsRejectDesTv = Utils.findRequiredViewAsType(source, R.id.ars_reject_des_tv, "field 'arsRejectDesTv'", TextView.class);
    target.arsRejectImgRv = Utils.findRequiredViewAsType(source, R.id.ars_reject_img_rv, "field 'arsRejectImgRv'", RecyclerView.class);
    target.arsStateRejectLl = Utils.findRequiredViewAsType(source, R.id.ars_state_reject_ll, "field 'arsStateRejectLl'", LinearLayout.class);
    target.arsRefundAccountLl = Utils.findRequiredViewAsType(source, R.id.ars_refund_account_ll, "field 'arsRefundAccountLl'", LinearLayout.class);
    target.arsStateNormalLl = Utils.findRequiredViewAsType(source, R.id.ars_state_normal_ll, "field 'arsStateNormalLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundScheduleActivity target = this.target;
    // A second call finds target already null and fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arsStateTv = null;
    target.arsStateIv = null;
    target.arsRefundAccountRv = null;
    target.arsScheduleRv = null;
    target.arsTimeLl = null;
    target.arsTimeTv = null;
    target.arsRejectTitleTv = null;
    target.arsRejectReasonTv = null;
    target.arsRejectDesTv = null;
    target.arsRejectImgRv = null;
    target.arsStateRejectLl = null;
    target.arsRefundAccountLl = null;
    target.arsStateNormalLl = null;
  }
}
