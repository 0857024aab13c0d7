/*
 * Binds the product lines of a shipment: image, name, an optional spec name, the quantity with an
 * x prefix, and the price with a currency sign. A credit line appears only when the item's credit
 * is above zero.
 */
package com.minezo.yonghu.core.mall.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MallCarInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class MallExpressProductAdapter extends MyBaseRecyclerAdapter<MallCarInfo> {

    public MallExpressProductAdapter(List<MallCarInfo> data) {
        super(R.layout.item_mall_express_product, data);
    }

    @Override
    protected void convert(MyBaseViewHolder viewHolder, MallCarInfo item) {
        viewHolder.setImageNew(R.id.imep_img_riv, item.getImage(),R.drawable.project_default);
        viewHolder.setText(R.id.imep_name_tv, item.getProductName());
        if (!TextUtils.isEmpty(item.getProductSpecsName())) {
            viewHolder.setText(R.id.imep_attr_tv, item.getProductSpecsName());
            viewHolder.setVisibility(R.id.imep_attr_tv, View.VISIBLE);
        } else {
            // INVISIBLE keeps the spec line's space when the spec name is empty or null.
            viewHolder.setVisibility(R.id.imep_attr_tv, View.INVISIBLE);
        }
        viewHolder.setText(R.id.imep_num_tv, "x" + item.getNum());
        viewHolder.setText(R.id.imep_price_tv, "¥" + ConvertUtil.double2money(item.getPrice()));
        // Zero or negative credit hides the line with GONE, which removes its space. For example,
        // credit 0 hides the line, while credit 5 shows a plus, the formatted 5 and the unit text.
        if (item.getCredit() > 0) {
            viewHolder.setText(R.id.imep_credit_tv, "+" + ConvertUtil.float2money(item.getCredit()) + "宜生豆");
            viewHolder.setVisibility(R.id.imep_credit_tv, View.VISIBLE);
        } else {
            viewHolder.setVisibility(R.id.imep_credit_tv, View.GONE);
        }
    }
}
