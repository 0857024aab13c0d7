/*
 * Binds ComboInfo items into banner pages built from item_combo. onCreateHolder inflates a page
 * and makes it fill the banner, the holder looks up its child views once, and onBindView fills
 * them for each item. The constructor's type stays fixed for the adapter's life and picks a flat
 * edge-to-edge style (1) or an inset card style (any other value). Each item's comboType string
 * then picks which price label and service-time line appear.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ImageUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ProjectComboBannerAdapter extends BannerAdapter<ComboInfo, ProjectComboBannerAdapter.ProjectComboBannerHolder> {
    /**
     * Style switch read on every bind: 1 clears margins and background, any other value adds
     * 10-pixel margins and the card background.
     */
    int type;

    public ProjectComboBannerAdapter(List<ComboInfo> datas, int type) {
        super(datas);
        this.type = type;
    }

    @Override
    public ProjectComboBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_combo, parent, false);
        // Replaces the params from inflation with MATCH_PARENT on both axes, so each page fills
        // the banner whatever size item_combo's root declares.
        view.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return new ProjectComboBannerHolder(view);
    }

    @Override
    public void onBindView(ProjectComboBannerHolder holder, ComboInfo data, int position, int size) {
        // The cast needs ic_main_cl to sit directly inside a LinearLayout in item_combo. The same
        // params object is changed in place and set back, so the new margins take effect.
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) holder.ic_main_cl.getLayoutParams();

        if (type == 1) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            holder.ic_main_cl.setLayoutParams(layoutParams);
            holder.ic_main_cl.setBackground(null);
        } else {
            // LayoutParams margins are pixel values, so 10 here means 10 px on every screen
            // density.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.topMargin = 10;
            holder.ic_main_cl.setLayoutParams(layoutParams);
            holder.ic_main_cl.setBackground(CommonUtils.getDrawable(R.drawable.card_item_bg));
        }

        // Set both ways because a reused page may still show the overlay from the previous item.
        if (data.isSaleOut()) {
            holder.ic_sale_out_rl.setVisibility(View.VISIBLE);
        } else {
            holder.ic_sale_out_rl.setVisibility(View.GONE);
        }

        ImageUtils.showImage(holder.ic_img_riv.getContext(),data.getProjectInfo()
                .getProjectImage(),holder.ic_img_riv);
        // Strike-through goes on the original-price view's paint, so it covers the text set in
        // either combo branch below.
        TextPaint oneRice = holder.ic_one_price_tv.getPaint();
        oneRice.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.ic_price_tv.setText( ConvertUtil.float2money(data.getPrice()));
        holder.ic_project_name_tv.setText(data.getName());
        // "1" shows the original-price label and a count line built from getProjectNum and
        // getTimesNum, with no icon. "0" shows the single-session label and the project's time
        // length in minutes behind a clock icon. Any other comboType leaves both text views and
        // the icon as they were.
        if ("1".equals(data.getComboType())){
            holder.ic_one_price_tv.setText("原价调理"+" ¥"+
                    ConvertUtil.float2money(data.getProjectInfo().getRealPrice()));

            // Clears the clock icon that the "0" branch sets, so a reused page does not keep it.
            holder.ic_service_time_tv
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            holder.ic_service_time_tv.setText("共"+data.getProjectNum()+
                    "个项目"+"可选"+data.getTimesNum()+"次调理");
        }else if ("0".equals(data.getComboType())){
            holder.ic_one_price_tv.setText("单次调理"+" ¥"+
                    ConvertUtil.float2money(data.getProjectInfo().getRealPrice()));

            holder.ic_service_time_tv
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.clock_orange,0,0,0);
            holder.ic_service_time_tv.setText("单次调理 "+data.getProjectInfo().getTimeLen()+"分钟");
        }
    }

    public class ProjectComboBannerHolder extends RecyclerView.ViewHolder{
        public RoundedImageView ic_img_riv;
        public RelativeLayout ic_sale_out_rl;
        public TextView ic_price_tv;
        public TextView ic_one_price_tv;
        public TextView ic_service_time_tv;
        public TextView ic_project_name_tv;
        public ConstraintLayout ic_main_cl;

        public ProjectComboBannerHolder(@NonNull View itemView) {
            super(itemView);
            ic_img_riv = itemView.findViewById(R.id.ic_img_riv);
            ic_sale_out_rl = itemView.findViewById(R.id.ic_sale_out_rl);
            ic_price_tv = itemView.findViewById(R.id.ic_price_tv);
            ic_one_price_tv = itemView.findViewById(R.id.ic_one_price_tv);
            ic_service_time_tv = itemView.findViewById(R.id.ic_service_time_tv);
            ic_project_name_tv = itemView.findViewById(R.id.ic_project_name_tv);
            ic_main_cl = itemView.findViewById(R.id.ic_main_cl);
        }
    }
}
