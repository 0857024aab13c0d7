/*
 * Binds one payment-method row per PayTypeInfo, choosing the icon, selector image and helper texts
 * from the item's pay type and flags. Rows of pay type -2 also scan the whole data list, so how
 * they look depends on the other entries as well as on their own item.
 */
package com.minezo.yonghu.core.order.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.PayTypeInfo;

import java.util.List;

//type -2 bankcard 1 wechat 2 alipay 6 face
public class OrderPayTypeAdapter extends MyBaseRecyclerAdapter<PayTypeInfo> {
    public OrderPayTypeAdapter(List<PayTypeInfo> data) {
        super(R.layout.order_paytype_item, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, PayTypeInfo item) {
        holder.setText(R.id.order_paytype_name_tv, item.getName());
        // Only these four pay types set an icon; for type 23 the icon view is hidden just below,
        // so it needs no case here.
        switch (item.getPay_type()) {
            case -2:
                holder.setImageResource(R.id.order_paytype_ico_iv, R.drawable.pay_bankcard_icon);
                break;
            case 1:
                holder.setImageResource(R.id.order_paytype_ico_iv, R.drawable.pay_wechat_icon);
                break;
            case 2:
                holder.setImageResource(R.id.order_paytype_ico_iv, R.drawable.pay_alipay_icon);
                break;
            case 6:
                holder.setImageResource(R.id.order_paytype_ico_iv, R.drawable.pay_face_icon);
                break;
        }
        // Visibility is set in both branches because holders are recycled, and an icon hidden for
        // a type 23 row would otherwise stay hidden on reuse.
        if (item.getPay_type() == 23) {
            holder.setVisibility(R.id.order_paytype_ico_iv, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.order_paytype_ico_iv, View.VISIBLE);
        }

        if (item.getPay_type() == -2) {
            // Linear scan on every bind of a -2 row: data [-2, 1, 23] finds 23 at index 2 and
            // hides the add-bankcard prompt, while [-2, 1, 2] leaves it visible.
            boolean have = false;
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).getPay_type() == 23) {
                    have = true;
                    break;
                }
            }

            if (!have) {
                holder.setVisibility(R.id.order_paytype_add_bankcard_tv, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.order_paytype_add_bankcard_tv, View.GONE);
            }

            // The -2 row never shows a selection indicator, and INVISIBLE keeps its space; every
            // other type shows one, with the image chosen at the end.
            holder.setVisibility(R.id.order_paytype_sel_iv, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.order_paytype_add_bankcard_tv, View.GONE);
            holder.setVisibility(R.id.order_paytype_sel_iv, View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.setVisibility(R.id.order_paytype_content_tv, View.VISIBLE);
            holder.setText(R.id.order_paytype_content_tv, item.getTitle());
        } else {
            holder.setVisibility(R.id.order_paytype_content_tv, View.INVISIBLE);
        }
        // An unusable item shows the disabled image whatever isSel says, so useAble false with sel
        // true still gives common_disable.
        if (item.isUseAble()) {
            if (item.isSel()) {
                holder.setImageResource(R.id.order_paytype_sel_iv, R.drawable.common_selected);
            } else {
                holder.setImageResource(R.id.order_paytype_sel_iv, R.drawable.common_normal);
            }
        } else {
            holder.setImageResource(R.id.order_paytype_sel_iv, R.drawable.common_disable);
        }
    }
}
