/*
 * Connects the order-payment activity's view fields to views found by id under a root view, and
 * later clears them. Each constructor assigns every field from one root, and unbind reverses that
 * assignment, so the two are used as a pair. The target reference is shared state: it is set when
 * binding happens and is cleared when unbinding happens.
 */
package com.minezo.yonghu.core.daodian;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class DianOrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  private DianOrderPayActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search the activity's whole view
   * tree.
   */
  public DianOrderPayActivity_ViewBinding(DianOrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Stores the target before assigning fields, so that unbind can reach them later.
   */
  public DianOrderPayActivity_ViewBinding(DianOrderPayActivity target, View source) {
    this.target = target;

    // Every lookup is required: Utils.findRequiredViewAsType throws if the id is absent under
    // source or the view is not of the given class. The quoted string names the field in that
    // error. The lookups do not depend on each other, so their order does not matter.
    target.order_pay_seladdr_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_seladdr_tv, "field 'order_pay_seladdr_tv'", TextView.class);
    target.order_pay_username_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_username_tv, "field 'order_pay_username_tv'", TextView.class);
    target.order_pay_phone_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_phone_tv, "field 'order_pay_phone_tv'", TextView.class);
    target.order_pay_masseur_name_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_masseur_name_tv, "field 'order_pay_masseur_name_tv'", TextView.class);
    target.order_pay_project_name_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_project_name_tv, "field 'order_pay_project_name_tv'", TextView.class);
    target.order_pay_service_timelen_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_service_timelen_tv, "field 'order_pay_service_timelen_tv'", TextView.class);
    target.normal_bottom_pay_price_tv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_pay_price_tv, "field 'normal_bottom_pay_price_tv'", TextView.class);
    target.normal_bottom_pay_btn_tv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_pay_btn_tv, "field 'normal_bottom_pay_btn_tv'", TextView.class);
    target.order_pay_tips_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_tips_tv, "field 'order_pay_tips_tv'", TextView.class);
    target.order_pay_paylist_ll = Utils.findRequiredViewAsType(source, R.id.order_pay_paylist_ll, "field 'order_pay_paylist_ll'", LinearLayout.class);
    target.order_pay_list_ll = Utils.findRequiredViewAsType(source, R.id.order_pay_list_ll, "field 'order_pay_list_ll'", LinearLayout.class);
    target.order_pay_payment_ll = Utils.findRequiredViewAsType(source, R.id.order_pay_payment_ll, "field 'order_pay_payment_ll'", LinearLayout.class);
    target.order_pay_remark_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_remark_tv, "field 'order_pay_remark_tv'", TextView.class);
    target.order_pay_remark_ll = Utils.findRequiredViewAsType(source, R.id.order_pay_remark_ll, "field 'order_pay_remark_ll'", LinearLayout.class);
    // Only the RecyclerView reference is bound here, and no adapter or layout manager is attached
    // at this point.
    target.order_pay_paytype_rv = Utils.findRequiredViewAsType(source, R.id.order_pay_paytype_rv, "field 'order_pay_paytype_rv'", RecyclerView.class);
    target.masseur_head_iv = Utils.findRequiredViewAsType(source, R.id.masseur_head_iv, "field 'masseur_head_iv'", ImageView.class);
    target.order_pay_coupon_title_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_coupon_title_tv, "field 'order_pay_coupon_title_tv'", TextView.class);
    target.order_pay_selcoupon_ll = Utils.findRequiredViewAsType(source, R.id.order_pay_selcoupon_ll, "field 'order_pay_selcoupon_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the reference into a local variable so the field can be cleared before the views are
    // released.
    DianOrderPayActivity target = this.target;
    // Calling unbind twice fails at this point, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before nulling the views, so any later unbind call throws instead of repeating
    // the work.
    this.target = null;

    // Nulling each reference stops the activity from holding its views after unbinding. The fields
    // must be bound again before any code touches them.
    target.order_pay_seladdr_tv = null;
    target.order_pay_username_tv = null;
    target.order_pay_phone_tv = null;
    target.order_pay_masseur_name_tv = null;
    target.order_pay_project_name_tv = null;
    target.order_pay_service_timelen_tv = null;
    target.normal_bottom_pay_price_tv = null;
    target.normal_bottom_pay_btn_tv = null;
    target.order_pay_tips_tv = null;
    target.order_pay_paylist_ll = null;
    target.order_pay_list_ll = null;
    target.order_pay_payment_ll = null;
    target.order_pay_remark_tv = null;
    target.order_pay_remark_ll = null;
    target.order_pay_paytype_rv = null;
    target.masseur_head_iv = null;
    target.order_pay_coupon_title_tv = null;
    target.order_pay_selcoupon_ll = null;
  }
}
