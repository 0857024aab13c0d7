/*
 * Connects the detail activity's annotated fields to views in its layout and releases them again.
 * The one-argument constructor searches the window's decor view, so it can only run after
 * setContentView; the two-argument form takes any root view. Each required lookup fails with an
 * error naming the field when the id is absent or the view has another class. unbind clears the
 * fields and may be called once per binding.
 */
package com.minezo.yonghu.core.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class IntegralOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here marks the binding as already cleared.
     */
    private IntegralOrderDetailActivity target;

    public IntegralOrderDetailActivity_ViewBinding(IntegralOrderDetailActivity target) {
        // The decor view is the root of the whole window, so any id set by setContentView can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    public IntegralOrderDetailActivity_ViewBinding(IntegralOrderDetailActivity target, View source) {
        this.target = target;

        // The quoted description is only used in the exception message raised when the view is
        // missing or of the wrong class.
        target.integralDetailPostStateTv = Utils.findRequiredViewAsType(source, R.id.integral_detail_post_state_tv, "field 'integralDetailPostStateTv'", TextView.class);
        target.integralDetailPostNameTv = Utils.findRequiredViewAsType(source, R.id.integral_detail_post_name_tv, "field 'integralDetailPostNameTv'", TextView.class);
        target.integralDetailPostNumTv = Utils.findRequiredViewAsType(source, R.id.integral_detail_post_num_tv, "field 'integralDetailPostNumTv'", TextView.class);
        target.commonAddressNameTv = Utils.findRequiredViewAsType(source, R.id.item_address_area_tv, "field 'commonAddressNameTv'", TextView.class);
        target.commonAddressMobileTv = Utils.findRequiredViewAsType(source, R.id.item_address_name_mobile_tv, "field 'commonAddressMobileTv'", TextView.class);
        target.item_address_edit_iv = Utils.findRequiredViewAsType(source, R.id.item_address_edit_iv, "field 'item_address_edit_iv'", ImageView.class);
        target.commonAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.item_address_detail_tv, "field 'commonAddressDetailTv'", TextView.class);
        target.commonIntegralGoodsImgIv = Utils.findRequiredViewAsType(source, R.id.common_integral_goods_img_iv, "field 'commonIntegralGoodsImgIv'", ImageView.class);
        target.commonIntegralGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.common_integral_goods_name_tv, "field 'commonIntegralGoodsNameTv'", TextView.class);
        target.commonIntegralGoodsPriceIv = Utils.findRequiredViewAsType(source, R.id.common_integral_goods_price_iv, "field 'commonIntegralGoodsPriceIv'", TextView.class);
        target.integralDetailPaylistLl = Utils.findRequiredViewAsType(source, R.id.integral_detail_paylist_ll, "field 'integralDetailPaylistLl'", LinearLayout.class);
        target.integralDetailWuliuTv = Utils.findRequiredViewAsType(source, R.id.integral_detail_wuliu_tv, "field 'integralDetailWuliuTv'", TextView.class);
        target.integralDetailPostRl = Utils.findRequiredViewAsType(source, R.id.integral_detail_post_rl, "field 'integralDetailPostRl'", RelativeLayout.class);
        target.integralDetailWuliuRl = Utils.findRequiredViewAsType(source, R.id.integral_detail_wuliu_rl, "field 'integralDetailWuliuRl'", RelativeLayout.class);
        target.integralDetailPostSpaceTv = Utils.findRequiredViewAsType(source, R.id.integral_detail_post_space_tv, "field 'integralDetailPostSpaceTv'", TextView.class);
        // The field is declared as a plain View, so this lookup does no class check.
        target.integral_detail_address_main_i = Utils.findRequiredView(source, R.id.integral_detail_address_main_i, "field 'integral_detail_address_main_i'");
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the cleanup below can
        // still reach it; a second call finds null and throws.
        IntegralOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the old view hierarchy; using any
        // of them after unbind raises a NullPointerException.
        target.integralDetailPostStateTv = null;
        target.integralDetailPostNameTv = null;
        target.integralDetailPostNumTv = null;
        target.commonAddressNameTv = null;
        target.commonAddressMobileTv = null;
        target.item_address_edit_iv = null;
        target.commonAddressDetailTv = null;
        target.commonIntegralGoodsImgIv = null;
        target.commonIntegralGoodsNameTv = null;
        target.commonIntegralGoodsPriceIv = null;
        target.integralDetailPaylistLl = null;
        target.integralDetailWuliuTv = null;
        target.integralDetailPostRl = null;
        target.integralDetailWuliuRl = null;
        target.integralDetailPostSpaceTv = null;
        target.integral_detail_address_main_i = null;
    }
}
