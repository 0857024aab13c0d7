/*
 * Binds DianActivity's fields to views under a given layout root and routes clicks on four of them
 * to its onClick. The constructor looks up each id, failing if a view is absent or of the wrong
 * type, and for the four clickable views keeps its own reference and attaches a debouncing
 * listener. unbind reverses this: it clears the activity's fields, detaches those listeners and
 * releases the held views, and it can run only once per binding.
 */
package com.minezo.yonghu.core.daodian;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.view.AutoScrollViewPager;

public class DianActivity_ViewBinding implements Unbinder {
  private DianActivity target;

  /**
   * These four hold the clickable views so unbind can remove their listeners after the activity's
   * fields are already nulled.
   */
  private View view7f08013a;

  private View view7f080136;

  private View view7f08015a;

  private View view7f08014a;

  public DianActivity_ViewBinding(DianActivity target) {
    // Without an explicit root, lookups search the activity window's decor view, which covers its
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  public DianActivity_ViewBinding(final DianActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the given class; the
    // quoted string names the field in that error.
    target.dianBannerPager = Utils.findRequiredViewAsType(source, R.id.dian_banner_pager, "field 'dianBannerPager'", AutoScrollViewPager.class);
    target.idStickynavlayoutTopview = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'", RelativeLayout.class);
    target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.basevp_cursorParent, "field 'mTabIndicator'", SlidingTabLayout.class);
    target.idStickynavlayoutIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'", LinearLayout.class);
    target.idStickynavlayoutViewpager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'", ViewPager.class);
    target.dianBannerCountTv = Utils.findRequiredViewAsType(source, R.id.dian_banner_count_tv, "field 'dianBannerCountTv'", TextView.class);
    target.dianOpentimeTv = Utils.findRequiredViewAsType(source, R.id.dian_opentime_tv, "field 'dianOpentimeTv'", TextView.class);
    // Clickable views are fetched untyped first, so the same View can be kept for unbind and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.dian_address_tv, "field 'dianAddressTv' and method 'onClick'");
    target.dianAddressTv = Utils.castView(view, R.id.dian_address_tv, "field 'dianAddressTv'", TextView.class);
    view7f08013a = view;
    // Debouncing drops further clicks from these listeners until their re-enable runs on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both address views route to the same handler, where they share one case.
    view = Utils.findRequiredView(source, R.id.dian_address_ll, "field 'dianAddressLl' and method 'onClick'");
    target.dianAddressLl = Utils.castView(view, R.id.dian_address_ll, "field 'dianAddressLl'", LinearLayout.class);
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dian_phone_iv, "field 'dianPhoneIv' and method 'onClick'");
    target.dianPhoneIv = Utils.castView(view, R.id.dian_phone_iv, "field 'dianPhoneIv'", ImageView.class);
    view7f08015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dianCommentTv = Utils.findRequiredViewAsType(source, R.id.dian_comment_tv, "field 'dianCommentTv'", TextView.class);
    target.dianCommentpreTv = Utils.findRequiredViewAsType(source, R.id.dian_commentpre_tv, "field 'dianCommentpreTv'", TextView.class);
    target.dianCommentuserTv = Utils.findRequiredViewAsType(source, R.id.dian_commentuser_tv, "field 'dianCommentuserTv'", TextView.class);
    target.dianCommentcontentTv = Utils.findRequiredViewAsType(source, R.id.dian_commentcontent_tv, "field 'dianCommentcontentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dian_comment_ll, "field 'dianCommentLl' and method 'onClick'");
    target.dianCommentLl = Utils.castView(view, R.id.dian_comment_ll, "field 'dianCommentLl'", LinearLayout.class);
    view7f08014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DianActivity target = this.target;
    // A second unbind fails here rather than touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields keeps the layout from staying reachable through them.
    target.dianBannerPager = null;
    target.idStickynavlayoutTopview = null;
    target.mTabIndicator = null;
    target.idStickynavlayoutIndicator = null;
    target.idStickynavlayoutViewpager = null;
    target.dianBannerCountTv = null;
    target.dianOpentimeTv = null;
    target.dianAddressTv = null;
    target.dianAddressLl = null;
    target.dianPhoneIv = null;
    target.dianCommentTv = null;
    target.dianCommentpreTv = null;
    target.dianCommentuserTv = null;
    target.dianCommentcontentTv = null;
    target.dianCommentLl = null;

    // Each listener is detached before its reference is dropped, because the listener holds target
    // and would otherwise keep the activity reachable from the view.
    view7f08013a.setOnClickListener(null);
    view7f08013a = null;
    view7f080136.setOnClickListener(null);
    view7f080136 = null;
    view7f08015a.setOnClickListener(null);
    view7f08015a = null;
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
  }
}
