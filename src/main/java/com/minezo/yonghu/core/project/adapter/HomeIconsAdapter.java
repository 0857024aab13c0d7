/*
 * Shows the home shortcut icons in a RecyclerView grid. Each NoticeInfo supplies a picture loaded
 * with Glide, a title and a flag that shows or hides a "new" badge. Each cell is sized from the
 * image width passed to the constructor. A tap records an analytics event chosen by the cell's
 * position, then calls the item's iconDispatch.
 */
package com.minezo.yonghu.core.project.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minezo.yonghu.R;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class HomeIconsAdapter extends RecyclerView.Adapter<HomeIconsAdapter.MyViewHolder> {

    private List<NoticeInfo> iconList;
    /**
     * Cell width in pixels, supplied by the caller. The cell height is derived from it in
     * onBindViewHolder.
     */
    private int mImageWidth = 0;
    private Activity context;

    public HomeIconsAdapter(List<NoticeInfo> iconList, int mImageWidth, Activity context) {
        this.iconList = iconList;
        this.mImageWidth = mImageWidth;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflates against the parent without attaching, so RecyclerView can add the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.home_grid_item, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final NoticeInfo iconInfo = iconList.get(position);

        // Icons are decoded at 55 by 55 dp, converted to pixels.
        RequestOptions options = new RequestOptions().override(
                ConvertUtil.dip2px(context, 55),
                ConvertUtil.dip2px(context, 55));

        Glide.with(context).load(iconInfo.getPic()).apply(options).into(holder.icon_iv);

        // Uses GONE rather than INVISIBLE, so a hidden badge takes no space.
        holder.new_iv.setVisibility(iconInfo.isShowNew() ? View.VISIBLE : View.GONE);
        holder.tv_title.setText(iconInfo.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bound position picks the event. Positions 0 to 7 map to icon1 to icon8, and
                // position 8 or higher records no event but still dispatches below.
                switch (position) {
                    case 0:
                        CommonUtils.collectPoint(context, "Yn_home_icon1_click", "优鲜_点击首页图标区1");
                        break;
                    case 1:
                        CommonUtils.collectPoint(context, "Yn_home_icon2_click", "优鲜_点击首页图标区2");
                        break;
                    case 2:
                        CommonUtils.collectPoint(context, "Yn_home_icon3_click", "优鲜_点击首页图标区3");
                        break;
                    case 3:
                        CommonUtils.collectPoint(context, "Yn_home_icon4_click", "优鲜_点击首页图标区4");
                        break;
                    case 4:
                        CommonUtils.collectPoint(context, "Yn_home_icon5_click", "优鲜_点击首页图标区5");
                        break;
                    case 5:
                        CommonUtils.collectPoint(context, "Yn_home_icon6_click", "优鲜_点击首页图标区6");
                        break;
                    case 6:
                        CommonUtils.collectPoint(context, "Yn_home_icon7_click", "优鲜_点击首页图标区7");
                        break;
                    case 7:
                        CommonUtils.collectPoint(context, "Yn_home_icon8_click", "优鲜_点击首页图标区8");
                        break;
                }
                // Runs after the switch for every position, so navigation does not depend on an
                // event being recorded.
                iconInfo.iconDispatch(context);
            }
        });

        // Makes each cell mImageWidth wide and 10 dp taller. For example, a width of 200 px on a
        // density-3 screen gives 200 + 30 = 230 px.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mImageWidth, mImageWidth + ConvertUtil.dip2px(context, 10));
        holder.main_rl.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, so the list must not be null.
        return iconList.size();
    }

    /**
     * Looks up the four child views once per holder, so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView icon_iv;
        TextView tv_title;
        ImageView new_iv;
        RelativeLayout main_rl;

        public MyViewHolder(View view) {
            super(view);
            icon_iv = view.findViewById(R.id.home_grid_icon_iv);
            tv_title = view.findViewById(R.id.home_grid_title_iv);
            new_iv = view.findViewById(R.id.home_grid_newicon_iv);
            main_rl = view.findViewById(R.id.home_grad_main_rl);
        }
    }

}
