/*
 * Connects the on-screen views of a pre-sale order detail screen to fields of
 * OrderPreSaleDetailActivity, using ButterKnife's Unbinder contract. The constructors look up each
 * view by resource id under a root view and store it in the activity's field. unbind() later sets
 * every one of those fields to null. The binding can be cleared only once, and the activity's
 * fields stay null after that.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

/**
 * Holds the single activity whose view fields are set here, and clears them when unbound.
 */
public class OrderPreSaleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); null afterwards, and unbind() checks for
   * that.
   */
  private OrderPreSaleDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the window are found.
   * The activity's layout must already be set when this runs, or the required lookups below fail.
   */
  public OrderPreSaleDetailActivity_ViewBinding(OrderPreSaleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is absent under source, or the view is not the stated
   * class, ButterKnife throws. The quoted string names the field in that error message.
   */
  public OrderPreSaleDetailActivity_ViewBinding(OrderPreSaleDetailActivity target, View source) {
    this.target = target;

    // Address block: name, mobile, detail text, the arrow image and the enclosing row.
    target.commonAddressNameTv = Utils.findRequiredViewAsType(source, R.id.common_address_name_tv, "field 'commonAddressNameTv'", TextView.class);
    target.commonAddressMobileTv = Utils.findRequiredViewAsType(source, R.id.common_address_mobile_tv, "field 'commonAddressMobileTv'", TextView.class);
    target.commonAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.common_address_detail_tv, "field 'commonAddressDetailTv'", TextView.class);
    target.commonAddressGoIv = Utils.findRequiredViewAsType(source, R.id.common_address_go_iv, "field 'commonAddressGoIv'", ImageView.class);
    target.commonAddressMainLl = Utils.findRequiredViewAsType(source, R.id.common_address_main_ll, "field 'commonAddressMainLl'", LinearLayout.class);
    // Order status, rate, number, payment info, then the step 1 and step 2 sections with their
    // containers.
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.orderRateTv = Utils.findRequiredViewAsType(source, R.id.order_rate_tv, "field 'orderRateTv'", TextView.class);
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTv'", TextView.class);
    target.orderPayInfoTv = Utils.findRequiredViewAsType(source, R.id.order_pay_info_tv, "field 'orderPayInfoTv'", TextView.class);
    target.orderStep1Tv = Utils.findRequiredViewAsType(source, R.id.order_step_1_tv, "field 'orderStep1Tv'", TextView.class);
    target.orderS1Ll = Utils.findRequiredViewAsType(source, R.id.order_s1_ll, "field 'orderS1Ll'", LinearLayout.class);
    target.orderPayPaylistLl = Utils.findRequiredViewAsType(source, R.id.order_pay_paylist_ll, "field 'orderPayPaylistLl'", LinearLayout.class);
    target.orderStep2Tv = Utils.findRequiredViewAsType(source, R.id.order_step_2_tv, "field 'orderStep2Tv'", TextView.class);
    target.order_s2_tios_tv = Utils.findRequiredViewAsType(source, R.id.order_s2_tios_tv, "field 'order_s2_tios_tv'", TextView.class);
    target.orderS2Ll = Utils.findRequiredViewAsType(source, R.id.order_s2_ll, "field 'orderS2Ll'", LinearLayout.class);
    // Bottom action button text and its container.
    target.normalBottomBtnTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_tv, "field 'normalBottomBtnTv'", TextView.class);
    target.normalBottomBtnRl = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_rl, "field 'normalBottomBtnRl'", RelativeLayout.class);
    // Project popup views are searched under the same source root as the rest, so they must be in
    // that view tree when binding happens.
    target.projectPopProjectImageIv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_image_iv, "field 'projectPopProjectImageIv'", ImageView.class);
    target.projectPopProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_name_tv, "field 'projectPopProjectNameTv'", TextView.class);
    target.projectPopProjectPriceTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_price_tv, "field 'projectPopProjectPriceTv'", TextView.class);
    target.projectPopProjectOldpriceTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_oldprice_tv, "field 'projectPopProjectOldpriceTv'", TextView.class);
    target.projectPopProjectYouhuiTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_youhui_tv, "field 'projectPopProjectYouhuiTv'", TextView.class);
    target.projectPopProjectTimeTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_time_tv, "field 'projectPopProjectTimeTv'", TextView.class);
    target.projectPopCancelIv = Utils.findRequiredViewAsType(source, R.id.project_pop_cancel_iv, "field 'projectPopCancelIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the field be cleared before the activity's fields are touched.
    OrderPreSaleDetailActivity target = this.target;
    // A second unbind() on the same binding lands here and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field set in the constructor, so the activity holds no references to these views
    // after unbinding.
    target.commonAddressNameTv = null;
    target.commonAddressMobileTv = null;
    target.commonAddressDetailTv = null;
    target.commonAddressGoIv = null;
    target.commonAddressMainLl = null;
    target.orderStatusTv = null;
    target.orderRateTv = null;
    target.orderNoTv = null;
    target.orderPayInfoTv = null;
    target.orderStep1Tv = null;
    target.orderS1Ll = null;
    target.orderPayPaylistLl = null;
    target.orderStep2Tv = null;
    target.order_s2_tios_tv = null;
    target.orderS2Ll = null;
    target.normalBottomBtnTv = null;
    target.normalBottomBtnRl = null;
    target.projectPopProjectImageIv = null;
    target.projectPopProjectNameTv = null;
    target.projectPopProjectPriceTv = null;
    target.projectPopProjectOldpriceTv = null;
    target.projectPopProjectYouhuiTv = null;
    target.projectPopProjectTimeTv = null;
    target.projectPopCancelIv = null;
  }
}
