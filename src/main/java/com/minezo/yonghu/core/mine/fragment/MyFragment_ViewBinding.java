/*
 * Binds MyFragment's view fields and click handling to a layout through ButterKnife. The
 * constructor looks up each required view in the given source view and assigns it into the
 * target's fields. For fourteen of those views it also installs a debouncing click listener that
 * forwards to target.onViewClicked, and keeps each one in a private field. unbind later uses those
 * fields to detach the listeners. unbind also nulls every target field and drops the target
 * reference, and it may run only once per binding.
 */
package com.minezo.yonghu.core.mine.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.CircleImageView;

/**
 * The type parameter lets a subclass of MyFragment reuse this binding, since the code only touches
 * fields and the onViewClicked method declared on MyFragment.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here as the marker that bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each view field below holds one clickable view so unbind can remove its listener later. They
   * are set only in the constructor and cleared only in unbind.
   */
  private View view2131755793;

  private View view2131755797;

  private View view2131755799;

  private View view2131755801;

  private View view2131755802;

  private View view2131755803;

  private View view2131755804;

  private View view2131755805;

  private View view2131755806;

  private View view2131755807;

  private View view2131755808;

  private View view2131755809;

  private View view2131755794;

  private View view2131755788;

  /**
   * Must run on the UI thread because it reads views and sets listeners. Lookups run in a fixed
   * order, and the first missing or mistyped view throws, leaving target partly filled and no
   * binding object to unbind.
   */
  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType combines lookup and cast. It throws IllegalStateException quoting the
    // description if the id is absent from source, and also fails if the view is not a
    // CircleImageView.
    target.my_head_iv = Utils.findRequiredViewAsType(source, R.id.my_head_iv, "field 'my_head_iv'", CircleImageView.class);
    target.my_geren_name_tv = Utils.findRequiredViewAsType(source, R.id.my_geren_name_tv, "field 'my_geren_name_tv'", TextView.class);
    target.my_geren_mobile_tv = Utils.findRequiredViewAsType(source, R.id.my_geren_mobile_tv, "field 'my_geren_mobile_tv'", TextView.class);
    target.my_geren_head_rl = Utils.findRequiredViewAsType(source, R.id.my_geren_head_rl, "field 'my_geren_head_rl'", RelativeLayout.class);
    // One local is reused for every clickable view. Each view is looked up once, cast into its
    // field where it has one, stored for unbind, and then given a listener.
    View view;
    // The description names both the field and the method, so a missing-view error points at both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.my_login_btn_tv, "field 'my_login_btn_tv' and method 'onViewClicked'");
    target.my_login_btn_tv = Utils.castView(view, R.id.my_login_btn_tv, "field 'my_login_btn_tv'", TextView.class);
    // Stored before the listener is set, so unbind can reach this exact instance without a second
    // lookup.
    view2131755793 = view;
    // ButterKnife's debouncing listener accepts a click, then ignores further clicks on any view
    // using it until a reset posted to the main thread runs. A fast double tap therefore calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same handler with the clicked view, so onViewClicked has to
        // tell the cases apart from the view itself, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Display-only views such as this count text get a field but no listener, so unbind nulls them
    // without touching any listener.
    target.my_moneynum_tv = Utils.findRequiredViewAsType(source, R.id.my_moneynum_tv, "field 'my_moneynum_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_money_ll, "field 'my_money_ll' and method 'onViewClicked'");
    target.my_money_ll = Utils.castView(view, R.id.my_money_ll, "field 'my_money_ll'", LinearLayout.class);
    view2131755797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.my_couponnum_tv = Utils.findRequiredViewAsType(source, R.id.my_couponnum_tv, "field 'my_couponnum_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_coupon_ll, "field 'my_coupon_ll' and method 'onViewClicked'");
    target.my_coupon_ll = Utils.castView(view, R.id.my_coupon_ll, "field 'my_coupon_ll'", LinearLayout.class);
    view2131755799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_pay_rl, "field 'my_pay_rl' and method 'onViewClicked'");
    target.my_pay_rl = Utils.castView(view, R.id.my_pay_rl, "field 'my_pay_rl'", RelativeLayout.class);
    view2131755801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collect_rl, "field 'my_collect_rl' and method 'onViewClicked'");
    target.my_collect_rl = Utils.castView(view, R.id.my_collect_rl, "field 'my_collect_rl'", RelativeLayout.class);
    view2131755802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_health_rl, "field 'my_health_rl' and method 'onViewClicked'");
    target.my_health_rl = Utils.castView(view, R.id.my_health_rl, "field 'my_health_rl'", RelativeLayout.class);
    view2131755803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting_rl, "field 'my_setting_rl' and method 'onViewClicked'");
    target.my_setting_rl = Utils.castView(view, R.id.my_setting_rl, "field 'my_setting_rl'", RelativeLayout.class);
    view2131755804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_share_rl, "field 'my_share_rl' and method 'onViewClicked'");
    target.my_share_rl = Utils.castView(view, R.id.my_share_rl, "field 'my_share_rl'", RelativeLayout.class);
    view2131755805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_feedback_rl, "field 'my_feedback_rl' and method 'onViewClicked'");
    target.my_feedback_rl = Utils.castView(view, R.id.my_feedback_rl, "field 'my_feedback_rl'", RelativeLayout.class);
    view2131755806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tuijian_rl, "field 'my_tuijian_rl' and method 'onViewClicked'");
    target.my_tuijian_rl = Utils.castView(view, R.id.my_tuijian_rl, "field 'my_tuijian_rl'", RelativeLayout.class);
    view2131755807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_jiangli_rl, "field 'my_jiangli_rl' and method 'onViewClicked'");
    target.my_jiangli_rl = Utils.castView(view, R.id.my_jiangli_rl, "field 'my_jiangli_rl'", RelativeLayout.class);
    view2131755808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_service_rl, "field 'my_service_rl' and method 'onViewClicked'");
    target.my_service_rl = Utils.castView(view, R.id.my_service_rl, "field 'my_service_rl'", RelativeLayout.class);
    view2131755809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_common_dot = Utils.findRequiredViewAsType(source, R.id.iv_common_dot, "field 'iv_common_dot'", ImageView.class);
    // From here the field names are camelCase while the ids stay snake_case, because each field
    // name comes from MyFragment and not from the id.
    target.myHeadVipIv = Utils.findRequiredViewAsType(source, R.id.my_head_vip_iv, "field 'myHeadVipIv'", ImageView.class);
    target.myVipItemIconIv = Utils.findRequiredViewAsType(source, R.id.my_vip_item_icon_iv, "field 'myVipItemIconIv'", ImageView.class);
    target.myVipItemTv = Utils.findRequiredViewAsType(source, R.id.my_vip_item_tv, "field 'myVipItemTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_vip_item_ll, "field 'myVipItemLl' and method 'onViewClicked'");
    target.myVipItemLl = Utils.castView(view, R.id.my_vip_item_ll, "field 'myVipItemLl'", LinearLayout.class);
    view2131755794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // my_head_rl is bound for clicks only and has no field on target, so unbind clears its
    // listener but has no target field to null.
    view = Utils.findRequiredView(source, R.id.my_head_rl, "method 'onViewClicked'");
    view2131755788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so an overriding unbind must still call this one or the references below
   * stay held.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the target's hold on views of the old layout, so those views can
    // be collected once the layout is discarded even while the fragment itself lives on.
    target.my_head_iv = null;
    target.my_geren_name_tv = null;
    target.my_geren_mobile_tv = null;
    target.my_geren_head_rl = null;
    target.my_login_btn_tv = null;
    target.my_moneynum_tv = null;
    target.my_money_ll = null;
    target.my_couponnum_tv = null;
    target.my_coupon_ll = null;
    target.my_pay_rl = null;
    target.my_collect_rl = null;
    target.my_health_rl = null;
    target.my_setting_rl = null;
    target.my_share_rl = null;
    target.my_feedback_rl = null;
    target.my_tuijian_rl = null;
    target.my_jiangli_rl = null;
    target.my_service_rl = null;
    target.iv_common_dot = null;
    target.myHeadVipIv = null;
    target.myVipItemIconIv = null;
    target.myVipItemTv = null;
    target.myVipItemLl = null;

    // Each anonymous listener captures target, and removing it breaks the path from a
    // still-referenced view back to the fragment. The listener is cleared before the field is
    // nulled, since the field is the only handle to that view.
    view2131755793.setOnClickListener(null);
    view2131755793 = null;
    view2131755797.setOnClickListener(null);
    view2131755797 = null;
    view2131755799.setOnClickListener(null);
    view2131755799 = null;
    view2131755801.setOnClickListener(null);
    view2131755801 = null;
    view2131755802.setOnClickListener(null);
    view2131755802 = null;
    view2131755803.setOnClickListener(null);
    view2131755803 = null;
    view2131755804.setOnClickListener(null);
    view2131755804 = null;
    view2131755805.setOnClickListener(null);
    view2131755805 = null;
    view2131755806.setOnClickListener(null);
    view2131755806 = null;
    view2131755807.setOnClickListener(null);
    view2131755807 = null;
    view2131755808.setOnClickListener(null);
    view2131755808 = null;
    view2131755809.setOnClickListener(null);
    view2131755809 = null;
    view2131755794.setOnClickListener(null);
    view2131755794 = null;
    view2131755788.setOnClickListener(null);
    view2131755788 = null;

    // Cleared last, after every use of target above, and this is what makes a repeated unbind
    // throw.
    this.target = null;
  }
}
