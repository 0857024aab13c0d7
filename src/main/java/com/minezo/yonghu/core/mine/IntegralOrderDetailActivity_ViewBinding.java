/*
 * Connects fifteen views of IntegralOrderDetailActivity's layout to its fields and releases them.
 * Either constructor resolves every field at once, from the window decor view or from a given
 * root. Each lookup fails when the id is missing or the view has another type, naming the field in
 * the message. unbind() clears the target reference and then each field, and may run only once.
 */
package com.minezo.yonghu.core.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class IntegralOrderDetailActivity_ViewBinding implements Unbinder {
  private IntegralOrderDetailActivity target;

  public IntegralOrderDetailActivity_ViewBinding(IntegralOrderDetailActivity target) {
    // The decor view covers the whole window, so this form works only after setContentView; the
    // activity calls bind after it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * this.target is stored first so unbind() can later find the activity.
   */
  public IntegralOrderDetailActivity_ViewBinding(IntegralOrderDetailActivity target, View source) {
    this.target = target;

    // All fifteen lookups are required, so one id absent from the bound layout stops the binding
    // with an error at that field.
    target.integralDetailPostStateTv = Utils.findRequiredViewAsType(source, R.id.integral_detail_post_state_tv, "field 'integralDetailPostStateTv'", TextView.class);
    target.integralDetailPostNameTv = Utils.findRequiredViewAsType(source, R.id.integral_detail_post_name_tv, "field 'integralDetailPostNameTv'", TextView.class);
    target.integralDetailPostNumTv = Utils.findRequiredViewAsType(source, R.id.integral_detail_post_num_tv, "field 'integralDetailPostNumTv'", TextView.class);
    target.commonAddressNameTv = Utils.findRequiredViewAsType(source, R.id.common_address_name_tv, "field 'commonAddressNameTv'", TextView.class);
    target.commonAddressMobileTv = Utils.findRequiredViewAsType(source, R.id.common_address_mobile_tv, "field 'commonAddressMobileTv'", TextView.class);
    target.commonAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.common_address_detail_tv, "field 'commonAddressDetailTv'", TextView.class);
    target.commonAddressMainLl = Utils.findRequiredViewAsType(source, R.id.common_address_main_ll, "field 'commonAddressMainLl'", LinearLayout.class);
    target.commonIntegralGoodsImgIv = Utils.findRequiredViewAsType(source, R.id.common_integral_goods_img_iv, "field 'commonIntegralGoodsImgIv'", ImageView.class);
    target.commonIntegralGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.common_integral_goods_name_tv, "field 'commonIntegralGoodsNameTv'", TextView.class);
    // Bound as a TextView; the activity writes the price-and-quantity text into it.
    target.commonIntegralGoodsPriceIv = Utils.findRequiredViewAsType(source, R.id.common_integral_goods_price_iv, "field 'commonIntegralGoodsPriceIv'", TextView.class);
    target.integralDetailPaylistLl = Utils.findRequiredViewAsType(source, R.id.integral_detail_paylist_ll, "field 'integralDetailPaylistLl'", LinearLayout.class);
    target.integralDetailWuliuTv = Utils.findRequiredViewAsType(source, R.id.integral_detail_wuliu_tv, "field 'integralDetailWuliuTv'", TextView.class);
    target.integralDetailPostRl = Utils.findRequiredViewAsType(source, R.id.integral_detail_post_rl, "field 'integralDetailPostRl'", RelativeLayout.class);
    target.integralDetailWuliuRl = Utils.findRequiredViewAsType(source, R.id.integral_detail_wuliu_rl, "field 'integralDetailWuliuRl'", RelativeLayout.class);
    target.integralDetailPostSpaceTv = Utils.findRequiredViewAsType(source, R.id.integral_detail_post_space_tv, "field 'integralDetailPostSpaceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so a repeated unbind() throws at the check above rather
    // than touching the activity again.
    this.target = null;

    // Nulling every bound field drops the activity's references to these views once unbound, and
    // code running afterwards sees null fields.
    target.integralDetailPostStateTv = null;
    target.integralDetailPostNameTv = null;
    target.integralDetailPostNumTv = null;
    target.commonAddressNameTv = null;
    target.commonAddressMobileTv = null;
    target.commonAddressDetailTv = null;
    target.commonAddressMainLl = null;
    target.commonIntegralGoodsImgIv = null;
    target.commonIntegralGoodsNameTv = null;
    target.commonIntegralGoodsPriceIv = null;
    target.integralDetailPaylistLl = null;
    target.integralDetailWuliuTv = null;
    target.integralDetailPostRl = null;
    target.integralDetailWuliuRl = null;
    target.integralDetailPostSpaceTv = null;
  }
}
