/*
 * Binds RechargeInfo entries to recharge_item rows, each with a title and two tag rows filled from
 * getListFirst and getList. For each non-empty list, its tag row and icon are shown, and one
 * inflated recharge_list_tag view per string goes into a FlexboxLayout, with a white 5dp by 20dp
 * spacer between neighbours. An empty list hides both views of its row. Finally ri_main_cl is
 * registered as a child click target.
 */
package com.minezo.yonghu.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.RechargeInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

public class RechargeAdapter extends MyBaseRecyclerAdapter<RechargeInfo> {
    public RechargeAdapter(List<RechargeInfo> data) {
        super(R.layout.recharge_item, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, RechargeInfo item) {

        helper.setText(R.id.rt_money_tv, item.getTitle());
        FlexboxLayout flexboxLayout_1 = helper.getView(R.id.rt_tag_first_fl);
        // Rows are recycled, so tags left by the previously bound item must be cleared first or
        // they would pile up on every rebind.
        flexboxLayout_1.removeAllViews();
        if (!ListUtils.isEmpty(item.getListFirst())) {
            helper.setVisibility(R.id.rt_first_iv, View.VISIBLE);
            helper.setVisibility(R.id.rt_tag_first_ll, View.VISIBLE);
            for (int i = 0; i < item.getListFirst().size(); i++) {
                // Inside the loop i never equals size, so a spacer precedes every tag except the
                // first: three tags give tag, spacer, tag, spacer, tag, five children.
                if (i != 0 && i != item.getListFirst().size()) {
                    View view = new View(mContext);
                    // dp2px keeps the spacer 5dp wide and 20dp tall on any screen density.
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ConvertUtil.dp2px(mContext, 5),
                            ConvertUtil.dp2px(mContext, 20));
                    view.setLayoutParams(params);
                    view.setBackgroundColor(Color.WHITE);
                    flexboxLayout_1.addView(view);
                }

                String tagText = item.getListFirst().get(i);
                // Inflated with a null parent, so the tag layout's root layout_ attributes are
                // dropped and FlexboxLayout supplies default params in addView.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.recharge_list_tag, null);
                TextView textView = linearLayout.findViewById(R.id.rlt_text_tv);
                textView.setText(tagText);

                flexboxLayout_1.addView(linearLayout);
            }

        } else {
            // GONE rather than INVISIBLE, so an empty tag row takes no space in the item.
            helper.setVisibility(R.id.rt_tag_first_ll, View.GONE);
            helper.setVisibility(R.id.rt_first_iv, View.GONE);
        }

        FlexboxLayout flexboxLayout_2 = helper.getView(R.id.rt_tag_add_fl);
        // Same clearing for the second row, which recycling would otherwise leave stale.
        flexboxLayout_2.removeAllViews();
        // Mirrors the first block, using getList and the rt_add views.
        if (!ListUtils.isEmpty(item.getList())) {
            helper.setVisibility(R.id.rt_add_iv, View.VISIBLE);
            helper.setVisibility(R.id.rt_tag_add_ll, View.VISIBLE);
            for (int i = 0; i < item.getList().size(); i++) {
                if (i != 0 && i != item.getList().size()) {
                    View view = new View(mContext);
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ConvertUtil.dp2px(mContext, 5),
                            ConvertUtil.dp2px(mContext, 20));
                    view.setLayoutParams(params);
                    view.setBackgroundColor(Color.WHITE);
                    flexboxLayout_2.addView(view);
                }

                String tagText = item.getList().get(i);
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.recharge_list_tag, null);
                TextView textView = linearLayout.findViewById(R.id.rlt_text_tv);
                textView.setText(tagText);

                flexboxLayout_2.addView(linearLayout);
            }

        } else {
            helper.setVisibility(R.id.rt_add_iv, View.GONE);
            helper.setVisibility(R.id.rt_tag_add_ll, View.GONE);
        }

        // Registered on every bind, so each recycled row keeps ri_main_cl as a click target.
        helper.addOnClickListener(R.id.ri_main_cl);
    }


}
