/*
 * Connects an OrderPayActivity6 to the views of its layout and later disconnects it. The
 * constructor looks up each view by id under a root view, casts it to the type of the matching
 * field on the target and stores it there. Three of those views also get click listeners that
 * forward to the target's onViewClicked, and they are kept in this object's own fields as well.
 * unbind must come after the constructor and at most once; it clears the target's view fields and
 * removes the three listeners.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

/**
 * A non-null target means the bindings are live; unbind sets it to null, and that null is how a
 * second unbind is detected.
 */
public class OrderPayActivity6_ViewBinding implements Unbinder {
  private OrderPayActivity6 target;

  /**
   * Holds the pay-button view so unbind can reach it after the target's matching field has already
   * been cleared.
   */
  private View view7f080342;

  /**
   * Same role as the field above, for the coupon view.
   */
  private View view7f080372;

  /**
   * Same role, for the masseur coupon view.
   */
  private View view7f080370;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity window. The
   * activity must already have set its content view, or the required lookups below fail.
   */
  public OrderPayActivity6_ViewBinding(OrderPayActivity6 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws when the id is not found under source, and the quoted field text
   * goes into the message. A layout that lacks one of these ids therefore fails here, not later as
   * a null field in the activity.
   */
  public OrderPayActivity6_ViewBinding(final OrderPayActivity6 target, View source) {
    this.target = target;

    View view;
    target.commonAddressNameTv = Utils.findRequiredViewAsType(source, R.id.common_address_name_tv, "field 'commonAddressNameTv'", TextView.class);
    target.commonAddressMobileTv = Utils.findRequiredViewAsType(source, R.id.common_address_mobile_tv, "field 'commonAddressMobileTv'", TextView.class);
    target.commonAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.common_address_detail_tv, "field 'commonAddressDetailTv'", TextView.class);
    target.commonAddressGoIv = Utils.findRequiredViewAsType(source, R.id.common_address_go_iv, "field 'commonAddressGoIv'", ImageView.class);
    target.commonAddressMainLl = Utils.findRequiredViewAsType(source, R.id.common_address_main_ll, "field 'commonAddressMainLl'", LinearLayout.class);
    target.orderPayTimeTv = Utils.findRequiredViewAsType(source, R.id.order_pay_time_tv, "field 'orderPayTimeTv'", TextView.class);
    target.orderPayMasseurHeaderIv = Utils.findRequiredViewAsType(source, R.id.order_pay_masseur_header_iv, "field 'orderPayMasseurHeaderIv'", ImageView.class);
    target.orderPayMasseurNameTv = Utils.findRequiredViewAsType(source, R.id.order_pay_masseur_name_tv, "field 'orderPayMasseurNameTv'", TextView.class);
    target.projectPopProjectImageIv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_image_iv, "field 'projectPopProjectImageIv'", ImageView.class);
    target.projectPopProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_name_tv, "field 'projectPopProjectNameTv'", TextView.class);
    target.projectPopProjectPriceTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_price_tv, "field 'projectPopProjectPriceTv'", TextView.class);
    target.projectPopProjectOldpriceTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_oldprice_tv, "field 'projectPopProjectOldpriceTv'", TextView.class);
    target.projectPopProjectYouhuiTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_youhui_tv, "field 'projectPopProjectYouhuiTv'", TextView.class);
    target.projectPopProjectTimeTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_time_tv, "field 'projectPopProjectTimeTv'", TextView.class);
    target.projectPopCancelIv = Utils.findRequiredViewAsType(source, R.id.project_pop_cancel_iv, "field 'projectPopCancelIv'", ImageView.class);
    target.orderPayRemarkTv = Utils.findRequiredViewAsType(source, R.id.order_pay_remark_tv, "field 'orderPayRemarkTv'", TextView.class);
    target.orderPayPaylistLl = Utils.findRequiredViewAsType(source, R.id.order_pay_paylist_ll, "field 'orderPayPaylistLl'", LinearLayout.class);
    target.orderPayCountMoneyTv = Utils.findRequiredViewAsType(source, R.id.order_pay_count_money_tv, "field 'orderPayCountMoneyTv'", TextView.class);
    target.orderPayPaytypeRv = Utils.findRequiredViewAsType(source, R.id.order_pay_paytype_rv, "field 'orderPayPaytypeRv'", RecyclerView.class);
    target.orderPayPaymentLl = Utils.findRequiredViewAsType(source, R.id.order_pay_payment_ll, "field 'orderPayPaymentLl'", LinearLayout.class);
    target.normalBottomPayLabelTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_pay_label_tv, "field 'normalBottomPayLabelTv'", TextView.class);
    target.normalBottomPayPriceTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_pay_price_tv, "field 'normalBottomPayPriceTv'", TextView.class);
    // Clickable views are fetched untyped first, so one View object can be cast into the field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.normal_bottom_pay_btn_tv, "field 'normalBottomPayBtnTv' and method 'onViewClicked'");
    target.normalBottomPayBtnTv = Utils.castView(view, R.id.normal_bottom_pay_btn_tv, "field 'normalBottomPayBtnTv'", TextView.class);
    view7f080342 = view;
    // The debouncing base class filters rapid repeat clicks. All three listeners call the same
    // target method, which can tell them apart only by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.normalBottomPayRl = Utils.findRequiredViewAsType(source, R.id.normal_bottom_pay_rl, "field 'normalBottomPayRl'", LinearLayout.class);
    // Coupon view, bound the same way as the pay button: typed into the field, kept, and given a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.order_pay_coupon_tv, "field 'orderPayCouponTv' and method 'onViewClicked'");
    target.orderPayCouponTv = Utils.castView(view, R.id.order_pay_coupon_tv, "field 'orderPayCouponTv'", TextView.class);
    view7f080372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Third and last clickable view, bound like the two before it.
    view = Utils.findRequiredView(source, R.id.order_pay_coupon_masseur_tv, "field 'orderPayCouponMasseurTv' and method 'onViewClicked'");
    target.orderPayCouponMasseurTv = Utils.castView(view, R.id.order_pay_coupon_masseur_tv, "field 'orderPayCouponMasseurTv'", TextView.class);
    view7f080370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups bind fields only and attach no listeners.
    target.orderPayOldTimeTv = Utils.findRequiredViewAsType(source, R.id.order_pay_old_time_tv, "field 'orderPayOldTimeTv'", TextView.class);
    target.orderPayOldTimeLl = Utils.findRequiredViewAsType(source, R.id.order_pay_old_time_ll, "field 'orderPayOldTimeLl'", LinearLayout.class);
    target.insuranceImgIv = Utils.findRequiredViewAsType(source, R.id.insurance_img_iv, "field 'insuranceImgIv'", ImageView.class);
    target.insuranceTextTv = Utils.findRequiredViewAsType(source, R.id.insurance_text_tv, "field 'insuranceTextTv'", TextView.class);
    target.orderPayMasseurHealthTv = Utils.findRequiredViewAsType(source, R.id.order_pay_masseur_health_tv, "field 'orderPayMasseurHealthTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared at once while the bindings are still being
    // undone.
    OrderPayActivity6 target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the target's references to every bound view, so code in the activity that uses them
    // after unbind sees null.
    target.commonAddressNameTv = null;
    target.commonAddressMobileTv = null;
    target.commonAddressDetailTv = null;
    target.commonAddressGoIv = null;
    target.commonAddressMainLl = null;
    target.orderPayTimeTv = null;
    target.orderPayMasseurHeaderIv = null;
    target.orderPayMasseurNameTv = null;
    target.projectPopProjectImageIv = null;
    target.projectPopProjectNameTv = null;
    target.projectPopProjectPriceTv = null;
    target.projectPopProjectOldpriceTv = null;
    target.projectPopProjectYouhuiTv = null;
    target.projectPopProjectTimeTv = null;
    target.projectPopCancelIv = null;
    target.orderPayRemarkTv = null;
    target.orderPayPaylistLl = null;
    target.orderPayCountMoneyTv = null;
    target.orderPayPaytypeRv = null;
    target.orderPayPaymentLl = null;
    target.normalBottomPayLabelTv = null;
    target.normalBottomPayPriceTv = null;
    target.normalBottomPayBtnTv = null;
    target.normalBottomPayRl = null;
    target.orderPayCouponTv = null;
    target.orderPayCouponMasseurTv = null;
    target.orderPayOldTimeTv = null;
    target.orderPayOldTimeLl = null;
    target.insuranceImgIv = null;
    target.insuranceTextTv = null;
    target.orderPayMasseurHealthTv = null;

    // Listeners are removed through the retained views because the target's fields were nulled
    // above. Each anonymous listener holds the final target, so a listener left on a view would
    // keep the activity reachable from that view.
    view7f080342.setOnClickListener(null);
    view7f080342 = null;
    view7f080372.setOnClickListener(null);
    view7f080372 = null;
    view7f080370.setOnClickListener(null);
    view7f080370 = null;
  }
}
