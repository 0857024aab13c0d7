/*
 * Scrolls HomeDataInfo titles as a rolling text banner. Each page inflates item_search_roll_text,
 * the holder caches its isrt_text_tv view, and binding puts the entry's title into that view.
 */
package com.minezo.yonghu.view.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.model.HomeDataInfo;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TextAdapter extends BannerAdapter<HomeDataInfo, TextAdapter.BannerViewHolder> {
    public TextAdapter(List<HomeDataInfo> mDatas) {
        super(mDatas);
    }

    //此方法用于初始化Holder及Holder布局，需要开发者返回自定义的Holder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // This uses the same null-root inflation as the other adapters, so MATCH_PARENT params are
        // set right after it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_roll_text, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    //绑定数据
    @Override
    public void onBindView(BannerViewHolder holder, HomeDataInfo data, int position, int size) {
        // getTitle must be non-null, since equals is called on it. The two fixed prompt strings
        // are set as the hint, and any other title is set as the text.
        if(!data.getTitle().equals("请输入服务项目/技师/门店等") && !data.getTitle().equals("搜项目/技师")){
            holder.textView.setText(data.getTitle());
        }else{
            holder.textView.setHint(data.getTitle());
        }

        // The title is then also set as text for every entry, including the two prompt strings.
        holder.textView.setText(data.getTitle());
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public BannerViewHolder(View view) {
            super(view);

            this.textView=view.findViewById(R.id.isrt_text_tv);
        }
    }
}
