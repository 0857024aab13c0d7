/*
 * Shows the home page's icon navigation row from a list of HomeDataInfo entries, one inflated
 * fp_navi_item per entry. Each bind loads the icon and the optional corner badge and sets the
 * title. Each bind also installs a click handler that records a point in PointDb and then lets the
 * entry dispatch itself with the hosting Activity. The list must not be null, because getItemCount
 * reads its size directly.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.db.PointDb;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ImageUtils;

import java.util.List;

public class FirstPageNaviAdapter extends RecyclerView.Adapter<FirstPageNaviAdapter.MyViewHolder>{

    private List<HomeDataInfo> iconList;
    private Activity context;

    public FirstPageNaviAdapter(List<HomeDataInfo> list, Activity context){
        iconList=list;
        this.context=context;
        mImageWidth = (this.context.getResources().getDisplayMetrics().widthPixels - ConvertUtil.dp2px(this.context, 20))/5;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fp_navi_item,
                parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HomeDataInfo info = iconList.get(position);
        // The icon is loaded at a fixed size of 42 by 42. The corner badge is hidden whenever its
        // URL is null or empty, so a recycled holder does not keep the previous entry's badge.
        ImageUtils.showImage(context, info.getImgUrl(), holder.icon_iv, 42, 42);
        ImageUtils.showImage(context, info.getCornerImg(), holder.new_iv);
        holder.new_iv.setVisibility(TextUtils.isEmpty(info.getCornerImg()) ? View.GONE : View.VISIBLE);
        holder.tv_title.setText(info.getTitle());

        // A fresh listener is set on every bind, capturing this position's info. A recycled holder
        // therefore records and dispatches the entry it currently shows. The point is inserted
        // before dispatching.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointDb.insertPoint(context, "C_Home_page", "2", info.getId());
                info.dealWithDispatch(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconList.size();
    }

    private int mImageWidth;
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView icon_iv, new_iv;
        TextView tv_title;
        RelativeLayout main_rl;

        public MyViewHolder(View view) {
            super(view);
            icon_iv = (ImageView) view.findViewById(R.id.home_grid_icon_iv);
            tv_title = (TextView) view.findViewById(R.id.home_grid_title_iv);
            new_iv = (ImageView) view.findViewById(R.id.home_grid_newicon_iv);
            main_rl = (RelativeLayout) view.findViewById(R.id.home_grad_main_rl);
        }
    }
}
