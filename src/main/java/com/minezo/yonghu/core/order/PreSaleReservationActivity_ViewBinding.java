/*
 * Wires a PreSaleReservationActivity to its layout. Each constructor finds a fixed set of views by
 * resource id, casts them and stores them in the activity's fields, then hooks two of them to the
 * activity's onViewClicked handler. The activity must keep the returned Unbinder and call unbind
 * once when its views go away. unbind clears every field and detaches both listeners, and a second
 * call throws. All of this is meant to run on the UI thread.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class PreSaleReservationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind tells that it has
   * already run.
   */
  private PreSaleReservationActivity target;

  /**
   * Kept so unbind can remove the click listener, because the matching activity field is nulled
   * before the listeners are detached.
   */
  private View commonAddressLlViewRef;

  private View rpSubmitTvViewRef;

  /**
   * Binds against the window's decor view, so the ids are searched across the whole window. The
   * activity's content view must already be set, or the first required lookup finds nothing and
   * throws IllegalStateException.
   */
  @UiThread
  public PreSaleReservationActivity_ViewBinding(PreSaleReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreSaleReservationActivity_ViewBinding(final PreSaleReservationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view is not of the given class. A layout change that drops or retypes one of these views
    // therefore fails here rather than later with a null.
    target.itemAddressAreaTv = Utils.findRequiredViewAsType(source, R.id.item_address_area_tv, "field 'itemAddressAreaTv'", TextView.class);
    target.itemAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.item_address_detail_tv, "field 'itemAddressDetailTv'", TextView.class);
    target.itemAddressNameMobileTv = Utils.findRequiredViewAsType(source, R.id.item_address_name_mobile_tv, "field 'itemAddressNameMobileTv'", TextView.class);
    target.itemAddressEditIv = Utils.findRequiredViewAsType(source, R.id.item_address_edit_iv, "field 'itemAddressEditIv'", ImageView.class);
    target.itemAddressMainLl = Utils.findRequiredViewAsType(source, R.id.item_address_main_ll, "field 'itemAddressMainLl'", LinearLayout.class);
    target.itemAddressTextTv = Utils.findRequiredViewAsType(source, R.id.item_address_text_tv, "field 'itemAddressTextTv'", TextView.class);
    target.itemAddressEmptyMainLl = Utils.findRequiredViewAsType(source, R.id.item_address_empty_main_ll, "field 'itemAddressEmptyMainLl'", LinearLayout.class);
    View view;
    // Finding and casting in two steps lets the same View both fill the field and carry the click
    // listener.
    view = Utils.findRequiredView(source, R.id.common_address_ll, "field 'commonAddressLl' and method 'onViewClicked'");
    target.commonAddressLl = Utils.castView(view, R.id.common_address_ll, "field 'commonAddressLl'", LinearLayout.class);
    commonAddressLlViewRef = view;
    // Clicks go through a debouncing listener, so a second tap that arrives before it re-arms is
    // dropped instead of reaching the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rpProjectImageIv = Utils.findRequiredViewAsType(source, R.id.rp_project_image_iv, "field 'rpProjectImageIv'", ImageView.class);
    target.rpProjectNameTv = Utils.findRequiredViewAsType(source, R.id.rp_project_name_tv, "field 'rpProjectNameTv'", TextView.class);
    target.rpProjectTimeTv = Utils.findRequiredViewAsType(source, R.id.rp_project_time_tv, "field 'rpProjectTimeTv'", TextView.class);
    target.rpProjectPriceTv = Utils.findRequiredViewAsType(source, R.id.rp_project_price_tv, "field 'rpProjectPriceTv'", TextView.class);
    target.rpStep1MoneyTv = Utils.findRequiredViewAsType(source, R.id.pr_step1_money_tv, "field 'rpStep1MoneyTv'", TextView.class);
    target.rpStep2MoneyTv = Utils.findRequiredViewAsType(source, R.id.rp_step2_money_tv, "field 'rpStep2MoneyTv'", TextView.class);
    target.rpTimeTv = Utils.findRequiredViewAsType(source, R.id.rp_time_tv, "field 'rpTimeTv'", TextView.class);
    target.rpRulesTv = Utils.findRequiredViewAsType(source, R.id.rp_rules_tv, "field 'rpRulesTv'", TextView.class);
    target.prRulesCb = Utils.findRequiredViewAsType(source, R.id.rp_rules_cb, "field 'prRulesCb'", CheckBox.class);
    target.rpMonenyTv = Utils.findRequiredViewAsType(source, R.id.rp_moneny_tv, "field 'rpMonenyTv'", TextView.class);
    // This view shares onViewClicked with the address row, so the activity has to tell the two
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.rp_submit_tv, "field 'rpSubmitTv' and method 'onViewClicked'");
    target.rpSubmitTv = Utils.castView(view, R.id.rp_submit_tv, "field 'rpSubmitTv'", TextView.class);
    rpSubmitTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreSaleReservationActivity target = this.target;
    // Nulling target before clearing anything makes a repeated unbind fail fast here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAddressAreaTv = null;
    target.itemAddressDetailTv = null;
    target.itemAddressNameMobileTv = null;
    target.itemAddressEditIv = null;
    target.itemAddressMainLl = null;
    target.itemAddressTextTv = null;
    target.itemAddressEmptyMainLl = null;
    target.commonAddressLl = null;
    target.rpProjectImageIv = null;
    target.rpProjectNameTv = null;
    target.rpProjectTimeTv = null;
    target.rpProjectPriceTv = null;
    target.rpStep1MoneyTv = null;
    target.rpStep2MoneyTv = null;
    target.rpTimeTv = null;
    target.rpRulesTv = null;
    target.prRulesCb = null;
    target.rpMonenyTv = null;
    target.rpSubmitTv = null;

    // Each anonymous listener captures the activity through target, so detaching them drops the
    // views' hold on the activity.
    commonAddressLlViewRef.setOnClickListener(null);
    commonAddressLlViewRef = null;
    rpSubmitTvViewRef.setOnClickListener(null);
    rpSubmitTvViewRef = null;
  }
}
