/*
 * Binds ProjectInfo entries into fp_project_item cards: a square rounded image with a store or
 * on-door corner tag, an optional discount label, name, duration in minutes, price, a
 * struck-through offline price and up to three tags in one row. The discount label, old price and
 * tag list are each set visible in one branch and gone in the other, since recycled holders carry
 * over the previous item's state. Only the card container fppi_main_ll is registered for clicks.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.core.project.adapter.CustomerTagAdapter;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.RecyclerUtils;

import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

@Deprecated
public class FirstPageProjectAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {
    public FirstPageProjectAdapter(List<ProjectInfo> data) {
        super(R.layout.fp_project_item, data);
    }
    @Override
    protected void convert(MyBaseViewHolder helper, ProjectInfo item) {
        // The side is half the screen width minus 10dp; setLayoutParams then makes the view lay
        // out again at that size.
        int imageWidth = (mContext.getResources().getDisplayMetrics().widthPixels / 2) - ConvertUtil.dp2px(mContext, 10f);
        RoundedImageView iv = helper.getView(R.id.fppi_image_riv);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = imageWidth;
        params.height = imageWidth;
        iv.setLayoutParams(params);

        helper.setImageResource(R.id.fppi_image_lt_iv, item.isStore() ? R.drawable.common_tag_store_list : R.drawable.common_tag_ondoor_list);
        helper.setVisibility(R.id.fppi_image_lt_iv, VISIBLE);

        helper.setImageNew(R.id.fppi_image_riv, item.getProjectImage(), R.drawable.project_default);

        if(item.getDiscount() > 0) {
            helper.setVisibility(R.id.fppi_image_lb_iv, VISIBLE);
            helper.setText(R.id.fppi_image_lb_iv, item.getDiscountStr());
        } else {
            helper.setVisibility(R.id.fppi_image_lb_iv, GONE);
        }

        helper.setText(R.id.fppi_name_tv, item.getProjectName());
        helper.setText(R.id.fppi_time_tv, item.getTimeLen() + "分钟");
        helper.setText(R.id.fppi_price_tv, ConvertUtil.float2money(item.getRealPrice()));

        // The 0.001 threshold treats tiny float leftovers as no price, so 0.0005 hides the old
        // price while 0.01 shows it.
        if(item.getOfflinePrice() > 0.001) {
            helper.setText(R.id.fppi_oldprice_tv, "¥" + ConvertUtil.float2money(item.getOfflinePrice()));
            helper.setVisibility(R.id.fppi_oldprice_tv, VISIBLE);
            TextView oldPrice =  helper.getView(R.id.fppi_oldprice_tv);
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
        } else {
            helper.setVisibility(R.id.fppi_oldprice_tv, GONE);
        }

        RecyclerView tags = helper.getView(R.id.fppi_tags_rv);

        if(item.getTags().size() > 0) {
            tags.setVisibility(VISIBLE);
            FlexboxLayoutManager flexboxLayoutManager = RecyclerUtils.getFlexBoxManager(mContext);
            // One line only, so tags that do not fit the card width are not wrapped onto a second
            // row.
            flexboxLayoutManager.setMaxLine(1);
            tags.setLayoutManager(flexboxLayoutManager);
            int size = item.getTags().size();
            List<DataInfo> list = item.getTags();
            // subList is a view of the item's own list capped at three; with 5 tags only the first
            // 3 are passed on.
            if (size > 3) {
                list = list.subList(0, 3);
            }
            // A new tag adapter is built on every bind because this RecyclerView is reused across
            // items.
            CustomerTagAdapter customerTagAdapter = new CustomerTagAdapter(list, 3);
            tags.setAdapter(customerTagAdapter);
            tags.setNestedScrollingEnabled(false);
            customerTagAdapter.notifyDataSetChanged();
        } else {
            // Items without tags hide the list; the branch above shows it again for items that
            // have tags.
            tags.setVisibility(GONE);
        }

        helper.setVisibility(R.id.fppi_store_name_tv, GONE);

        helper.addOnClickListener(R.id.fppi_main_ll);
    }
}
