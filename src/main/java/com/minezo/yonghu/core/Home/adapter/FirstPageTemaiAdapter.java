/*
 * Binds special-offer project cards from a list of ProjectInfo using the fp_temai_item layout.
 * Each card gets a square image sized for three columns, plus the store name, project name, price
 * and an optional discount label. Clicks on the main view are handled right in the bind. A
 * sold-out project only shows a toast. Otherwise the click is recorded in PointDb when store info
 * exists, and the store project detail screen is opened.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.db.PointDb;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.List;

public class FirstPageTemaiAdapter extends MyBaseRecyclerAdapter<ProjectInfo>{
    public FirstPageTemaiAdapter( List<ProjectInfo> data) {
        super(R.layout.fp_temai_item, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, final ProjectInfo item) {
        // Three equal columns after 60dp of total spacing. For example, if dp2px returns 180 on a
        // 1080-pixel screen, each image is (1080 - 180) / 3 = 300 pixels square.
        int useWidth = (mContext.getResources().getDisplayMetrics().widthPixels
                    - ConvertUtil.dp2px(mContext, 60)) / 3;
            ImageView storeImageView = (ImageView) holder.getView(R.id.fpti_image_iv);
            ViewGroup.LayoutParams params = storeImageView.getLayoutParams();
            params.width = useWidth;
            params.height = useWidth;
            storeImageView.setLayoutParams(params);
            ImageUtils.showImage(mContext, item.getProjectImage(), storeImageView);

            //名称
            holder.setText(R.id.fpti_name_tv, (item.getStoreInfo() != null) ? item.getStoreInfo().getStoreName() : "");

            //项目名称
            holder.setText(R.id.fpti_sub_tv, item.getProjectName());
            holder.setText(R.id.fpti_price_tv, ConvertUtil.float2money(item.getDiscount()));

            //如果有折扣，显示折扣
            if (!TextUtils.isEmpty(item.getDiscountStr())) {
                holder.setText(R.id.fpti_dis_tv, item.getDiscountStr());
                holder.setVisibility(R.id.fpti_dis_tv, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.fpti_dis_tv, View.GONE);
            }

            holder.addOnClickListener(R.id.fpti_main_ll);

            holder.getView(R.id.fpti_main_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sold-out check comes first, so no point is recorded and no screen opens
                    // for an item that cannot be sold. The point needs store info for its store
                    // id, but navigation goes ahead without it.
                    if (!item.isCanSale()) {
                        ToastUtils.show(mContext, "该项目已售罄");
                        return;
                    }
                    if (item.getStoreInfo() != null) {
                        PointDb.insertPoint(mContext, "c_home_special_porject", item.getStoreInfo().getStoreId(), item.getProjectId());
                    }
                    GoUtils.GoStoreProjectDetailActivity(mContext, item);
                }
            });
    }
}
