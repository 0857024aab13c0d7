/*
 * Looks up seven required views in a source hierarchy and assigns them to the goods-detail
 * activity's fields. There are no click bindings, so unbind only nulls the fields. Lookups throw
 * if the layout lacks an id or holds another type. unbind may run only once.
 */
package com.minezo.yonghu.core.integral;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.view.AutoScrollViewPager;

public class IntegralGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses it to detect a repeated call.
   */
  private IntegralGoodsDetailActivity target;

  public IntegralGoodsDetailActivity_ViewBinding(IntegralGoodsDetailActivity target) {
    // The decor view is only complete after setContentView, which the activity calls just before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralGoodsDetailActivity_ViewBinding(IntegralGoodsDetailActivity target, View source) {
    this.target = target;

    target.integralGoodsImgsAsvp = Utils.findRequiredViewAsType(source, R.id.integral_goods_imgs_asvp, "field 'integralGoodsImgsAsvp'", AutoScrollViewPager.class);
    target.integralGoodsTitleTv = Utils.findRequiredViewAsType(source, R.id.integral_goods_title_tv, "field 'integralGoodsTitleTv'", TextView.class);
    target.integralGoodsPriceTv = Utils.findRequiredViewAsType(source, R.id.integral_goods_price_tv, "field 'integralGoodsPriceTv'", TextView.class);
    target.integral_goods_content_wv = Utils.findRequiredViewAsType(source, R.id.integral_goods_content_wv, "field 'integral_goods_content_wv'", WebView.class);
    target.normalBottomBtnTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_tv, "field 'normalBottomBtnTv'", TextView.class);
    target.normalBottomBtnRl = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_rl, "field 'normalBottomBtnRl'", RelativeLayout.class);
    // The main layout is bound so the share action can use it as its anchor view.
    target.integralGoodsMainLl = Utils.findRequiredViewAsType(source, R.id.integral_goods_main_ll, "field 'integralGoodsMainLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntegralGoodsDetailActivity target = this.target;
    // A second unbind throws here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralGoodsImgsAsvp = null;
    target.integralGoodsTitleTv = null;
    target.integralGoodsPriceTv = null;
    target.integral_goods_content_wv = null;
    target.normalBottomBtnTv = null;
    target.normalBottomBtnRl = null;
    target.integralGoodsMainLl = null;
  }
}
