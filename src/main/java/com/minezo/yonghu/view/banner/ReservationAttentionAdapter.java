/*
 * Scrolls a list of DataInfo entries as a text banner. Each page inflates
 * item_reservation_attention_text, the holder caches its isrt_text_tv view, and binding writes the
 * entry's content into that view.
 */
package com.minezo.yonghu.view.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.model.DataInfo;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ReservationAttentionAdapter extends BannerAdapter<DataInfo, ReservationAttentionAdapter.BannerViewHolder> {
    public ReservationAttentionAdapter(List<DataInfo> mDatas) {
        super(mDatas);
    }

    //此方法用于初始化Holder及Holder布局，需要开发者返回自定义的Holder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // A null root discards the XML root's layout params, so the next line makes each page fill
        // the banner with MATCH_PARENT.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation_attention_text, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ReservationAttentionAdapter.BannerViewHolder(view);
    }

    //绑定数据
    @Override
    public void onBindView(BannerViewHolder holder, DataInfo data, int position, int size) {
        // Each bind overwrites the text, so a reused holder never keeps the previous entry's
        // content.
        holder.textView.setText(data.getContent());
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public BannerViewHolder(View view) {
            super(view);
            // The field is null if the inflated layout has no isrt_text_tv view, and binding would
            // then throw.
            this.textView = view.findViewById(R.id.isrt_text_tv);
        }
    }
}
