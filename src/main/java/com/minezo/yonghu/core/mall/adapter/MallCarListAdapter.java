/*
 * Binds cart lines: price, name, image, an optional spec name, a check mark for the selected flag,
 * and the quantity with a minus button. Select, minus, plus and spec taps go to the adapter's
 * child-click handling. A tap on the right-hand area calls the delete listener passed to the
 * constructor, with that row's item.
 */
package com.minezo.yonghu.core.mall.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MallCarInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class MallCarListAdapter extends MyBaseRecyclerAdapter<MallCarInfo> {

    /**
     * May be null; the click handler checks it before calling.
     */
    private final OnDelClickListener onDelClickListener;

    public MallCarListAdapter(List<MallCarInfo> data, OnDelClickListener onDelClickListener) {
        super(R.layout.item_mall_car_list, data);
        this.onDelClickListener = onDelClickListener;
    }

    @Override
    protected void convert(MyBaseViewHolder viewHolder, final MallCarInfo item) {
        // Keeps holders out of the recycle pool, so each row keeps the views it was bound with.
        viewHolder.setIsRecyclable(false);
        viewHolder.setText(R.id.imcl_price_tv, ConvertUtil.double2money(item.getPrice()));
        viewHolder.setText(R.id.imcl_name_tv, item.getProductName());
        viewHolder.setImageNew(R.id.imcl_img_riv, item.getImage(),R.drawable.project_default);
        if (TextUtils.isEmpty(item.getProductSpecsName())) {
            // INVISIBLE rather than GONE keeps the spec line's space, so rows with and without a
            // spec name share the same layout.
            viewHolder.setVisibility(R.id.imcl_attr_tv, View.INVISIBLE);
        } else {
            viewHolder.setText(R.id.imcl_attr_tv, item.getProductSpecsName());
            viewHolder.setVisibility(R.id.imcl_attr_tv, View.VISIBLE);
        }
        ImageView iv = viewHolder.getView(R.id.imcl_select_iv);
        if (item.isSelect()) {
            iv.setImageResource(R.drawable.m_check_selected);
        } else {
            iv.setImageResource(R.drawable.m_check_normal);
        }

        viewHolder.setText(R.id.imcl_buy_num_tv, "" + item.getNum());
        // The minus button is enabled only above quantity 1. For example, num 1 disables it and
        // num 2 enables it, so the row offers no decrement below 1.
        viewHolder.getView(R.id.imcl_sub_iv).setEnabled(item.getNum() > 1);

        viewHolder.addOnClickListener(R.id.imcl_select_iv);
        viewHolder.addOnClickListener(R.id.imcl_sub_iv);
        viewHolder.addOnClickListener(R.id.imcl_plus_iv);
        viewHolder.addOnClickListener(R.id.imcl_attr_tv);
        viewHolder.getView(R.id.imcl_right_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDelClickListener != null){
                    onDelClickListener.onDelClick(item);
                }
            }
        });
    }

    public interface OnDelClickListener{
        void onDelClick(MallCarInfo info);
    }
}
