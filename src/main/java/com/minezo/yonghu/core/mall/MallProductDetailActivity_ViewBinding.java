/*
 * Binds the product-detail screen's views to fields of the activity and routes clicks on seven of
 * them to the activity's single onClick method. The constructor looks up each id under a root
 * view, casts the view to the field's declared type and stores it on the target. For the clickable
 * views it also keeps the view in this object's own fields and installs a listener. unbind must be
 * called once, after binding, to null every target field and detach the seven listeners; a second
 * call throws because target is then null.
 */
package com.minezo.yonghu.core.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.loadmore.StretchPager;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;

public class MallProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and a null here also marks
   * the bindings as already cleared.
   */
  private MallProductDetailActivity target;

  /**
   * Kept only so unbind can remove the listener installed on this view; the other View fields
   * below play the same role for their own clickable views.
   */
  private View gotopIvView;

  private View gobackIvView;

  private View homeIvView;

  private View shareIvView;

  private View carLlView;

  private View addCarTvView;

  private View buyTvView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content layout must already
   * be set, or the first required lookup fails.
   */
  @UiThread
  public MallProductDetailActivity_ViewBinding(MallProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException if the id is missing under source or the
   * view has another type, and the quoted text names the field (and method) in that message. If a
   * throw happens partway, the fields assigned before it stay set and no binding object is
   * returned.
   */
  @UiThread
  public MallProductDetailActivity_ViewBinding(final MallProductDetailActivity target,
      View source) {
    this.target = target;

    // Scratch reference, reused for each view that needs both a field and a click listener.
    View view;
    target.ampdYunfeiTv = Utils.findRequiredViewAsType(source, R.id.ampd_yunfei_tv, "field 'ampdYunfeiTv'", TextView.class);
    target.ampdYunfeiLl = Utils.findRequiredViewAsType(source, R.id.ampd_yunfei_ll, "field 'ampdYunfeiLl'", LinearLayout.class);
    target.ampdBannerSp = Utils.findRequiredViewAsType(source, R.id.ampd_banner_sp, "field 'ampdBannerSp'", StretchPager.class);
    // No type is given, so ampdTitleTopV receives the plain View without a cast.
    target.ampdTitleTopV = Utils.findRequiredView(source, R.id.ampd_title_top_v, "field 'ampdTitleTopV'");
    target.ampdPageTv = Utils.findRequiredViewAsType(source, R.id.ampd_page_tv, "field 'ampdPageTv'", TextView.class);
    target.ampdBannerRl = Utils.findRequiredViewAsType(source, R.id.ampd_banner_rl, "field 'ampdBannerRl'", RelativeLayout.class);
    target.ampdPriceTv = Utils.findRequiredViewAsType(source, R.id.ampd_price_tv, "field 'ampdPriceTv'", TextView.class);
    target.ampdOldPriceTv = Utils.findRequiredViewAsType(source, R.id.ampd_old_price_tv, "field 'ampdOldPriceTv'", TextView.class);
    target.ampdCreditTv = Utils.findRequiredViewAsType(source, R.id.ampd_credit_tv, "field 'ampdCreditTv'", TextView.class);
    target.ampdDikouTv = Utils.findRequiredViewAsType(source, R.id.ampd_dikou_tv, "field 'ampdDikouTv'", TextView.class);
    target.ampdTypeTv = Utils.findRequiredViewAsType(source, R.id.ampd_type_tv, "field 'ampdTypeTv'", TextView.class);
    target.ampdNameTv = Utils.findRequiredViewAsType(source, R.id.ampd_name_tv, "field 'ampdNameTv'", TextView.class);
    target.ampdName2Tv = Utils.findRequiredViewAsType(source, R.id.ampd_name2_tv, "field 'ampdName2Tv'", TextView.class);
    target.ampdContentRl = Utils.findRequiredViewAsType(source, R.id.ampd_content_rl, "field 'ampdContentRl'", RelativeLayout.class);
    target.ampdScrollJnsv = Utils.findRequiredViewAsType(source, R.id.ampd_scroll_jnsv, "field 'ampdScrollJnsv'", JudgeNestedScrollView.class);
    // Clickable views are first found as a plain View so the same instance can be cast into the
    // field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ampd_gotop_iv, "field 'ampdGotopIv' and method 'onClick'");
    target.ampdGotopIv = Utils.castView(view, R.id.ampd_gotop_iv, "field 'ampdGotopIv'", ImageView.class);
    gotopIvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Each accepted click passes the clicked
    // view to onClick, so that method must tell the seven views apart, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ampd_goback_iv, "field 'ampdGobackIv' and method 'onClick'");
    target.ampdGobackIv = Utils.castView(view, R.id.ampd_goback_iv, "field 'ampdGobackIv'", ImageView.class);
    gobackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ampdTitleTv = Utils.findRequiredViewAsType(source, R.id.ampd_title_tv, "field 'ampdTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ampd_home_iv, "field 'ampdHomeIv' and method 'onClick'");
    target.ampdHomeIv = Utils.castView(view, R.id.ampd_home_iv, "field 'ampdHomeIv'", ImageView.class);
    homeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ampd_share_iv, "field 'ampdShareIv' and method 'onClick'");
    target.ampdShareIv = Utils.castView(view, R.id.ampd_share_iv, "field 'ampdShareIv'", ImageView.class);
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ampdTitlebarLl = Utils.findRequiredViewAsType(source, R.id.ampd_titlebar_ll, "field 'ampdTitlebarLl'", LinearLayout.class);
    target.ampdCarNumTv = Utils.findRequiredViewAsType(source, R.id.ampd_car_num_tv, "field 'ampdCarNumTv'", TextView.class);
    target.ampCarIv = Utils.findRequiredViewAsType(source, R.id.amp_car_iv, "field 'ampCarIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ampd_car_ll, "field 'ampdCarLl' and method 'onClick'");
    target.ampdCarLl = Utils.castView(view, R.id.ampd_car_ll, "field 'ampdCarLl'", LinearLayout.class);
    carLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ampd_add_car_tv, "field 'ampdAddCarTv' and method 'onClick'");
    target.ampdAddCarTv = Utils.castView(view, R.id.ampd_add_car_tv, "field 'ampdAddCarTv'", TextView.class);
    addCarTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ampd_buy_tv, "field 'ampdBuyTv' and method 'onClick'");
    target.ampdBuyTv = Utils.castView(view, R.id.ampd_buy_tv, "field 'ampdBuyTv'", TextView.class);
    buyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ampdBottombarLl = Utils.findRequiredViewAsType(source, R.id.ampd_bottombar_ll, "field 'ampdBottombarLl'", LinearLayout.class);
    target.loadingImgIv = Utils.findRequiredViewAsType(source, R.id.loading_img_iv, "field 'loadingImgIv'", ImageView.class);
    target.loadingMainRl = Utils.findRequiredViewAsType(source, R.id.loading_main_rl, "field 'loadingMainRl'", RelativeLayout.class);
    target.pdMainLl = Utils.findRequiredViewAsType(source, R.id.pd_main_ll, "field 'pdMainLl'", RelativeLayout.class);
    target.ampdContentLl = Utils.findRequiredViewAsType(source, R.id.ampd_content_ll, "field 'ampdContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before the field is cleared, so the lines below can still write to
    // the activity.
    MallProductDetailActivity target = this.target;
    // Only the first call finds target set; because the field is cleared on the next line, any
    // later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on, and any
    // later use of them fails with a NullPointerException.
    target.ampdYunfeiTv = null;
    target.ampdYunfeiLl = null;
    target.ampdBannerSp = null;
    target.ampdTitleTopV = null;
    target.ampdPageTv = null;
    target.ampdBannerRl = null;
    target.ampdPriceTv = null;
    target.ampdOldPriceTv = null;
    target.ampdCreditTv = null;
    target.ampdDikouTv = null;
    target.ampdTypeTv = null;
    target.ampdNameTv = null;
    target.ampdName2Tv = null;
    target.ampdContentRl = null;
    target.ampdScrollJnsv = null;
    target.ampdGotopIv = null;
    target.ampdGobackIv = null;
    target.ampdTitleTv = null;
    target.ampdHomeIv = null;
    target.ampdShareIv = null;
    target.ampdTitlebarLl = null;
    target.ampdCarNumTv = null;
    target.ampCarIv = null;
    target.ampdCarLl = null;
    target.ampdAddCarTv = null;
    target.ampdBuyTv = null;
    target.ampdBottombarLl = null;
    target.loadingImgIv = null;
    target.loadingMainRl = null;
    target.pdMainLl = null;
    target.ampdContentLl = null;

    // Each listener holds the activity through its captured target, so removing the listener cuts
    // the view's link back to the activity; the stored view reference is then dropped as well.
    gotopIvView.setOnClickListener(null);
    gotopIvView = null;
    gobackIvView.setOnClickListener(null);
    gobackIvView = null;
    homeIvView.setOnClickListener(null);
    homeIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    carLlView.setOnClickListener(null);
    carLlView = null;
    addCarTvView.setOnClickListener(null);
    addCarTvView = null;
    buyTvView.setOnClickListener(null);
    buyTvView = null;
  }
}
