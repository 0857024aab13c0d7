/*
 * Builds the rows of the nearby list, one per NoticeInfo, showing the item's picture, content text
 * and time in the home_near_item layout.
 */
package com.minezo.yonghu.core.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.MyBaseAdapter;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.utils.CommonUtils;

import java.util.List;

/**
 * 首页 -- 附近适配类
 */

public class NearAdapter extends MyBaseAdapter<NoticeInfo> {
    public NearAdapter(List<NoticeInfo> list, Activity context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        NoticeInfo item = list.get(position);
        // A new row is inflated on every call and the passed-in view is replaced rather than
        // rebound, so no view state carries over between positions.
        view = inflater.inflate(R.layout.home_near_item, null);
        ImageView home_near_icon_civ = (ImageView) CommonUtils.initHolder(R.id.home_near_icon_civ, view);
        TextView home_near_content_tv = (TextView) CommonUtils.initHolder(R.id.home_near_content_tv, view);
        TextView home_near_time_tv = (TextView) CommonUtils.initHolder(R.id.home_near_time_tv, view);
        // The picture is loaded asynchronously by Universal Image Loader with the app-wide
        // nearImgOption display settings.
        ImageLoader.getInstance().displayImage(item.getPic(), home_near_icon_civ, MyApplicationLike.nearImgOption);
        home_near_content_tv.setText(item.getContent());
        home_near_time_tv.setText(item.getTime());
        return view;
    }
}
