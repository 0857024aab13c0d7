/*
 * Connects Home4Fragment's view fields to the views inside a given source view by id, using
 * ButterKnife's helpers. The helpers fail with an exception that names the field if an id is
 * missing or has the wrong type. The top-address row also gets a debounced click listener that
 * calls the fragment's onViewClicked. unbind reverses everything: it nulls each field, detaches
 * that listener and drops the fragment reference. A second call to unbind throws
 * IllegalStateException.
 */
package com.minezo.yonghu.core.project.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superluo.textbannerlibrary.TextBannerView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.view.AutoHeightViewPager;
import com.minezo.yonghu.view.AutoScrollViewPager;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;

public class Home4Fragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private Home4Fragment target;

  /**
   * Keeps the top-address row so unbind can remove the click listener attached to it.
   */
  private View view7f08052b;

  public Home4Fragment_ViewBinding(final Home4Fragment target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the error raised when the view is missing or of the
    // wrong type.
    target.homeBannerAsvp = Utils.findRequiredViewAsType(source, R.id.home_banner_asvp, "field 'homeBannerAsvp'", AutoScrollViewPager.class);
    target.topAddressTv = Utils.findRequiredViewAsType(source, R.id.top_address_tv, "field 'topAddressTv'", TextView.class);
    // This view is looked up and cast in two steps because the same view also receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.top_address_ll, "field 'topAddressLl' and method 'onViewClicked'");
    target.topAddressLl = Utils.castView(view, R.id.top_address_ll, "field 'topAddressLl'", LinearLayout.class);
    view7f08052b = view;
    // The debouncing listener drops clicks that come too soon after an earlier one, so
    // onViewClicked is not fired twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The field homeNoticeTBV is bound to the id home_notice_asstv and typed as TextBannerView.
    target.homeNoticeTBV = Utils.findRequiredViewAsType(source, R.id.home_notice_asstv, "field 'homeNoticeTBV'", TextBannerView.class);
    target.homeNoticeLl = Utils.findRequiredViewAsType(source, R.id.home_notice_ll, "field 'homeNoticeLl'", LinearLayout.class);
    target.homeIconRv = Utils.findRequiredViewAsType(source, R.id.home_icon_rv, "field 'homeIconRv'", RecyclerView.class);
    target.homeDiscountAsvp = Utils.findRequiredViewAsType(source, R.id.home_discount_asvp, "field 'homeDiscountAsvp'", AutoScrollViewPager.class);
    target.homeRecommendRv = Utils.findRequiredViewAsType(source, R.id.home_recommend_rv, "field 'homeRecommendRv'", RecyclerView.class);
    target.homeRecommendLl = Utils.findRequiredViewAsType(source, R.id.home_recommend_ll, "field 'homeRecommendLl'", LinearLayout.class);
    target.homeTabTl = Utils.findRequiredViewAsType(source, R.id.home_tab_tl, "field 'homeTabTl'", SlidingTabLayout.class);
    target.homeTabTitleTl = Utils.findRequiredViewAsType(source, R.id.home_tab_title_tl, "field 'homeTabTitleTl'", SlidingTabLayout.class);
    target.homeTabTitleLl = Utils.findRequiredViewAsType(source, R.id.home_tab_title_ll, "field 'homeTabTitleLl'", LinearLayout.class);
    target.homeProjectVp = Utils.findRequiredViewAsType(source, R.id.home_project_vp, "field 'homeProjectVp'", AutoHeightViewPager.class);
    target.homeRefreshSrl = Utils.findRequiredViewAsType(source, R.id.home_refresh_srl, "field 'homeRefreshSrl'", SmartRefreshLayout.class);
    target.homeBannerDotLl = Utils.findRequiredViewAsType(source, R.id.home_banner_dot_ll, "field 'homeBannerDotLl'", LinearLayout.class);
    target.homeDiscountDotLl = Utils.findRequiredViewAsType(source, R.id.home_discount_dot_ll, "field 'homeDiscountDotLl'", LinearLayout.class);
    target.homeDiscountRl = Utils.findRequiredViewAsType(source, R.id.home_discount_rl, "field 'homeDiscountRl'", RelativeLayout.class);
    target.homeScrollJnsv = Utils.findRequiredViewAsType(source, R.id.home_scroll_jnsv, "field 'homeScrollJnsv'", JudgeNestedScrollView.class);
    // horizontalLine is kept as a plain View, so no type check is made.
    target.horizontalLine = Utils.findRequiredView(source, R.id.horizontal_line, "field 'horizontalLine'");
  }

  @Override
  public void unbind() {
    Home4Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call fails at the null check above.
    this.target = null;

    target.homeBannerAsvp = null;
    target.topAddressTv = null;
    target.topAddressLl = null;
    target.homeNoticeTBV = null;
    target.homeNoticeLl = null;
    target.homeIconRv = null;
    target.homeDiscountAsvp = null;
    target.homeRecommendRv = null;
    target.homeRecommendLl = null;
    target.homeTabTl = null;
    target.homeTabTitleTl = null;
    target.homeTabTitleLl = null;
    target.homeProjectVp = null;
    target.homeRefreshSrl = null;
    target.homeBannerDotLl = null;
    target.homeDiscountDotLl = null;
    target.homeDiscountRl = null;
    target.homeScrollJnsv = null;
    target.horizontalLine = null;

    // Removing the listener stops the row from keeping a path back to the unbound fragment.
    view7f08052b.setOnClickListener(null);
    view7f08052b = null;
  }
}
