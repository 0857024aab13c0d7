/*
 * Assigns FirstPageFragment5's view fields from its inflated layout and sends clicks on five views
 * to target.onViewClicked, then reverses both in unbind. Each lookup goes through ButterKnife's
 * Utils, which throw when a required view is missing or has the wrong type; the quoted string
 * names the field or method in that error. Views that get listeners are also kept in this class's
 * own View fields so unbind can detach them. unbind may run only once, since a second call finds
 * target already null and throws.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;
import com.youth.banner.Banner;

public class FirstPageFragment5_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it as the already-cleared guard.
   */
  private FirstPageFragment5 target;

  /**
   * Holds a clicked view solely so unbind can remove its listener; the four fields below follow
   * the same pattern.
   */
  private View view2131297899;

  private View view2131298714;

  private View view2131297652;

  private View view2131297306;

  private View view2131297340;

  public FirstPageFragment5_ViewBinding(final FirstPageFragment5 target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the same reference can be
    // cast, stored and given a listener.
    View view;
    target.fhBannerRl = Utils.findRequiredViewAsType(source, R.id.fh_banner_rl, "field 'fhBannerRl'", RelativeLayout.class);
    target.fhBannerB = Utils.findRequiredViewAsType(source, R.id.fh_banner_b, "field 'fhBannerB'", Banner.class);
    target.topAddressTv = Utils.findRequiredViewAsType(source, R.id.top_address_tv, "field 'topAddressTv'", TextView.class);
    // findRequiredView returns a plain View; castView then checks it is a LinearLayout before it
    // is stored on the fragment.
    view = Utils.findRequiredView(source, R.id.top_address_ll, "field 'topAddressLl' and method 'onViewClicked'");
    target.topAddressLl = Utils.castView(view, R.id.top_address_ll, "field 'topAddressLl'", LinearLayout.class);
    view2131297899 = view;
    // ButterKnife's debouncing listener ignores a click that arrives while the previous one is
    // still being dispatched, so a double tap calls onViewClicked once. p0 is the clicked view,
    // which lets the one handler tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fhToolbarTb = Utils.findRequiredViewAsType(source, R.id.fh_toolbar_tb, "field 'fhToolbarTb'", Toolbar.class);
    target.fhTabTl = Utils.findRequiredViewAsType(source, R.id.fh_tab_tl, "field 'fhTabTl'", TabLayout.class);
    target.fhViewpagerVp = Utils.findRequiredViewAsType(source, R.id.fh_viewpager_vp, "field 'fhViewpagerVp'", ViewPager.class);
    target.fhRefreshSrl = Utils.findRequiredViewAsType(source, R.id.fh_refresh_srl, "field 'fhRefreshSrl'", SmartRefreshLayout.class);
    target.fhNaviRv = Utils.findRequiredViewAsType(source, R.id.fh_navi_rv, "field 'fhNaviRv'", RecyclerView.class);
    // Looked up without a type argument, so no cast check is made for this view.
    target.fhNaviTagTv = Utils.findRequiredView(source, R.id.fh_navi_tag_tv, "field 'fhNaviTagTv'");
    target.fhNaviTagLl = Utils.findRequiredViewAsType(source, R.id.fh_navi_tag_ll, "field 'fhNaviTagLl'", FrameLayout.class);
    target.fhNaviLl = Utils.findRequiredViewAsType(source, R.id.fh_navi_ll, "field 'fhNaviLl'", LinearLayout.class);
    target.fhDiscountB = Utils.findRequiredViewAsType(source, R.id.fh_discount_b, "field 'fhDiscountB'", Banner.class);
    target.fhGoodsRv = Utils.findRequiredViewAsType(source, R.id.fh_goods_rv, "field 'fhGoodsRv'", RecyclerView.class);
    // The field fhGoodsLl is bound to id fh_goods_cv and checked as a CardView; the same holds for
    // fhTemaiLl below.
    target.fhGoodsLl = Utils.findRequiredViewAsType(source, R.id.fh_goods_cv, "field 'fhGoodsLl'", CardView.class);
    target.fhTemaiRv = Utils.findRequiredViewAsType(source, R.id.fh_temai_rv, "field 'fhTemaiRv'", RecyclerView.class);
    target.fhTemaiLl = Utils.findRequiredViewAsType(source, R.id.fh_temai_cv, "field 'fhTemaiLl'", CardView.class);
    target.fhAppbarAbl = Utils.findRequiredViewAsType(source, R.id.fh_appbar_abl, "field 'fhAppbarAbl'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.top_toobar_sign_iv, "field 'topToobarSignIv' and method 'onViewClicked'");
    target.topToobarSignIv = Utils.castView(view, R.id.top_toobar_sign_iv, "field 'topToobarSignIv'", ImageView.class);
    view2131298714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topToobarDotIv = Utils.findRequiredViewAsType(source, R.id.top_toobar_dot_iv, "field 'topToobarDotIv'", ImageView.class);
    // The id is spelled sbv_saerch_main_ll; renaming it in the layout without changing this
    // reference makes the lookup throw.
    target.sbvSearchMainLl = Utils.findRequiredViewAsType(source, R.id.sbv_saerch_main_ll, "field 'sbvSearchMainLl'", LinearLayout.class);
    target.fhCoordCl = Utils.findRequiredViewAsType(source, R.id.fh_coord_cl, "field 'fhCoordCl'", CoordinatorLayout.class);
    target.stsSearchB = Utils.findRequiredViewAsType(source, R.id.sts_search_b, "field 'stsSearchB'", Banner.class);
    target.fhIntegralLl = Utils.findRequiredViewAsType(source, R.id.fh_integral_ll, "field 'fhIntegralLl'", LinearLayout.class);
    target.fhContnetLl = Utils.findRequiredViewAsType(source, R.id.fh_contnet_ll, "field 'fhContnetLl'", LinearLayout.class);
    target.fhLoginLl = Utils.findRequiredViewAsType(source, R.id.fh_login_ll, "field 'fhLoginLl'", LinearLayout.class);
    target.masseurGoHeaderRiv = Utils.findRequiredViewAsType(source, R.id.masseur_go_header_riv, "field 'masseurGoHeaderRiv'", RoundedImageView.class);
    target.masseurGoStatusTv = Utils.findRequiredViewAsType(source, R.id.masseur_go_status_tv, "field 'masseurGoStatusTv'", TextView.class);
    target.masseurGoDistanceTv = Utils.findRequiredViewAsType(source, R.id.masseur_go_distance_tv, "field 'masseurGoDistanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.masseur_go_main_cl, "field 'masseurGoMainCl' and method 'onViewClicked'");
    target.masseurGoMainCl = Utils.castView(view, R.id.masseur_go_main_cl, "field 'masseurGoMainCl'", ConstraintLayout.class);
    view2131297652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fhNaviTopLl = Utils.findRequiredViewAsType(source, R.id.fh_navi_top_ll, "field 'fhNaviTopLl'", LinearLayout.class);
    target.hftTagTv = Utils.findRequiredViewAsType(source, R.id.hft_tag_tv, "field 'hftTagTv'", TextView.class);
    target.hftImgIv = Utils.findRequiredViewAsType(source, R.id.hft_img_iv, "field 'hftImgIv'", ImageView.class);
    target.hftTimeDTv = Utils.findRequiredViewAsType(source, R.id.hft_time_d_tv, "field 'hftTimeDTv'", TextView.class);
    target.hftTimeHTv = Utils.findRequiredViewAsType(source, R.id.hft_time_h_tv, "field 'hftTimeHTv'", TextView.class);
    target.hftTimeMTv = Utils.findRequiredViewAsType(source, R.id.hft_time_m_tv, "field 'hftTimeMTv'", TextView.class);
    target.hftTimeSTv = Utils.findRequiredViewAsType(source, R.id.hft_time_s_tv, "field 'hftTimeSTv'", TextView.class);
    target.hftTimeLl = Utils.findRequiredViewAsType(source, R.id.hft_time_ll, "field 'hftTimeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fh_login_tv, "field 'fhLoginTv' and method 'onViewClicked'");
    target.fhLoginTv = Utils.castView(view, R.id.fh_login_tv, "field 'fhLoginTv'", TextView.class);
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hftMoreTv = Utils.findRequiredViewAsType(source, R.id.hft_more_tv, "field 'hftMoreTv'", TextView.class);
    // This view only gets a listener and no fragment field, so view2131297340 is the sole
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.fh_mall_tv, "method 'onViewClicked'");
    view2131297340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the fragment's fields are still
    // reachable.
    FirstPageFragment5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the fragment outlive its view hierarchy without holding the
    // old views.
    target.fhBannerRl = null;
    target.fhBannerB = null;
    target.topAddressTv = null;
    target.topAddressLl = null;
    target.fhToolbarTb = null;
    target.fhTabTl = null;
    target.fhViewpagerVp = null;
    target.fhRefreshSrl = null;
    target.fhNaviRv = null;
    target.fhNaviTagTv = null;
    target.fhNaviTagLl = null;
    target.fhNaviLl = null;
    target.fhDiscountB = null;
    target.fhGoodsRv = null;
    target.fhGoodsLl = null;
    target.fhTemaiRv = null;
    target.fhTemaiLl = null;
    target.fhAppbarAbl = null;
    target.topToobarSignIv = null;
    target.topToobarDotIv = null;
    target.sbvSearchMainLl = null;
    target.fhCoordCl = null;
    target.stsSearchB = null;
    target.fhIntegralLl = null;
    target.fhContnetLl = null;
    target.fhLoginLl = null;
    target.masseurGoHeaderRiv = null;
    target.masseurGoStatusTv = null;
    target.masseurGoDistanceTv = null;
    target.masseurGoMainCl = null;
    target.fhNaviTopLl = null;
    target.hftTagTv = null;
    target.hftImgIv = null;
    target.hftTimeDTv = null;
    target.hftTimeHTv = null;
    target.hftTimeMTv = null;
    target.hftTimeSTv = null;
    target.hftTimeLl = null;
    target.fhLoginTv = null;
    target.hftMoreTv = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // stored view is released.
    view2131297899.setOnClickListener(null);
    view2131297899 = null;
    view2131298714.setOnClickListener(null);
    view2131298714 = null;
    view2131297652.setOnClickListener(null);
    view2131297652 = null;
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131297340.setOnClickListener(null);
    view2131297340 = null;
  }
}
