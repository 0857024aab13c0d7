/*
 * Binds the pay-finish screen's widgets by resource id into StorePayFinishActivity's fields and
 * routes four of them to the activity's onClick. It follows the same steps as the order detail
 * binding. Construction throws on the first missing or mistyped id, so the layout must be inflated
 * first. unbind nulls the fields, detaches the four listeners and throws if run twice.
 */
package com.minezo.yonghu.core.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class StorePayFinishActivity_ViewBinding implements Unbinder {
  private StorePayFinishActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's field is nulled. The next three
   * View fields do the same for the other clickable views.
   */
  private View aspfGomainView;

  private View aspfGoorderView;

  private View aspfCallView;

  private View aspfUseView;

  /**
   * Searches the window decor view, so call it only after the activity has set its content view.
   */
  public StorePayFinishActivity_ViewBinding(StorePayFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StorePayFinishActivity_ViewBinding(final StorePayFinishActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once as a View, cast into its field, kept for unbind and given
    // a listener, so one lookup serves all three uses.
    view = Utils.findRequiredView(source, R.id.aspf_gomain_tv, "field 'aspfGomainTv' and method 'onClick'");
    target.aspfGomainTv = Utils.castView(view, R.id.aspf_gomain_tv, "field 'aspfGomainTv'", TextView.class);
    aspfGomainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aspf_goorder_tv, "field 'aspfGoorderTv' and method 'onClick'");
    target.aspfGoorderTv = Utils.castView(view, R.id.aspf_goorder_tv, "field 'aspfGoorderTv'", TextView.class);
    aspfGoorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aspfStoreNameTv = Utils.findRequiredViewAsType(source, R.id.aspf_store_name_tv, "field 'aspfStoreNameTv'", TextView.class);
    // Unlike the other clickable views this one is an ImageView. castView throws if the layout
    // puts a different widget type under this id.
    view = Utils.findRequiredView(source, R.id.aspf_call_iv, "field 'aspfCallIv' and method 'onClick'");
    target.aspfCallIv = Utils.castView(view, R.id.aspf_call_iv, "field 'aspfCallIv'", ImageView.class);
    aspfCallView = view;
    // All four listeners call the same onClick, which must branch on the clicked view. The
    // debouncing wrapper drops clicks that arrive before it re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aspfProjectNameTv = Utils.findRequiredViewAsType(source, R.id.aspf_project_name_tv, "field 'aspfProjectNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aspf_use_tv, "field 'aspfUseTv' and method 'onClick'");
    target.aspfUseTv = Utils.castView(view, R.id.aspf_use_tv, "field 'aspfUseTv'", TextView.class);
    aspfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mineScrollNsv = Utils.findRequiredViewAsType(source, R.id.mine_scroll_nsv, "field 'mineScrollNsv'", NestedScrollView.class);
    target.aspfProjectLl = Utils.findRequiredViewAsType(source, R.id.aspf_project_ll, "field 'aspfProjectLl'", LinearLayout.class);
    target.prvTuijianRv = Utils.findRequiredViewAsType(source, R.id.prv_tuijian_rv, "field 'prvTuijianRv'", RecyclerView.class);
    target.prvTuijianLl = Utils.findRequiredViewAsType(source, R.id.prv_tuijian_ll, "field 'prvTuijianLl'", LinearLayout.class);
    // The aopf_ ids from here to the end match those bound by the order detail binding, so both
    // layouts must carry them with the same widget types.
    target.aopfActiveLl = Utils.findRequiredViewAsType(source, R.id.aopf_active_ll, "field 'aopfActiveLl'", LinearLayout.class);
    target.aopfCouponMainLl = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_main_ll, "field 'aopfCouponMainLl'", LinearLayout.class);
    target.aopfCouponProjectRv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_project_rv, "field 'aopfCouponProjectRv'", RecyclerView.class);
    target.aopfCouponMoneyTv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_money_tv, "field 'aopfCouponMoneyTv'", TextView.class);
    target.aopfCouponMoneyUnitsTv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_money_units_tv, "field 'aopfCouponMoneyUnitsTv'", TextView.class);
    target.aopfCouponRouleTv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_roule_tv, "field 'aopfCouponRouleTv'", TextView.class);
    target.aopfCouponBtnTv = Utils.findRequiredViewAsType(source, R.id.aopf_coupon_btn_tv, "field 'aopfCouponBtnTv'", TextView.class);
    target.aopfGiftIv = Utils.findRequiredViewAsType(source, R.id.aopf_gift_iv, "field 'aopfGiftIv'", ImageView.class);
    target.aopfGiftGetIv = Utils.findRequiredViewAsType(source, R.id.aopf_gift_get_iv, "field 'aopfGiftGetIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    StorePayFinishActivity target = this.target;
    // Guards against a second unbind: target is nulled right after this check, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aspfGomainTv = null;
    target.aspfGoorderTv = null;
    target.aspfStoreNameTv = null;
    target.aspfCallIv = null;
    target.aspfProjectNameTv = null;
    target.aspfUseTv = null;
    target.mineScrollNsv = null;
    target.aspfProjectLl = null;
    target.prvTuijianRv = null;
    target.prvTuijianLl = null;
    target.aopfActiveLl = null;
    target.aopfCouponMainLl = null;
    target.aopfCouponProjectRv = null;
    target.aopfCouponMoneyTv = null;
    target.aopfCouponMoneyUnitsTv = null;
    target.aopfCouponRouleTv = null;
    target.aopfCouponBtnTv = null;
    target.aopfGiftIv = null;
    target.aopfGiftGetIv = null;

    // Each retained view is non-null here because construction either assigned all four or threw
    // before returning.
    aspfGomainView.setOnClickListener(null);
    aspfGomainView = null;
    aspfGoorderView.setOnClickListener(null);
    aspfGoorderView = null;
    aspfCallView.setOnClickListener(null);
    aspfCallView = null;
    aspfUseView.setOnClickListener(null);
    aspfUseView = null;
  }
}
