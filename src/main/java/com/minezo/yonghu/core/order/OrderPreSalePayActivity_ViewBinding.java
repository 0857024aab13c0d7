/*
 * Connects the views of an order payment screen's layout to fields of an OrderPreSalePayActivity
 * and routes clicks on four of them to the activity's onViewClicked. The constructor does all
 * lookups once, storing each view straight into the activity's fields. For each clickable view it
 * also keeps its own reference so the listener can be removed later. unbind reverses this: it
 * nulls every activity field, detaches the four listeners, and may run only once per binding.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

/**
 * Each instance serves one activity, from construction until unbind; it implements Unbinder so the
 * activity can release its views, typically when it is destroyed.
 */
public class OrderPreSalePayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is what marks the binding as
   * already released.
   */
  private OrderPreSalePayActivity target;

  /**
   * Private copies of the clickable views, held apart from the activity's fields so unbind can
   * still reach them to remove their listeners.
   */
  private View common_address_ll;

  private View order_pay_coupon_tv;

  private View order_pay_coupon_masseur_tv;

  private View normal_bottom_pay_btn_tv;

  /**
   * Searches from the window's decor view, the root of the whole window, so the activity's content
   * view must already be set or every required lookup fails.
   */
  public OrderPreSalePayActivity_ViewBinding(OrderPreSalePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception if the id is missing from source or the view is
   * not of the requested class, so a layout change that drops or retypes a view breaks
   * construction here.
   */
  public OrderPreSalePayActivity_ViewBinding(final OrderPreSalePayActivity target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view between its lookup, its cast into the activity
    // field, and the listener attachment.
    View view;
    target.commonTitlebarWhiteMainLl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainLl'", LinearLayout.class);
    target.insuranceImgIv = Utils.findRequiredViewAsType(source, R.id.insurance_img_iv, "field 'insuranceImgIv'", ImageView.class);
    target.insuranceTextTv = Utils.findRequiredViewAsType(source, R.id.insurance_text_tv, "field 'insuranceTextTv'", TextView.class);
    target.commonAddressNameTv = Utils.findRequiredViewAsType(source, R.id.common_address_name_tv, "field 'commonAddressNameTv'", TextView.class);
    target.commonAddressMobileTv = Utils.findRequiredViewAsType(source, R.id.common_address_mobile_tv, "field 'commonAddressMobileTv'", TextView.class);
    target.commonAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.common_address_detail_tv, "field 'commonAddressDetailTv'", TextView.class);
    target.commonAddressGoIv = Utils.findRequiredViewAsType(source, R.id.common_address_go_iv, "field 'commonAddressGoIv'", ImageView.class);
    // The description string appears only in the error raised when the view is missing, naming
    // both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.common_address_ll, "field 'common_address_ll' and method 'onViewClicked'");
    // Cast separately from the lookup because the untyped View is still needed below for the
    // listener and the private copy.
    target.common_address_ll = Utils.castView(view, R.id.common_address_ll, "field 'common_address_ll'", LinearLayout.class);
    common_address_ll = view;
    // DebouncingOnClickListener drops rapid repeat clicks across bound views, so a quick double
    // tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four clickable views share this one handler; the activity tells them apart by the
        // clicked view it receives.
        target.onViewClicked(clicked);
      }
    });
    target.commonAddressMainLl = Utils.findRequiredViewAsType(source, R.id.common_address_main_ll, "field 'commonAddressMainLl'", LinearLayout.class);
    target.common_address_empty_main_ll = Utils.findRequiredViewAsType(source, R.id.common_address_empty_main_ll, "field 'common_address_empty_main_ll'", LinearLayout.class);
    target.orderPayOldTimeTv = Utils.findRequiredViewAsType(source, R.id.order_pay_old_time_tv, "field 'orderPayOldTimeTv'", TextView.class);
    target.orderPayOldTimeLl = Utils.findRequiredViewAsType(source, R.id.order_pay_old_time_ll, "field 'orderPayOldTimeLl'", LinearLayout.class);
    target.orderPayTimeTv = Utils.findRequiredViewAsType(source, R.id.order_pay_time_tv, "field 'orderPayTimeTv'", TextView.class);
    target.orderPayMasseurHeaderIv = Utils.findRequiredViewAsType(source, R.id.order_pay_masseur_header_iv, "field 'orderPayMasseurHeaderIv'", ImageView.class);
    target.orderPayMasseurNameTv = Utils.findRequiredViewAsType(source, R.id.order_pay_masseur_name_tv, "field 'orderPayMasseurNameTv'", TextView.class);
    target.projectPopProjectImageIv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_image_iv, "field 'projectPopProjectImageIv'", ImageView.class);
    target.projectPopProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_name_tv, "field 'projectPopProjectNameTv'", TextView.class);
    target.projectPopProjectPriceTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_price_tv, "field 'projectPopProjectPriceTv'", TextView.class);
    target.projectPopProjectOldpriceTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_oldprice_tv, "field 'projectPopProjectOldpriceTv'", TextView.class);
    target.projectPopProjectYouhuiTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_youhui_tv, "field 'projectPopProjectYouhuiTv'", TextView.class);
    target.projectPopProjectPriceLl = Utils.findRequiredViewAsType(source, R.id.project_pop_project_price_ll, "field 'projectPopProjectPriceLl'", LinearLayout.class);
    target.projectPopProjectSuitTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_suit_tv, "field 'projectPopProjectSuitTv'", TextView.class);
    target.projectPopProjectSuitLl = Utils.findRequiredViewAsType(source, R.id.project_pop_project_suit_ll, "field 'projectPopProjectSuitLl'", LinearLayout.class);
    target.projectPopProjectTimeTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_time_tv, "field 'projectPopProjectTimeTv'", TextView.class);
    target.projectPopCancelIv = Utils.findRequiredViewAsType(source, R.id.project_pop_cancel_iv, "field 'projectPopCancelIv'", ImageView.class);
    target.orderPayRemarkTv = Utils.findRequiredViewAsType(source, R.id.order_pay_remark_tv, "field 'orderPayRemarkTv'", TextView.class);
    // Same pattern as the address row: look up, cast into the activity field, keep a private copy,
    // attach the shared click handler.
    view = Utils.findRequiredView(source, R.id.order_pay_coupon_tv, "field 'orderPayCouponTv' and method 'onViewClicked'");
    target.orderPayCouponTv = Utils.castView(view, R.id.order_pay_coupon_tv, "field 'orderPayCouponTv'", TextView.class);
    order_pay_coupon_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_pay_coupon_masseur_tv, "field 'orderPayCouponMasseurTv' and method 'onViewClicked'");
    target.orderPayCouponMasseurTv = Utils.castView(view, R.id.order_pay_coupon_masseur_tv, "field 'orderPayCouponMasseurTv'", TextView.class);
    order_pay_coupon_masseur_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.orderPayPaylistLl = Utils.findRequiredViewAsType(source, R.id.order_pay_paylist_ll, "field 'orderPayPaylistLl'", LinearLayout.class);
    target.orderPayCountMoneyTv = Utils.findRequiredViewAsType(source, R.id.order_pay_count_money_tv, "field 'orderPayCountMoneyTv'", TextView.class);
    // The resource id here ends in an underscore while the field name does not; both must stay as
    // written to match the layout and the activity.
    target.orderPayPre = Utils.findRequiredViewAsType(source, R.id.order_pay_pre_, "field 'orderPayPre'", LinearLayout.class);
    target.orderPreRulesTv = Utils.findRequiredViewAsType(source, R.id.order_pre_rules_tv, "field 'orderPreRulesTv'", TextView.class);
    target.orderPreRulesCb = Utils.findRequiredViewAsType(source, R.id.order_pre_rules_cb, "field 'orderPreRulesCb'", CheckBox.class);
    target.orderPayPaytypeRv = Utils.findRequiredViewAsType(source, R.id.order_pay_paytype_rv, "field 'orderPayPaytypeRv'", RecyclerView.class);
    target.orderPayPaymentLl = Utils.findRequiredViewAsType(source, R.id.order_pay_payment_ll, "field 'orderPayPaymentLl'", LinearLayout.class);
    target.normalBottomPayLabelTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_pay_label_tv, "field 'normalBottomPayLabelTv'", TextView.class);
    target.normalBottomPayPriceTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_pay_price_tv, "field 'normalBottomPayPriceTv'", TextView.class);
    // The bottom pay button is the last of the four views that forward clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.normal_bottom_pay_btn_tv, "field 'normalBottomPayBtnTv' and method 'onViewClicked'");
    target.normalBottomPayBtnTv = Utils.castView(view, R.id.normal_bottom_pay_btn_tv, "field 'normalBottomPayBtnTv'", TextView.class);
    normal_bottom_pay_btn_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Declared as a LinearLayout, so the layout element behind this id must be a LinearLayout or
    // the cast fails.
    target.normalBottomPayRl = Utils.findRequiredViewAsType(source, R.id.normal_bottom_pay_rl, "field 'normalBottomPayRl'", LinearLayout.class);
  }

  /**
   * Must be called at most once; afterward the activity's view fields are null and must not be
   * touched.
   */
  @Override
  public void unbind() {
    OrderPreSalePayActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so the binding marks itself released even if a later
    // step fails.
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree, so the views can be
    // collected after the activity ends.
    target.commonTitlebarWhiteMainLl = null;
    target.insuranceImgIv = null;
    target.insuranceTextTv = null;
    target.commonAddressNameTv = null;
    target.commonAddressMobileTv = null;
    target.commonAddressDetailTv = null;
    target.commonAddressGoIv = null;
    target.common_address_ll = null;
    target.commonAddressMainLl = null;
    target.common_address_empty_main_ll = null;
    target.orderPayOldTimeTv = null;
    target.orderPayOldTimeLl = null;
    target.orderPayTimeTv = null;
    target.orderPayMasseurHeaderIv = null;
    target.orderPayMasseurNameTv = null;
    target.projectPopProjectImageIv = null;
    target.projectPopProjectNameTv = null;
    target.projectPopProjectPriceTv = null;
    target.projectPopProjectOldpriceTv = null;
    target.projectPopProjectYouhuiTv = null;
    target.projectPopProjectPriceLl = null;
    target.projectPopProjectSuitTv = null;
    target.projectPopProjectSuitLl = null;
    target.projectPopProjectTimeTv = null;
    target.projectPopCancelIv = null;
    target.orderPayRemarkTv = null;
    target.orderPayCouponTv = null;
    target.orderPayCouponMasseurTv = null;
    target.orderPayPaylistLl = null;
    target.orderPayCountMoneyTv = null;
    target.orderPayPre = null;
    target.orderPreRulesTv = null;
    target.orderPreRulesCb = null;
    target.orderPayPaytypeRv = null;
    target.orderPayPaymentLl = null;
    target.normalBottomPayLabelTv = null;
    target.normalBottomPayPriceTv = null;
    target.normalBottomPayBtnTv = null;
    target.normalBottomPayRl = null;

    // Uses the private copies because the matching activity fields were nulled above; removing the
    // listeners drops the closures that still capture the activity.
    common_address_ll.setOnClickListener(null);
    common_address_ll = null;
    order_pay_coupon_tv.setOnClickListener(null);
    order_pay_coupon_tv = null;
    order_pay_coupon_masseur_tv.setOnClickListener(null);
    order_pay_coupon_masseur_tv = null;
    normal_bottom_pay_btn_tv.setOnClickListener(null);
    normal_bottom_pay_btn_tv = null;
  }
}
