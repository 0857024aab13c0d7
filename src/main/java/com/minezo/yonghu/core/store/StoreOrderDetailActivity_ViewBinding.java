/*
 * Looks up each widget of the store order detail screen by resource id, stores it in the matching
 * field of StoreOrderDetailActivity, and wires four of them to the activity's one onClick handler.
 * Construction does all lookups at once, so the layout must already be inflated. A missing id or
 * wrong widget type stops construction with an exception that names the field. unbind undoes the
 * work: it nulls the activity's fields and detaches the four listeners, and it may run only once
 * per instance.
 */
package com.minezo.yonghu.core.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;

public class StoreOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets this to null, and a repeated unbind
   * detects that.
   */
  private StoreOrderDetailActivity target;

  /**
   * Kept apart from the activity's own field so unbind can still reach this clickable view and
   * remove its listener after the activity's reference has been cleared. The next three View
   * fields do the same for their own clickable views.
   */
  private View sodpdStoreNameView;

  private View asodCallRlView;

  private View sodpdOrderCancelView;

  private View sodpdRefoundStatusView;

  /**
   * Uses the window's decor view as the search root, so it must be called after the activity's
   * content view is set. Before that the ids are not in the tree, and the first required lookup
   * throws.
   */
  public StoreOrderDetailActivity_ViewBinding(StoreOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. target is final because the click listeners below capture
   * it and call back into it.
   */
  public StoreOrderDetailActivity_ViewBinding(final StoreOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing under source or the
    // view can't be cast to the requested class. The quoted description is the text that message
    // uses.
    target.asodStatusTv = Utils.findRequiredViewAsType(source, R.id.asod_status_tv, "field 'asodStatusTv'", TextView.class);
    target.asodStateDesTv = Utils.findRequiredViewAsType(source, R.id.asod_state_des_tv, "field 'asodStateDesTv'", TextView.class);
    target.asodStateTimeTv = Utils.findRequiredViewAsType(source, R.id.asod_state_time_tv, "field 'asodStateTimeTv'", TextView.class);
    target.asodChangeCodeTv = Utils.findRequiredViewAsType(source, R.id.asod_change_code_tv, "field 'asodChangeCodeTv'", TextView.class);
    target.asodChangeCodeLl = Utils.findRequiredViewAsType(source, R.id.asod_change_code_ll, "field 'asodChangeCodeLl'", LinearLayout.class);
    target.asodStatusIv = Utils.findRequiredViewAsType(source, R.id.asod_status_iv, "field 'asodStatusIv'", ImageView.class);
    target.asodStatusLl = Utils.findRequiredViewAsType(source, R.id.asod_status_ll, "field 'asodStatusLl'", LinearLayout.class);
    target.asodAddressTv = Utils.findRequiredViewAsType(source, R.id.asod_address_tv, "field 'asodAddressTv'", TextView.class);
    target.asodUserNameTv = Utils.findRequiredViewAsType(source, R.id.asod_user_name_tv, "field 'asodUserNameTv'", TextView.class);
    target.asodUserGenderTv = Utils.findRequiredViewAsType(source, R.id.asod_user_gender_tv, "field 'asodUserGenderTv'", TextView.class);
    target.asodUserMobileTv = Utils.findRequiredViewAsType(source, R.id.asod_user_mobile_tv, "field 'asodUserMobileTv'", TextView.class);
    // Found as a plain View first so the same instance can be cast into the field and also given a
    // listener. The description names the method too, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.sodpd_store_name_tv, "field 'sodpdStoreNameTv' and method 'onClick'");
    target.sodpdStoreNameTv = Utils.castView(view, R.id.sodpd_store_name_tv, "field 'sodpdStoreNameTv'", TextView.class);
    sodpdStoreNameView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once. All four listeners forward to the same
    // onClick, so that method must tell the source apart by the view passed in, for example by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sodpdImgRiv = Utils.findRequiredViewAsType(source, R.id.sodpd_img_riv, "field 'sodpdImgRiv'", RoundedImageView.class);
    target.sodpdStoreProjectNameTv = Utils.findRequiredViewAsType(source, R.id.sodpd_store_project_name_tv, "field 'sodpdStoreProjectNameTv'", TextView.class);
    target.sodpdStoreRegulaterNameTv = Utils.findRequiredViewAsType(source, R.id.sodpd_store_regulater_name_tv, "field 'sodpdStoreRegulaterNameTv'", TextView.class);
    target.sodpdStoreProjectTemaiTv = Utils.findRequiredViewAsType(source, R.id.sodpd_store_project_temai_tv, "field 'sodpdStoreProjectTemaiTv'", TextView.class);
    target.sodpdStoreProjectPriceTv = Utils.findRequiredViewAsType(source, R.id.sodpd_store_project_price_tv, "field 'sodpdStoreProjectPriceTv'", TextView.class);
    target.sodpdStoreProjectNumTv = Utils.findRequiredViewAsType(source, R.id.sodpd_store_project_num_tv, "field 'sodpdStoreProjectNumTv'", TextView.class);
    target.asodRemarkTv = Utils.findRequiredViewAsType(source, R.id.asod_remark_tv, "field 'asodRemarkTv'", TextView.class);
    target.asodProjectPriceRv = Utils.findRequiredViewAsType(source, R.id.asod_project_price_rv, "field 'asodProjectPriceRv'", RecyclerView.class);
    target.asodPriceTitleTv = Utils.findRequiredViewAsType(source, R.id.asod_price_title_tv, "field 'asodPriceTitleTv'", TextView.class);
    target.asodPriceAllTv = Utils.findRequiredViewAsType(source, R.id.asod_price_all_tv, "field 'asodPriceAllTv'", TextView.class);
    // Same pattern as the store name view: one lookup feeds the asodCallRl field, the retained
    // view field and the click forwarding.
    view = Utils.findRequiredView(source, R.id.asod_call_rl, "field 'asodCallRl' and method 'onClick'");
    target.asodCallRl = Utils.castView(view, R.id.asod_call_rl, "field 'asodCallRl'", RelativeLayout.class);
    asodCallRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.asodBuyGmxzLl = Utils.findRequiredViewAsType(source, R.id.asod_buy_gmxz_ll, "field 'asodBuyGmxzLl'", LinearLayout.class);
    target.asodBuyNeedLl = Utils.findRequiredViewAsType(source, R.id.asod_buy_need_ll, "field 'asodBuyNeedLl'", LinearLayout.class);
    target.asodOrderListRv = Utils.findRequiredViewAsType(source, R.id.asod_order_list_rv, "field 'asodOrderListRv'", RecyclerView.class);
    target.asodBtnsLl = Utils.findRequiredViewAsType(source, R.id.asod_btns_ll, "field 'asodBtnsLl'", LinearLayout.class);
    target.asodScrollNsv = Utils.findRequiredViewAsType(source, R.id.asod_scroll_nsv, "field 'asodScrollNsv'", NestedScrollView.class);
    // The id here, tv_common_name, does not follow the asod_ prefix of its neighbours, so layout
    // edits must keep this exact id for titleView to bind.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_common_name, "field 'titleView'", TextView.class);
    // Returned as a plain View with no cast, so any widget kind under this id is accepted.
    target.asodTitleTopV = Utils.findRequiredView(source, R.id.asod_title_top_v, "field 'asodTitleTopV'");
    target.asodTitleIc = Utils.findRequiredViewAsType(source, R.id.asod_title_ic, "field 'asodTitleIc'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sodpd_order_cancel_tv, "field 'sodpdOrderCancelTv' and method 'onClick'");
    target.sodpdOrderCancelTv = Utils.castView(view, R.id.sodpd_order_cancel_tv, "field 'sodpdOrderCancelTv'", TextView.class);
    sodpdOrderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The aopf_ ids bound from here on are also bound by StorePayFinishActivity_ViewBinding, so
    // both screens' layouts must contain them with the same widget types.
    target.aopfActiveLl = Utils.findRequiredViewAsType(source, R.id.aopf_active_ll, "field 'aopfActiveLl'", LinearLayout.class);
    target.aopfCouponMainLl = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_main_ll, "field 'aopfCouponMainLl'", LinearLayout.class);
    target.aopfCouponProjectRv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_project_rv, "field 'aopfCouponProjectRv'", RecyclerView.class);
    target.aopfCouponMoneyTv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_money_tv, "field 'aopfCouponMoneyTv'", TextView.class);
    target.aopfCouponMoneyUnitsTv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_money_units_tv, "field 'aopfCouponMoneyUnitsTv'", TextView.class);
    target.aopfCouponRouleTv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_roule_tv, "field 'aopfCouponRouleTv'", TextView.class);
    target.aopfCouponBtnTv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_btn_tv, "field 'aopfCouponBtnTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sodpd_refound_status_tv, "field 'sodpdRefoundStatusTv' and method 'onClick'");
    target.sodpdRefoundStatusTv = Utils.castView(view, R.id.sodpd_refound_status_tv, "field 'sodpdRefoundStatusTv'", TextView.class);
    sodpdRefoundStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aopfGiftIv = Utils.findRequiredViewAsType(source, R.id.aopf_gift_iv, "field 'aopfGiftIv'", ImageView.class);
    target.aopfGiftGetIv = Utils.findRequiredViewAsType(source, R.id.aopf_gift_get_iv, "field 'aopfGiftGetIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoreOrderDetailActivity target = this.target;
    // A second call finds target already null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding counts as released even if a later step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. Activity code that runs
    // after unbind must expect these fields to be null.
    target.asodStatusTv = null;
    target.asodStateDesTv = null;
    target.asodStateTimeTv = null;
    target.asodChangeCodeTv = null;
    target.asodChangeCodeLl = null;
    target.asodStatusIv = null;
    target.asodStatusLl = null;
    target.asodAddressTv = null;
    target.asodUserNameTv = null;
    target.asodUserGenderTv = null;
    target.asodUserMobileTv = null;
    target.sodpdStoreNameTv = null;
    target.sodpdImgRiv = null;
    target.sodpdStoreProjectNameTv = null;
    target.sodpdStoreRegulaterNameTv = null;
    target.sodpdStoreProjectTemaiTv = null;
    target.sodpdStoreProjectPriceTv = null;
    target.sodpdStoreProjectNumTv = null;
    target.asodRemarkTv = null;
    target.asodProjectPriceRv = null;
    target.asodPriceTitleTv = null;
    target.asodPriceAllTv = null;
    target.asodCallRl = null;
    target.asodBuyGmxzLl = null;
    target.asodBuyNeedLl = null;
    target.asodOrderListRv = null;
    target.asodBtnsLl = null;
    target.asodScrollNsv = null;
    target.titleView = null;
    target.asodTitleTopV = null;
    target.asodTitleIc = null;
    target.sodpdOrderCancelTv = null;
    target.aopfActiveLl = null;
    target.aopfCouponMainLl = null;
    target.aopfCouponProjectRv = null;
    target.aopfCouponMoneyTv = null;
    target.aopfCouponMoneyUnitsTv = null;
    target.aopfCouponRouleTv = null;
    target.aopfCouponBtnTv = null;
    target.sodpdRefoundStatusTv = null;
    target.aopfGiftIv = null;
    target.aopfGiftGetIv = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // captured target. Each retained view is non-null here because construction either set all
    // four or threw before returning.
    sodpdStoreNameView.setOnClickListener(null);
    sodpdStoreNameView = null;
    asodCallRlView.setOnClickListener(null);
    asodCallRlView = null;
    sodpdOrderCancelView.setOnClickListener(null);
    sodpdOrderCancelView = null;
    sodpdRefoundStatusView.setOnClickListener(null);
    sodpdRefoundStatusView = null;
  }
}
