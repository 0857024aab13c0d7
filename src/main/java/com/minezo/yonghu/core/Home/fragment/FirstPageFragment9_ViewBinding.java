/*
 * Binds the views of a FirstPageFragment9 layout to the fragment's fields, and wires five
 * clickable views to the fragment's onViewClicked. unbind reverses all of this. The constructor
 * looks up each view by id under the source view and casts it to the field's declared type. A
 * missing id or a wrong type makes Butter Knife's Utils throw, and the message quotes the given
 * field description. Views that get a click listener are also kept in this class's own fields, so
 * unbind can detach their listeners after the target's fields are cleared.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class FirstPageFragment9_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled in unbind; a null target is how unbind tells that
   * bindings were already cleared.
   */
  private FirstPageFragment9 target;

  /**
   * These five fields hold the clickable views apart from the target's fields, because unbind
   * nulls the target's fields first and fh_mall_tv has no target field at all.
   */
  private View topAddressLlView;
  private View topToobarSignIvView;
  private View masseurGoMainClView;
  private View fhLoginTvView;
  private View fhMallTvView;

  /**
   * Every lookup here is required, so the layout inflated into source must contain each of these
   * ids or construction fails.
   */
  public FirstPageFragment9_ViewBinding(final FirstPageFragment9 target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable view, which must be fetched untyped before
    // it is cast.
    View view;
    target.fhBannerRl = Utils.findRequiredViewAsType(source, R.id.fh_banner_rl, "field 'fhBannerRl'", RelativeLayout.class);
    target.fhBannerB = Utils.findRequiredViewAsType(source, R.id.fh_banner_b, "field 'fhBannerB'", Banner.class);
    target.topAddressTv = Utils.findRequiredViewAsType(source, R.id.top_address_tv, "field 'topAddressTv'", TextView.class);
    // Clickable views are fetched with a description naming both the field and the method, then
    // cast separately, so a lookup error mentions both bindings.
    view = Utils.findRequiredView(source, R.id.top_address_ll, "field 'topAddressLl' and method 'onViewClicked'");
    target.topAddressLl = Utils.castView(view, R.id.top_address_ll, "field 'topAddressLl'", LinearLayout.class);
    topAddressLlView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession before forwarding
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked, so the fragment has to tell the clicks
        // apart by the view passed in, such as by its id.
        target.onViewClicked(p0);
      }
    });
    target.fh_address_ll = Utils.findRequiredViewAsType(source, R.id.fh_address_ll, "field 'fh_address_ll'", LinearLayout.class);
    target.fhTabTl = Utils.findRequiredViewAsType(source, R.id.fh_tab_tl, "field 'fhTabTl'", TabLayout.class);
    target.fhViewpagerVp = Utils.findRequiredViewAsType(source, R.id.fh_viewpager_vp, "field 'fhViewpagerVp'", ViewPager.class);
    target.fhRefreshSrl = Utils.findRequiredViewAsType(source, R.id.fh_refresh_srl, "field 'fhRefreshSrl'", SmartRefreshLayout.class);
    target.fhNaviRv = Utils.findRequiredViewAsType(source, R.id.fh_navi_rv, "field 'fhNaviRv'", RecyclerView.class);
    // Fetched without a type check, which compiles only because the field accepts a plain View.
    target.fhNaviTagTv = Utils.findRequiredView(source, R.id.fh_navi_tag_tv, "field 'fhNaviTagTv'");
    target.fhNaviTagLl = Utils.findRequiredViewAsType(source, R.id.fh_navi_tag_ll, "field 'fhNaviTagLl'", FrameLayout.class);
    target.fhNaviLl = Utils.findRequiredViewAsType(source, R.id.fh_navi_ll, "field 'fhNaviLl'", LinearLayout.class);
    target.fhDiscountB = Utils.findRequiredViewAsType(source, R.id.fh_discount_b, "field 'fhDiscountB'", Banner.class);
    target.fhGoodsRv = Utils.findRequiredViewAsType(source, R.id.fh_goods_rv, "field 'fhGoodsRv'", RecyclerView.class);
    // The field is bound to the id fh_goods_cv as a CardView; fhTemaiLl below follows the same
    // pattern with fh_temai_cv.
    target.fhGoodsLl = Utils.findRequiredViewAsType(source, R.id.fh_goods_cv, "field 'fhGoodsLl'", CardView.class);
    target.fhTemaiRv = Utils.findRequiredViewAsType(source, R.id.fh_temai_rv, "field 'fhTemaiRv'", RecyclerView.class);
    target.fhTemaiLl = Utils.findRequiredViewAsType(source, R.id.fh_temai_cv, "field 'fhTemaiLl'", CardView.class);
    target.fhAppbarAbl = Utils.findRequiredViewAsType(source, R.id.fh_appbar_abl, "field 'fhAppbarAbl'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.top_toobar_sign_iv, "field 'topToobarSignIv' and method 'onViewClicked'");
    target.topToobarSignIv = Utils.castView(view, R.id.top_toobar_sign_iv, "field 'topToobarSignIv'", ImageView.class);
    topToobarSignIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topToobarDotIv = Utils.findRequiredViewAsType(source, R.id.top_toobar_dot_iv, "field 'topToobarDotIv'", ImageView.class);
    // The resource id spelled sbv_saerch_main_ll must keep matching the layout, whatever the field
    // is called.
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
    masseurGoMainClView = view;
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
    fhLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hftMoreTv = Utils.findRequiredViewAsType(source, R.id.hft_more_tv, "field 'hftMoreTv'", TextView.class);
    // This view is bound only for its click, so fhMallTvView is the only reference kept to it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.fh_mall_tv, "method 'onViewClicked'");
    fhMallTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking the target into a local and then nulling the field makes a second unbind call throw
    // instead of repeating the work.
    FirstPageFragment9 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view hierarchy, so the
    // fragment must not use these fields after unbind.
    target.fhBannerRl = null;
    target.fhBannerB = null;
    target.topAddressTv = null;
    target.topAddressLl = null;
    target.fh_address_ll = null;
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

    // Listeners are removed from the retained views because each anonymous listener captures
    // target; otherwise the views would keep the fragment reachable.
    topAddressLlView.setOnClickListener(null);
    topAddressLlView = null;
    topToobarSignIvView.setOnClickListener(null);
    topToobarSignIvView = null;
    masseurGoMainClView.setOnClickListener(null);
    masseurGoMainClView = null;
    fhLoginTvView.setOnClickListener(null);
    fhLoginTvView = null;
    fhMallTvView.setOnClickListener(null);
    fhMallTvView = null;
  }
}
