/*
 * Looks up the activity's views by resource id, stores each one in the matching field of the
 * activity, and routes clicks on seven of them to the activity's single onViewClicked method
 * through debouncing listeners. The constructor must run after the activity's layout is in place,
 * because every lookup is required and throws when its id is absent or its view has another class.
 * The binding keeps the activity and the seven clickable views so that unbind can later null every
 * activity field, detach each listener and mark itself cleared. unbind may be called only once.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.view.CircleImageView;

/**
 * Implements Unbinder so the owner can keep this object and release the bindings through unbind;
 * one instance binds one activity.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a null here is how a second unbind call is
   * detected.
   */
  private OrderDetailActivity target;

  /**
   * Each ...ClickView field holds a view that got a click listener. It is kept apart from the
   * activity's own field because unbind nulls those fields before it detaches the listeners.
   */
  private View odmHeaderIvClickView;

  private View odmNameTvClickView;

  private View odpRefoundStatusTvClickView;

  private View odpOrderCancelTvClickView;

  private View odCallRlClickView;

  private View vbBaoxianTvClickView;

  private View aodGbMemberRlClickView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window. If this
   * runs before the layout is set, the required views are missing and the constructor throws.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which each id is searched. target is final because the anonymous
   * listeners below capture it.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because that view is needed both as the activity field and
    // as the stored click view.
    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class. It throws
    // IllegalStateException, naming the quoted field, if the id is missing or the class differs,
    // so each line here is a hard requirement on the layout.
    target.odChangeCodeTv = Utils.findRequiredViewAsType(source, R.id.od_change_code_tv, "field 'odChangeCodeTv'", TextView.class);
    target.odChangeCodeLl = Utils.findRequiredViewAsType(source, R.id.od_change_code_ll, "field 'odChangeCodeLl'", LinearLayout.class);
    target.odStatusTv = Utils.findRequiredViewAsType(source, R.id.od_status_tv, "field 'odStatusTv'", TextView.class);
    target.odStateDesTv = Utils.findRequiredViewAsType(source, R.id.od_state_des_tv, "field 'odStateDesTv'", TextView.class);
    target.odStateTimeTv = Utils.findRequiredViewAsType(source, R.id.od_state_time_tv, "field 'odStateTimeTv'", TextView.class);
    target.itemAddressAreaTv = Utils.findRequiredViewAsType(source, R.id.item_address_area_tv, "field 'itemAddressAreaTv'", TextView.class);
    target.itemAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.item_address_detail_tv, "field 'itemAddressDetailTv'", TextView.class);
    target.itemAddressNameMobileTv = Utils.findRequiredViewAsType(source, R.id.item_address_name_mobile_tv, "field 'itemAddressNameMobileTv'", TextView.class);
    target.itemAddressEditIv = Utils.findRequiredViewAsType(source, R.id.item_address_edit_iv, "field 'itemAddressEditIv'", ImageView.class);
    target.itemAddressMainLl = Utils.findRequiredViewAsType(source, R.id.item_address_main_ll, "field 'itemAddressMainLl'", LinearLayout.class);
    target.odStartTimeTv = Utils.findRequiredViewAsType(source, R.id.od_start_time_tv, "field 'odStartTimeTv'", TextView.class);
    // Clickable views take separate steps: findRequiredView returns the plain View and castView
    // narrows it for the field. The same object then gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.odm_header_iv, "field 'odmHeaderIv' and method 'onViewClicked'");
    target.odmHeaderIv = Utils.castView(view, R.id.odm_header_iv, "field 'odmHeaderIv'", RoundedImageView.class);
    odmHeaderIvClickView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending, so a quick double tap reaches onViewClicked once; doClick is the hook it calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views forward to this same onViewClicked with the tapped view, so
        // the activity must tell them apart by that view or its id.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the header image: field, stored click view and listener all refer to one
    // view object.
    view = Utils.findRequiredView(source, R.id.odm_name_tv, "field 'odmNameTv' and method 'onViewClicked'");
    target.odmNameTv = Utils.castView(view, R.id.odm_name_tv, "field 'odmNameTv'", TextView.class);
    odmNameTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.odpImgIv = Utils.findRequiredViewAsType(source, R.id.odp_img_iv, "field 'odpImgIv'", RoundedImageView.class);
    target.odpNameTv = Utils.findRequiredViewAsType(source, R.id.odp_name_tv, "field 'odpNameTv'", TextView.class);
    target.odpPriceTv = Utils.findRequiredViewAsType(source, R.id.odp_price_tv, "field 'odpPriceTv'", TextView.class);
    target.odpServiceTimeTv = Utils.findRequiredViewAsType(source, R.id.odp_service_time_tv, "field 'odpServiceTimeTv'", TextView.class);
    target.odpNumTv = Utils.findRequiredViewAsType(source, R.id.odp_num_tv, "field 'odpNumTv'", TextView.class);
    // The listener is attached here once; hiding this view later in the activity leaves the
    // listener in place.
    view = Utils.findRequiredView(source, R.id.odp_refound_status_tv, "field 'odpRefoundStatusTv' and method 'onViewClicked'");
    target.odpRefoundStatusTv = Utils.castView(view, R.id.odp_refound_status_tv, "field 'odpRefoundStatusTv'", TextView.class);
    odpRefoundStatusTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.odp_order_cancel_tv, "field 'odpOrderCancelTv' and method 'onViewClicked'");
    target.odpOrderCancelTv = Utils.castView(view, R.id.odp_order_cancel_tv, "field 'odpOrderCancelTv'", TextView.class);
    odpOrderCancelTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.odRemarkLabelTv = Utils.findRequiredViewAsType(source, R.id.od_remark_label_tv, "field 'odRemarkLabelTv'", TextView.class);
    target.odpUpdateLl = Utils.findRequiredViewAsType(source, R.id.odp_update_ll, "field 'odpUpdateLl'", LinearLayout.class);
    target.odpUpdatePriceTv = Utils.findRequiredViewAsType(source, R.id.odp_update_price_tv, "field 'odpUpdatePriceTv'", TextView.class);
    target.odRemarkRv = Utils.findRequiredViewAsType(source, R.id.od_remark_rv, "field 'odRemarkRv'", RecyclerView.class);
    target.odRemarkTextTv = Utils.findRequiredViewAsType(source, R.id.od_remark_text_tv, "field 'odRemarkTextTv'", TextView.class);
    target.odYhMoneyTv = Utils.findRequiredViewAsType(source, R.id.od_yh_money_tv, "field 'odYhMoneyTv'", TextView.class);
    target.odYhMoneyLl = Utils.findRequiredViewAsType(source, R.id.od_yh_money_ll, "field 'odYhMoneyLl'", LinearLayout.class);
    target.odFinalPriceTitleTv = Utils.findRequiredViewAsType(source, R.id.od_final_price_title_tv, "field 'odFinalPriceTitleTv'", TextView.class);
    target.odFinalPriceTv = Utils.findRequiredViewAsType(source, R.id.od_final_price_tv, "field 'odFinalPriceTv'", TextView.class);
    target.odPaylistRv = Utils.findRequiredViewAsType(source, R.id.od_paylist_rv, "field 'odPaylistRv'", RecyclerView.class);
    target.odOrderListRv = Utils.findRequiredViewAsType(source, R.id.od_order_list_rv, "field 'odOrderListRv'", RecyclerView.class);
    target.odbBtnsLl = Utils.findRequiredViewAsType(source, R.id.odb_btns_ll, "field 'odbBtnsLl'", LinearLayout.class);
    // The lookup depends only on R.id.od_call_rl; the quoted field name appears only in the error
    // text.
    view = Utils.findRequiredView(source, R.id.od_call_rl, "field 'od_call_rl' and method 'onViewClicked'");
    target.od_call_rl = Utils.castView(view, R.id.od_call_rl, "field 'od_call_rl'", RelativeLayout.class);
    odCallRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups resume here; views between the clickable ones get no listener.
    target.od_main_ll = Utils.findRequiredViewAsType(source, R.id.od_main_ll, "field 'od_main_ll'", LinearLayout.class);
    target.opdStep1TitleTv = Utils.findRequiredViewAsType(source, R.id.opd_step1_title_tv, "field 'opdStep1TitleTv'", TextView.class);
    target.opdStep1Money1Tv = Utils.findRequiredViewAsType(source, R.id.opd_step1_money1_tv, "field 'opdStep1Money1Tv'", TextView.class);
    target.opdStep1Money2Tv = Utils.findRequiredViewAsType(source, R.id.opd_step1_money2_tv, "field 'opdStep1Money2Tv'", TextView.class);
    target.opdStepMoney1Ll = Utils.findRequiredViewAsType(source, R.id.opd_step_money1_ll, "field 'opdStepMoney1Ll'", LinearLayout.class);
    target.opdStep2TitleTv = Utils.findRequiredViewAsType(source, R.id.opd_step2_title_tv, "field 'opdStep2TitleTv'", TextView.class);
    target.opdStep2Ll = Utils.findRequiredViewAsType(source, R.id.opd_step2_ll, "field 'opdStep2Ll'", LinearLayout.class);
    target.od_presale_step_v = Utils.findRequiredViewAsType(source, R.id.od_presale_step_v, "field 'od_presale_step_v'", LinearLayout.class);
    target.opdStep2MoneyTv = Utils.findRequiredViewAsType(source, R.id.opd_step2_money_tv, "field 'opdStep2MoneyTv'", TextView.class);
    target.opdStep2Money2Tv = Utils.findRequiredViewAsType(source, R.id.opd_step2_money2_tv, "field 'opdStep2Money2Tv'", TextView.class);
    target.opdStep2Money2Ll = Utils.findRequiredViewAsType(source, R.id.opd_step2_money2_ll, "field 'opdStep2Money2Ll'", LinearLayout.class);
    target.od_paylist_ll = Utils.findRequiredViewAsType(source, R.id.od_paylist_ll, "field 'od_paylist_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vb_baoxian_tv, "field 'vbBaoxianTv' and method 'onViewClicked'");
    target.vbBaoxianTv = Utils.castView(view, R.id.vb_baoxian_tv, "field 'vbBaoxianTv'", TextView.class);
    vbBaoxianTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.odStatusIv = Utils.findRequiredViewAsType(source, R.id.od_status_iv, "field 'odStatusIv'", ImageView.class);
    target.odStatusLl = Utils.findRequiredViewAsType(source, R.id.od_status_ll, "field 'odStatusLl'", LinearLayout.class);
    target.vbMainLl = Utils.findRequiredViewAsType(source, R.id.vb_main_ll, "field 'vbMainLl'", LinearLayout.class);
    target.aodGbLl = Utils.findRequiredViewAsType(source, R.id.aod_gb_ll, "field 'aodGbLl'", LinearLayout.class);
    // The id aod_gb_members_rl and the field aodGbMemberRl differ. The id decides which view is
    // found, so renaming the field alone does not change the layout match.
    view = Utils.findRequiredView(source, R.id.aod_gb_members_rl, "field 'aodGbMemberRl' and method 'onViewClicked'");
    target.aodGbMemberRl = Utils.castView(view, R.id.aod_gb_members_rl, "field 'aodGbMemberRl'", RelativeLayout.class);
    aodGbMemberRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aodGbMember3Iv = Utils.findRequiredViewAsType(source, R.id.aod_gb_member3_iv, "field 'aodGbMember3Iv'", CircleImageView.class);
    target.aodGbMember2Iv = Utils.findRequiredViewAsType(source, R.id.aod_gb_member2_iv, "field 'aodGbMember2Iv'", CircleImageView.class);
    target.aodGbMember1Iv = Utils.findRequiredViewAsType(source, R.id.aod_gb_member1_iv, "field 'aodGbMember1Iv'", CircleImageView.class);
    target.aodGbMasterIv = Utils.findRequiredViewAsType(source, R.id.aod_gb_master_iv, "field 'aodGbMasterIv'", CircleImageView.class);
    // aodGbDiffTv and aodGbCountTv are found with od_gb ids, not aod_gb ones, so the layout must
    // keep those ids.
    target.aodGbDiffTv = Utils.findRequiredViewAsType(source, R.id.od_gb_diff_tv, "field 'aodGbDiffTv'", TextView.class);
    target.aodGbCountTv = Utils.findRequiredViewAsType(source, R.id.od_gb_count_tv, "field 'aodGbCountTv'", TextView.class);
    target.aopfActiveLl = Utils.findRequiredViewAsType(source, R.id.aopf_active_ll, "field 'aopfActiveLl'", LinearLayout.class);
    target.aopfCouponMainLl = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_main_ll, "field 'aopfCouponMainLl'", LinearLayout.class);
    target.aopfCouponProjectRv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_project_rv, "field 'aopfCouponProjectRv'", RecyclerView.class);
    target.aopfCouponMoneyTv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_money_tv, "field 'aopfCouponMoneyTv'", TextView.class);
    target.aopfCouponMoneyUnitsTv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_money_units_tv, "field 'aopfCouponMoneyUnitsTv'", TextView.class);
    target.aopfCouponRouleTv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_roule_tv, "field 'aopfCouponRouleTv'", TextView.class);
    target.aopfCouponBtnTv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_btn_tv, "field 'aopfCouponBtnTv'", TextView.class);
    target.aopfGiftIv = Utils.findRequiredViewAsType(source, R.id.aopf_gift_iv, "field 'aopfGiftIv'", ImageView.class);
    // If any earlier lookup threw, the fields bound before it stay set and no later listener is
    // attached, since nothing in the constructor undoes earlier steps.
    target.aopfGiftGetIv = Utils.findRequiredViewAsType(source, R.id.aopf_gift_get_iv, "field 'aopfGiftGetIv'", ImageView.class);
  }

  /**
   * Reads target into a local, then clears this.target before touching any view. A repeat call
   * therefore reaches the exception instead of working on an activity that was already released.
   */
  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call throws; only the first call releases anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected while the activity object
    // lives on. A later use of a field then fails with a NullPointerException rather than touching
    // a stale view.
    target.odChangeCodeTv = null;
    target.odChangeCodeLl = null;
    target.odStatusTv = null;
    target.odStateDesTv = null;
    target.odStateTimeTv = null;
    target.itemAddressAreaTv = null;
    target.itemAddressDetailTv = null;
    target.itemAddressNameMobileTv = null;
    target.itemAddressEditIv = null;
    target.itemAddressMainLl = null;
    target.odStartTimeTv = null;
    target.odmHeaderIv = null;
    target.odmNameTv = null;
    target.odpImgIv = null;
    target.odpNameTv = null;
    target.odpPriceTv = null;
    target.odpServiceTimeTv = null;
    target.odpNumTv = null;
    target.odpRefoundStatusTv = null;
    target.odpOrderCancelTv = null;
    target.odRemarkLabelTv = null;
    target.odpUpdateLl = null;
    target.odpUpdatePriceTv = null;
    target.odRemarkRv = null;
    target.odRemarkTextTv = null;
    target.odYhMoneyTv = null;
    target.odYhMoneyLl = null;
    target.odFinalPriceTitleTv = null;
    target.odFinalPriceTv = null;
    target.odPaylistRv = null;
    target.odOrderListRv = null;
    target.odbBtnsLl = null;
    target.od_call_rl = null;
    target.od_main_ll = null;
    target.opdStep1TitleTv = null;
    target.opdStep1Money1Tv = null;
    target.opdStep1Money2Tv = null;
    target.opdStepMoney1Ll = null;
    target.opdStep2TitleTv = null;
    target.opdStep2Ll = null;
    target.od_presale_step_v = null;
    target.opdStep2MoneyTv = null;
    target.opdStep2Money2Tv = null;
    target.opdStep2Money2Ll = null;
    target.od_paylist_ll = null;
    target.vbBaoxianTv = null;
    target.odStatusIv = null;
    target.odStatusLl = null;
    target.vbMainLl = null;
    target.aodGbLl = null;
    target.aodGbMemberRl = null;
    target.aodGbMember3Iv = null;
    target.aodGbMember2Iv = null;
    target.aodGbMember1Iv = null;
    target.aodGbMasterIv = null;
    target.aodGbDiffTv = null;
    target.aodGbCountTv = null;
    target.aopfActiveLl = null;
    target.aopfCouponMainLl = null;
    target.aopfCouponProjectRv = null;
    target.aopfCouponMoneyTv = null;
    target.aopfCouponMoneyUnitsTv = null;
    target.aopfCouponRouleTv = null;
    target.aopfCouponBtnTv = null;
    target.aopfGiftIv = null;
    target.aopfGiftGetIv = null;

    // Listeners are removed through the stored click views, because the matching activity fields
    // are already null. This also drops each listener's captured reference to the activity.
    odmHeaderIvClickView.setOnClickListener(null);
    odmHeaderIvClickView = null;
    odmNameTvClickView.setOnClickListener(null);
    odmNameTvClickView = null;
    odpRefoundStatusTvClickView.setOnClickListener(null);
    odpRefoundStatusTvClickView = null;
    odpOrderCancelTvClickView.setOnClickListener(null);
    odpOrderCancelTvClickView = null;
    odCallRlClickView.setOnClickListener(null);
    odCallRlClickView = null;
    vbBaoxianTvClickView.setOnClickListener(null);
    vbBaoxianTvClickView = null;
    aodGbMemberRlClickView.setOnClickListener(null);
    aodGbMemberRlClickView = null;
  }
}
